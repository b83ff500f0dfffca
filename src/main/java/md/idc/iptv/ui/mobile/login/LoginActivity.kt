/*
 * Collects a login and a password, asks LoginViewModel to sign in and reacts to its
 * loginObservable. init wires the listeners and the observer, then checkPrepareLogin may start an
 * automatic sign-in from the saved preferences. A successful response is first checked for its
 * required fields. Only then is the save-password choice stored, App.loginHandle given the
 * response and App.openMain called.
 */
package md.idc.iptv.ui.mobile.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityLoginMobileBinding
import md.idc.iptv.repository.model.LoginResponse
import md.idc.iptv.utils.ServiceUtil
import md.idc.iptv.utils.extensions.makeToast

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    private lateinit var binding: ActivityLoginMobileBinding
    private val viewModel by viewModels<LoginViewModel>()

    /**
     * Auto-login runs only when save_password is 1. The stored values are put into the fields
     * because loginSuccessfully later reads the password from the field.
     */
    private fun checkPrepareLogin() {
        if (App.prefs.getInt("save_password", 0) == 1) {
            val login =  App.prefs.getString("login", "") ?: ""
            val pass =  App.prefs.getString("password", "") ?: ""

            binding.login.setText(login)
            binding.password.setText(pass)

            viewModel.login(login, pass)
        }
    }


    private fun init() {
        // Hide the logo while the layout is shrunk (e.g. by the soft keyboard), show it again when it grows back
        binding.test.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldTop != 0) {
                binding.test.post {
                    if (top < oldTop) {
                        binding.logo.visibility = GONE
                    } else if (top > oldTop) {
                        binding.logo.visibility = VISIBLE
                    }
                }
            }
        }

        binding.next.setOnClickListener {
            login()
        }

        // An error only hides the spinner, and a success without data does nothing more than that.
        viewModel.loginObservable.observe(this) {
            if(it.status.isLoading) {
                updateLoading(true)
            } else if (it.status.isSuccessful) {
                updateLoading(false)
                it.data?.let { it1 -> loginSuccessfully(it1) }
            } else if (it.status.isError) {
                updateLoading(false)
            }
        }

        // Only the Done action is consumed; returning false leaves every other action to the
        // default handling.
        binding.password.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ServiceUtil.getInputMethodManager(v.context).hideSoftInputFromWindow(v.windowToken, 0)
                login()

                return@setOnEditorActionListener true
            }

            false
        }

        // Called last so that the observer above is already attached when an automatic login
        // starts.
        checkPrepareLogin()
    }

    private fun login() {
        val pass = binding.password.text?.toString() ?: ""
        val login = binding.login.text?.toString() ?: ""

        // The login is checked before the password, so when both are empty only the login toast is
        // shown.
        if (TextUtils.isEmpty(login)) {
            makeToast(getString(R.string.login_not_empty))
            return
        }

        if (TextUtils.isEmpty(pass)) {
            makeToast(getString(R.string.pass_not_empty))
            return
        }

        viewModel.login(login, pass)
    }

    private fun loginSuccessfully(response: LoginResponse) {
        // A null in any of these four fields counts as a failure and is shown with
        // App.getErrorMessage for code 0.
        if (response.sidName == null
            || response.sid == null
            || response.settings == null
            || response.account == null
        ) {
            makeToast(App.getErrorMessage(this, 0))
        } else {
            // The checkbox state is saved either way, so unchecking it turns off auto-login on the
            // next start.
            val editor = if (binding.savePassword.isChecked) {
                App.prefs.edit().putInt("save_password", 1)
            } else {
                App.prefs.edit().putInt("save_password", 0)
            }
            editor.apply()

            // The password is read from the field again, not from the response.
            App.loginHandle(response, binding.password.text?.toString())
            App.openMain(this)
        }
    }

    private fun updateLoading(isLoading: Boolean) {
        binding.loading.visibility = if (isLoading) VISIBLE else GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginMobileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }
}
