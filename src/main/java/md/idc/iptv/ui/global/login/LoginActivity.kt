/*
 * Runs a numeric-keypad login screen in which loginIsActive decides whether typed digits go into
 * the username buffer or the password buffer. Digits arrive from the on-screen buttons or from
 * hardware keys and are capped at 16 per buffer. Enter (the button or page-down) first moves input
 * from the username field to the password field; pressed again on the password field, it checks
 * that both buffers are non-empty and asks the view model to log in. The view model's login
 * observable drives the loading indicator, and a complete success response is passed to App before
 * the main screen opens. On start, stored credentials trigger a login straight away when the
 * save_password preference is on.
 */
package md.idc.iptv.ui.global.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import dagger.hilt.android.AndroidEntryPoint

import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityLoginTvBinding
import md.idc.iptv.repository.model.LoginResponse
import md.idc.iptv.ui.view.StyledImageView
import md.idc.iptv.utils.helpers.UtilHelper

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    private val viewModel: LoginViewModel by viewModels()

    private lateinit var binding: ActivityLoginTvBinding

    /**
     * True while digits go to the username and false while they go to the password; every input
     * handler branches on it, and updateInput redraws both field backgrounds from it.
     */
    private var loginIsActive = true
    /**
     * Both buffers hold only digit characters, because onClickNum is their only writer apart from
     * the character-dropping back button.
     */
    private var username = ""
    private var password = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginTvBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        // Success with null data returns from the lambda without acting, so only a success
        // carrying a response reaches loginSuccessfully.
        viewModel.loginObservable.observe(this) {
            when {
                it.status.isLoading -> updateLoading(true)
                it.status.isSuccessful -> loginSuccessfully(it.data ?: return@observe)
                it.status.isError -> updateLoading(false)
            }
        }

        // Each digit button passes itself as the view to restyle, so the border or tint lands on
        // the focused button.
        binding.num0.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(
                binding.num0,
                hasFocus
            )
        }
        binding.num1.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(
                binding.num1,
                hasFocus
            )
        }
        binding.num2.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(
                binding.num2,
                hasFocus
            )
        }
        binding.num3.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(
                binding.num3,
                hasFocus
            )
        }
        binding.num4.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(
                binding.num4,
                hasFocus
            )
        }
        binding.num5.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(
                binding.num5,
                hasFocus
            )
        }
        binding.num6.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(
                binding.num6,
                hasFocus
            )
        }
        binding.num7.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(
                binding.num7,
                hasFocus
            )
        }
        binding.num8.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(
                binding.num8,
                hasFocus
            )
        }
        binding.num9.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(
                binding.num9,
                hasFocus
            )
        }

        // The back and enter buttons restyle their icon child rather than the focused button
        // itself.
        binding.numBack.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(
                binding.iconBack,
                hasFocus
            )
        }

        binding.numEnter.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(
                binding.iconEnter,
                hasFocus
            )
        }

        binding.num0.setOnClickListener { onClickNum(0) }
        binding.num1.setOnClickListener { onClickNum(1) }
        binding.num2.setOnClickListener { onClickNum(2) }
        binding.num3.setOnClickListener { onClickNum(3) }
        binding.num4.setOnClickListener { onClickNum(4) }
        binding.num5.setOnClickListener { onClickNum(5) }
        binding.num6.setOnClickListener { onClickNum(6) }
        binding.num7.setOnClickListener { onClickNum(7) }
        binding.num8.setOnClickListener { onClickNum(8) }
        binding.num9.setOnClickListener { onClickNum(9) }

        binding.numBack.setOnClickListener { onClickBack() }
        binding.numEnter.setOnClickListener { onClickEnter() }

        // Runs before checkPrepareLogin, so the username field is shown active and empty before
        // any automatic login starts.
        updateInput()
        checkPrepareLogin()
    }

    // Logs in automatically with the stored credentials when saving the password is enabled
    private fun checkPrepareLogin() {
        // The flag is stored as an int, and only 1 counts as on; a missing key reads as 0, so
        // nothing happens.
        if (App.prefs.getInt("save_password", 0) == 1) {
            val savedLogin = App.prefs.getString("login", "") ?: ""
            val savedPassword = App.prefs.getString("password", "") ?: ""
            // This call goes straight to the view model and skips login()'s empty checks, while
            // the username and password buffers stay empty.
            viewModel.login(savedLogin, savedPassword)
        }
    }

    private fun onFocusChanged(v: AppCompatImageView, hasFocus: Boolean) {
        // The focused icon is tinted white and an unfocused one grey500.
        v.setColorFilter(ContextCompat.getColor(this, if (hasFocus) R.color.white else R.color.grey500))
    }

    private fun onFocusChanged(v: StyledImageView, hasFocus: Boolean) {
        v.setWithBorder(hasFocus)
    }

    private fun onClickBack() {
        if (loginIsActive) {
            // On an empty buffer, dropLast(1) returns the empty string, so back there only
            // redraws.
            username = username.dropLast(1)
        } else {
            password = password.dropLast(1)
        }
        updateInput()
    }

    private fun onClickEnter() {
        if (loginIsActive) {
            // The first enter only moves input to the password field; the login request needs a
            // second enter from the password field.
            loginIsActive = false
            updateInput()
        } else {
            login()
        }
    }

    private fun onClickNum(num: Int) {
        if (loginIsActive) {
            // With 16 digits already typed, a 17th is dropped, but updateInput still redraws.
            if (username.length < 16) {
                // String plus Int appends the digit's decimal text, e.g. "12" + 3 gives "123".
                username += num
            }
        } else {
            if (password.length < 16) {
                password += num
            }
        }
        updateInput()
    }

    private fun updateInput() {
        when {
            loginIsActive -> {
                binding.username.background = ContextCompat.getDrawable(this, R.drawable.bg_input_active)
                binding.password.background = ContextCompat.getDrawable(this, R.drawable.bg_input_default)
            }

            else -> {
                binding.username.background = ContextCompat.getDrawable(this, R.drawable.bg_input_default)
                binding.password.background = ContextCompat.getDrawable(this, R.drawable.bg_input_active)
            }
        }
        // Padding is set after the background because assigning a background drawable can replace
        // a view's padding with the drawable's own.
        val margin = UtilHelper.dpToPx(16)
        binding.username.setPadding(margin, 0, margin, 0)
        binding.password.setPadding(margin, 0, margin, 0)
        binding.username.text = username
        // Only the length is shown; for example, password "4821" is drawn as "****".
        binding.password.text = "*".repeat(password.length)
    }

    private fun login() {
        when {
            // The username is checked first, so with both buffers empty only the login_not_empty
            // toast appears.
            TextUtils.isEmpty(username) -> App.showToast(getString(R.string.login_not_empty))
            TextUtils.isEmpty(password) -> App.showToast(getString(R.string.pass_not_empty))
            else -> viewModel.login(username, password)
        }
    }

    private fun loginSuccessfully(result: LoginResponse) {
        when {
            // All four fields must be non-null before App.loginHandle receives the response and
            // the current password buffer.
            result.sidName != null && result.sid != null && result.settings != null && result.account != null -> {
                App.loginHandle(result, password)
                App.openMain(this)
            }

            else -> {
                updateLoading(false)
                // The error text comes from App.getErrorMessage with code 0, and hiding the
                // loading indicator lets the keypad be used again.
                App.showToast(App.getErrorMessage(this, 0))
            }
        }
    }

    private fun updateLoading(ok: Boolean) {
        binding.loading.visibility = if (ok) View.VISIBLE else View.GONE
    }

    /**
     * Super is not called, so system back does not close the activity here directly. On the
     * username field it calls onBackPressedTwice; on the password field it returns to the username
     * field and keeps the typed password.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        when {
            loginIsActive -> onBackPressedTwice()
            else -> {
                loginIsActive = true
                updateInput()
            }
        }
    }

    /**
     * Top-row and numpad digits share one handler. Page-up returns to the username field without
     * deleting anything, and page-down repeats the enter button's two-step behaviour.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_0,
            KeyEvent.KEYCODE_NUMPAD_0,
            -> onClickNum(0)

            KeyEvent.KEYCODE_1,
            KeyEvent.KEYCODE_NUMPAD_1,
            -> onClickNum(1)

            KeyEvent.KEYCODE_2,
            KeyEvent.KEYCODE_NUMPAD_2,
            -> onClickNum(2)

            KeyEvent.KEYCODE_3,
            KeyEvent.KEYCODE_NUMPAD_3,
            -> onClickNum(3)

            KeyEvent.KEYCODE_4,
            KeyEvent.KEYCODE_NUMPAD_4,
            -> onClickNum(4)

            KeyEvent.KEYCODE_5,
            KeyEvent.KEYCODE_NUMPAD_5,
            -> onClickNum(5)

            KeyEvent.KEYCODE_6,
            KeyEvent.KEYCODE_NUMPAD_6,
            -> onClickNum(6)

            KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_NUMPAD_7,
            -> onClickNum(7)

            KeyEvent.KEYCODE_8,
            KeyEvent.KEYCODE_NUMPAD_8,
            -> onClickNum(8)

            KeyEvent.KEYCODE_9,
            KeyEvent.KEYCODE_NUMPAD_9,
            -> onClickNum(9)

            KeyEvent.KEYCODE_PAGE_UP -> {
                loginIsActive = true
                updateInput()
            }

            KeyEvent.KEYCODE_PAGE_DOWN -> {
                when {
                    loginIsActive -> {
                        loginIsActive = false
                        updateInput()
                    }

                    else -> login()
                }
            }

            else -> return super.onKeyDown(keyCode, event)
        }
        // Returning true consumes every key matched above; unmatched keys have already returned
        // super's result.
        return true
    }
}
