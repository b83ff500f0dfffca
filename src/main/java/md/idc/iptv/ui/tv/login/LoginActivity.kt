/*
 * Runs a TV login screen where a digits-only username and password are typed on an on-screen
 * keypad or with the remote's number keys. One flag, loginIsActive, decides which field every
 * digit, delete, enter and back action edits, and updateInput repaints both fields after each
 * change. Pressing enter on the password field calls login, which rejects empty values and passes
 * both strings to LoginViewModel. The view model's loginObservable then toggles the loading view
 * and, on success, passes the response to loginSuccessfully. At start, credentials stored in
 * App.prefs can send a login down the same path with no input.
 */
package md.idc.iptv.ui.tv.login

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityLoginTvBinding
import md.idc.iptv.repository.model.LoginResponse
import md.idc.iptv.ui.view.StyledImageView
import md.idc.iptv.utils.extensions.makeToast
import md.idc.iptv.utils.helpers.UtilHelper

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    private lateinit var binding: ActivityLoginTvBinding
    private val viewModel by viewModels<LoginViewModel>()

    /**
     * True while input goes to the username field, false while it goes to the password field. Only
     * enter, page up, page down and back change it.
     */
    private var loginIsActive = true
    /**
     * Both credentials are plain digit strings capped at 16 characters by onClickNum. The password
     * is only ever shown masked.
     */
    private var username = ""
    private var password = ""

    /**
     * The delete and enter keypad icons show focus by tint: white when focused, grey500 otherwise.
     */
    private fun onFocusChanged(view: AppCompatImageView, hasFocus: Boolean) {
        val color = if (hasFocus) R.color.white else R.color.grey500
        view.setColorFilter(ContextCompat.getColor(this, color))
    }

    /**
     * Digit keys show focus with a border instead. Kotlin picks this overload from the view's
     * static type.
     */
    private fun onFocusChanged(view: StyledImageView, hasFocus: Boolean) {
        view.setWithBorder(hasFocus)
    }

    private fun checkPrepareLogin() {
        // Saved credentials load only when save_password equals 1, and they are then shown and
        // submitted at once. A missing stored string becomes empty, which login rejects with a
        // toast.
        if (App.prefs.getInt("save_password", 0) == 1) {
            username = App.prefs.getString("login", "") ?: ""
            password = App.prefs.getString("password", "") ?: ""
            updateInput()
            login()
        }
    }

    private fun init() = with(binding) {
        onBackPressedDispatcher.addCallback(this@LoginActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })

        // The loading view shows while the request runs. Only a success with non-null data goes on
        // to loginSuccessfully.
        viewModel.loginObservable.observe(this@LoginActivity) { resource ->
            when {
                resource.status.isLoading -> updateLoading(true)
                resource.status.isSuccessful -> {
                    updateLoading(false)
                    resource.data?.let { loginSuccessfully(it) }
                }
                // Both a success and an error hide the loading view.
                resource.status.isError -> updateLoading(false)
            }
        }

        num0.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(num0, hasFocus) }
        num1.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(num1, hasFocus) }
        num2.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(num2, hasFocus) }
        num3.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(num3, hasFocus) }
        num4.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(num4, hasFocus) }
        num5.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(num5, hasFocus) }
        num6.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(num6, hasFocus) }
        num7.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(num7, hasFocus) }
        num8.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(num8, hasFocus) }
        num9.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(num9, hasFocus) }
        // The delete and enter keys pass their inner icon rather than themselves, so the tint
        // lands on the icon.
        numBack.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(iconBack, hasFocus) }
        numEnter.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(iconEnter, hasFocus) }

        num0.setOnClickListener { onClickNum(0) }
        num1.setOnClickListener { onClickNum(1) }
        num2.setOnClickListener { onClickNum(2) }
        num3.setOnClickListener { onClickNum(3) }
        num4.setOnClickListener { onClickNum(4) }
        num5.setOnClickListener { onClickNum(5) }
        num6.setOnClickListener { onClickNum(6) }
        num7.setOnClickListener { onClickNum(7) }
        num8.setOnClickListener { onClickNum(8) }
        num9.setOnClickListener { onClickNum(9) }
        numBack.setOnClickListener { onClickBack() }
        numEnter.setOnClickListener { onClickEnter() }

        // updateInput runs first so the fields are styled even when no saved credentials exist.
        updateInput()
        checkPrepareLogin()
    }

    /**
     * The username is checked first, so when both are empty only the login message appears.
     * Nothing reaches the view model until both strings are non-empty.
     */
    private fun login() {
        if (TextUtils.isEmpty(username)) {
            makeToast(getString(R.string.login_not_empty))
        } else if (TextUtils.isEmpty(password)) {
            makeToast(getString(R.string.pass_not_empty))
        } else {
            viewModel.login(username, password)
        }
    }

    /**
     * Each of sidName, sid, settings and account must be non-null. The first null one ends the
     * call with the same error toast, and App.loginHandle and App.openMain are never called.
     */
    private fun loginSuccessfully(ob: LoginResponse) {
        ob.sidName ?: return run { makeToast(App.getErrorMessage(this, 0)) }
        ob.sid ?: return run { makeToast(App.getErrorMessage(this, 0)) }
        ob.settings ?: return run { makeToast(App.getErrorMessage(this, 0)) }
        ob.account ?: return run { makeToast(App.getErrorMessage(this, 0)) }

        // The password comes from activity state, not the response, so it must still hold the
        // submitted value.
        App.loginHandle(ob, password)
        App.openMain(this)
    }

    /**
     * In the password field, back only returns to the username field and keeps the typed password.
     * In the username field it hands over to onBackPressedTwice.
     */
    private fun onBack() {
        if (loginIsActive) {
            onBackPressedTwice()
        } else {
            loginIsActive = true
            updateInput()
        }
    }

    /**
     * dropLast(1) on an empty string returns an empty string, so repeated deletes just leave the
     * field empty.
     */
    private fun onClickBack() {
        if (loginIsActive) {
            username = username.dropLast(1)
        } else {
            password = password.dropLast(1)
        }
        updateInput()
    }

    /**
     * The first enter moves from username to password, and the second submits. An empty username
     * still moves on here and is rejected only later by login.
     */
    private fun onClickEnter() {
        if (loginIsActive) {
            loginIsActive = false
            updateInput()
        } else {
            login()
        }
    }

    /**
     * Digits beyond 16 are dropped silently. For example, with "1234567890123456" in the field,
     * pressing 7 changes nothing but still repaints.
     */
    private fun onClickNum(num: Int) {
        if (loginIsActive) {
            if (username.length < 16) {
                username += num.toString()
            }
        } else {
            if (password.length < 16) {
                password += num.toString()
            }
        }
        updateInput()
    }

    /**
     * Inside with(binding), username and password refer to the TextViews, so the string fields
     * need this@LoginActivity. Padding is set again after each background swap because a new
     * background drawable can replace the view's padding.
     */
    private fun updateInput() = with(binding) {
        if (loginIsActive) {
            username.background = ContextCompat.getDrawable(this@LoginActivity, R.drawable.bg_input_active)
            password.background = ContextCompat.getDrawable(this@LoginActivity, R.drawable.bg_input_default)
        } else {
            username.background = ContextCompat.getDrawable(this@LoginActivity, R.drawable.bg_input_default)
            password.background = ContextCompat.getDrawable(this@LoginActivity, R.drawable.bg_input_active)
        }

        val padding = UtilHelper.dpToPx(16)
        username.setPadding(padding, 0, padding, 0)
        password.setPadding(padding, 0, padding, 0)

        username.text = this@LoginActivity.username
        // A password of "1234" is displayed as "****".
        password.text = "*".repeat(this@LoginActivity.password.length)
    }

    private fun updateLoading(isActive: Boolean) = with(binding) {
        loading.isVisible = isActive
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before init runs, because init and every listener it registers
        // read it.
        binding = ActivityLoginTvBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    // Page up/down switch between the login and password fields, digit keys type into the active one
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_PAGE_UP -> {
                loginIsActive = true
                updateInput()
            }
            // This mirrors onClickEnter: the first press moves to the password field, the second
            // submits.
            KeyEvent.KEYCODE_PAGE_DOWN -> {
                if (loginIsActive) {
                    loginIsActive = false
                    updateInput()
                } else {
                    login()
                }
            }
            KeyEvent.KEYCODE_NUMPAD_0, KeyEvent.KEYCODE_0 -> onClickNum(0)
            KeyEvent.KEYCODE_NUMPAD_1, KeyEvent.KEYCODE_1 -> onClickNum(1)
            KeyEvent.KEYCODE_NUMPAD_2, KeyEvent.KEYCODE_2 -> onClickNum(2)
            KeyEvent.KEYCODE_NUMPAD_3, KeyEvent.KEYCODE_3 -> onClickNum(3)
            KeyEvent.KEYCODE_NUMPAD_4, KeyEvent.KEYCODE_4 -> onClickNum(4)
            KeyEvent.KEYCODE_NUMPAD_5, KeyEvent.KEYCODE_5 -> onClickNum(5)
            KeyEvent.KEYCODE_NUMPAD_6, KeyEvent.KEYCODE_6 -> onClickNum(6)
            KeyEvent.KEYCODE_NUMPAD_7, KeyEvent.KEYCODE_7 -> onClickNum(7)
            KeyEvent.KEYCODE_NUMPAD_8, KeyEvent.KEYCODE_8 -> onClickNum(8)
            KeyEvent.KEYCODE_NUMPAD_9, KeyEvent.KEYCODE_9 -> onClickNum(9)
            else -> return super.onKeyDown(keyCode, event)
        }
        // Every key handled above is consumed. All other keys, back included, go to super.
        return true
    }
}
