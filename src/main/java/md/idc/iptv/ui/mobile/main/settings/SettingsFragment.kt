/*
 * Shows the user's login, package name and app version, and sends taps either to the exit dialog
 * or to the settings details screen of MainActivity. onCreateView inflates the binding, installs
 * an insets listener and, through init, registers the account observer. onViewCreated then calls
 * loadAccount, so the request starts after the observer is attached and its result fills the
 * account views.
 */
package md.idc.iptv.ui.mobile.main.settings

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.App
import md.idc.iptv.databinding.FragmentSettingsBinding
import md.idc.iptv.ui.mobile.main.MainActivity
import md.idc.iptv.repository.model.Account
import md.idc.iptv.utils.extensions.setMarginTop
import md.idc.iptv.utils.helpers.UtilHelper

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

  private lateinit var binding: FragmentSettingsBinding
  private val viewModel: SettingsViewModel by viewModels()

  private var account: Account? = null

  @SuppressLint("WrongConstant")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentSettingsBinding.inflate(inflater, container, false)
    // Places the title 16dp below the status bar, and consumes the insets so child views do not
    // apply them again.
    ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
      val topInset = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        insets.getInsets(WindowInsets.Type.statusBars()).top
      } else {
        @Suppress("DEPRECATION")
        insets.systemWindowInsetTop
      }
      binding.title.setMarginTop(topInset + UtilHelper.dpToPx(16))
      @Suppress("DEPRECATION")
      insets.consumeSystemWindowInsets()
    }
    init()
    return binding.root
  }

  private fun init() {
    binding.version.text = "Версия приложения: ${App.getAppVersionName()}"

    // Loading emissions are skipped, a success with null data leaves the views unchanged, and an
    // error only shows a toast.
    viewModel.accountObservable.observe(viewLifecycleOwner) { resource ->
      if (!resource.status.isLoading) {
        if (resource.status.isSuccessful) {
          resource.data?.let {
            this.account = it.account
            binding.account.text = account?.login
            binding.packet.text = account?.getPacketName()
          }
        } else if (resource.status.isError) {
          Toast.makeText(requireContext(), "Не удалось загрузить данные аккаунта", Toast.LENGTH_SHORT).show()
        }
      }
    }

    binding.exitLayout.setOnClickListener {
      App.showExitDialog(requireContext())
    }

    binding.detailsLayout.setOnClickListener {
      onClickDetails()
    }
  }

  /**
   * If the hosting activity is not a MainActivity, the cast yields null and the tap does nothing.
   */
  private fun onClickDetails() {
    (requireActivity() as? MainActivity)?.openSettingsDetails()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.loadAccount();
  }

}
