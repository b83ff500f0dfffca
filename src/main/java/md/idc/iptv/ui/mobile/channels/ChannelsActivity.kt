/*
 * Builds the phone channel screen from ActivitySettingsMobileBinding, links the toolbar to the
 * navigation drawer, and puts a ChannelsFragment in the content frame.
 */
package md.idc.iptv.ui.mobile.channels

import android.os.Bundle
import androidx.appcompat.app.ActionBarDrawerToggle
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivitySettingsMobileBinding

/**
 * The drawer host of the phone channel list: toolbar, navigation drawer, and ChannelsFragment in
 * the content frame.
 */
@AndroidEntryPoint
class ChannelsActivity : Hilt_ChannelsActivity() {
    private lateinit var binding: ActivitySettingsMobileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsMobileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // syncState runs after the toggle is registered, so the toolbar icon matches the drawer's
        // current open or closed state.
        ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close).also { binding.drawerLayout.addDrawerListener(it) }.syncState()
        binding.navView.setNavigationItemSelectedListener(this)
        // This runs on every create, including re-creation, so any restored fragment in the frame
        // is replaced by a new one. No back stack entry is added.
        supportFragmentManager.beginTransaction().replace(R.id.content, ChannelsFragment()).commit()
    }
}
