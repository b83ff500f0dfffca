/*
 * Hosts the mobile settings fragment under a toolbar with a navigation drawer and acts as its
 * SettingsListener. Saving a setting goes through SettingsViewModel; on success the activity
 * reloads settings from the repository, hands them to App.settingsHandle, and asks the registered
 * fragment to rebuild its listeners and values. A parent-code change shows a toast on success.
 * Errors from either call are only logged. The fragment reference is null until setFragment is
 * called, and until then loadSettings skips the fragment calls.
 */
package md.idc.iptv.ui.mobile.settings

import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity

import dagger.hilt.android.AndroidEntryPoint

import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivitySettingsMobileBinding
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.SettingsResponse

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity(), SettingsListener {
    private lateinit var binding: ActivitySettingsMobileBinding
    private var fragment: BaseSettingsFragment? = null
    private var mToggle: ActionBarDrawerToggle? = null
    private val viewModel: SettingsViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsMobileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val drawerLayout = binding.drawerLayout
        val toolbar = binding.toolbar
        // The toggle links the drawer to the toolbar's navigation button; syncState matches the
        // icon to the drawer's current open or closed state.
        mToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout.addDrawerListener(mToggle!!)
        mToggle!!.syncState()
        binding.navView.setNavigationItemSelectedListener(this)
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment is placed with replace on each onCreate, so the container holds one
        // settings fragment.
        transaction.replace(R.id.content, MobileSettingsFragment(), "TAG_FRAGMENT_SETTINGS").commit()
    }

    public override fun saveSettings(name: String, value: String) {
        // Loading is ignored. Only a successful result with non-null data triggers updateSettings.
        viewModel.saveSettings(name, value).observe(this) { resourceBase: Resource<BaseResponse> ->
            if (resourceBase.status.isLoading) {
            } else if (resourceBase.status.isSuccessful) {
                if (resourceBase.data != null) {
                    updateSettings()
                }
            } else if (resourceBase.status.isError) {
                App.logError(resourceBase.errorMessage)
            }
        }
    }

    /**
     * The three codes are passed through unchanged; the toast appears only on a successful status.
     */
    public override fun changeParentCode(oldCode: String, newCode: String, confirmCode: String) {
        viewModel.changeParentCode(oldCode, newCode, confirmCode).observe(this) { resource: Resource<BaseResponse> ->
            if (resource.status.isLoading) {
            } else if (resource.status.isSuccessful) {
                App.showToast(getString(R.string.password_is_changed))
            } else if (resource.status.isError) {
                App.logError(resource.errorMessage)
            }
        }
    }

    /**
     * Kept so that loadSettings can refresh this fragment after new settings arrive.
     */
    override fun setFragment(fragment: BaseSettingsFragment) {
        this.fragment = fragment
    }

    override fun updateSettings() {
        viewModel.settings.observe(this) { settingsResponse: Resource<SettingsResponse> ->
            if (settingsResponse.status.isLoading) {
            } else if (settingsResponse.status.isSuccessful) {
                // A successful result without data is ignored.
                settingsResponse.data?.let { loadSettings(it) }
            } else if (settingsResponse.status.isError) {
                App.logError(settingsResponse.errorMessage)
            }
        }
    }

    private fun loadSettings(settings: SettingsResponse) {
        // When the response has no settings object, neither App nor the fragment is updated.
        if (settings.settings != null) {
            App.settingsHandle(settings.settings)
            fragment?.setListeners()
            fragment?.initSettings()
        }
    }
}
