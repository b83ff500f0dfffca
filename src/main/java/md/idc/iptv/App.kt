/*
 * Holds process-wide state for the app: the session id, both preference files, the device kind,
 * the catch-up delay, the account and settings, and a device hash. onCreate fills this state in a
 * fixed order. It publishes the instance, opens the preference files and restores the session id,
 * then reads the saved delay and UI mode, detects TV features, starts the device hash and forces
 * the locale. Login and settings replies pass through loginHandle and settingsHandle, which update
 * memory and the first preference file together. Server replies go through proccessResponse, whose
 * error path can end the session through getErrorMessage and exit.
 */
package md.idc.iptv

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import android.provider.Settings.Secure
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.edit
import androidx.multidex.MultiDex
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.installations.FirebaseInstallations
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import java.util.Locale
import md.idc.iptv.repository.api.network.Resource
import md.idc.iptv.repository.model.Account
import md.idc.iptv.repository.model.BaseResponse
import md.idc.iptv.repository.model.LoginResponse
import md.idc.iptv.repository.model.Settings
import md.idc.iptv.ui.SplashActivity
import md.idc.iptv.ui.mobile.main.MainActivity
import md.idc.iptv.ui.tv.channels.ChannelsActivity
import md.idc.iptv.ui.tv.help.HelpActivity
import md.idc.iptv.ui.tv.login.LoginActivity
import md.idc.iptv.utils.ModelPreferencesManager
import md.idc.iptv.utils.NetworkHandler
import md.idc.iptv.utils.ServiceUtil
import md.idc.iptv.utils.extensions.makeToast
import md.idc.iptv.utils.helpers.TimeHelper
import md.idc.iptv.utils.helpers.UtilHelper

/**
 * Hilt generates the Hilt_App base class from this annotation, so the class must keep extending it
 * for injection to work.
 */
@HiltAndroidApp
class App : Hilt_App() {

    /**
     * Reads the packageManager through instance, so it only works after onCreate has set instance.
     */
    private fun isTvAvailable(): Boolean {
        val systemFeatures = instance.packageManager.systemAvailableFeatures
        val tvFeatures = arrayOf(PackageManager.FEATURE_LEANBACK, "android.software.leanback_only", PackageManager.FEATURE_LIVE_TV, "android.hardware.hdmi.cec")
        for (item in systemFeatures) {
            // Entries that only carry an OpenGL ES version have a null name, so they are skipped
            // instead of being compared.
            if (item.name != null && tvFeatures.contains(item.name)) {
                return true
            }
        }
        return false
    }

    /**
     * MultiDex is installed here, before onCreate, so classes in secondary dex files can load; a
     * RuntimeException is only printed, so startup goes on.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        try {
            MultiDex.install(this)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // This must come first, because every later step and every companion method reads the
        // lateinit instance, and reading it before this line throws.
        instance = this

        prefs = getSharedPreferences("iptv_idc", Context.MODE_PRIVATE)
        prefs2 = getSharedPreferences("IdcTV", Context.MODE_PRIVATE)

        // When the first file has no "sid" or holds an empty one, the value from the second file
        // is used instead.
        sid = prefs.getString("sid", "") ?: ""
        if (TextUtils.isEmpty(sid)) {
            sid = prefs2.getString("sid", "") ?: ""
        }

        // The stored delay is replaced each time settingsHandle runs and finds a matching stream
        // standard.
        delay = prefs.getLong("delay", 900L)

        uiMode = prefs.getInt("ui_mode", 0)

        // Computed once per process; openMain and the callers of isTv rely on this value.
        isTv = isTvAvailable()

        networkHandler = NetworkHandler(App.instance)

        // Returns before uuid is set: the hash is only written when the Firebase callback
        // completes, so uuid reads as empty until then.
        generateSerial()

        // The locale is forced to ru-RU on every start, whatever the system locale is.
        updateLocale(instance, currentLocale)

        ModelPreferencesManager.with(instance)
    }

    companion object {
        lateinit var instance: App
            private set

        /**
         * A new Locale object is built on each read.
         */
        public val currentLocale: Locale
            get() = Locale("ru", "RU")

        var isTv: Boolean = false
            private set

        /**
         * The only state field here with a public setter; onCreate loads it from "ui_mode" with a
         * default of 0.
         */
        var uiMode: Int = 0

        public lateinit var prefs: SharedPreferences
            private set

        lateinit var prefs2: SharedPreferences
            private set

        /**
         * Empty until the callback in generateSerial stores the hash.
         */
        public var uuid = ""
            get() {
                return field
            }
            private set

        var delay: Long = 0
            private set

        var account: Account? = null
            private set

        var settings: Settings? = null
            private set

        var sid: String = ""
            private set

        private var nowIsProtected: Boolean = false

        // Builds a device identifier from hardware data, the Android ID and the Firebase installation id
        private fun generateSerial() {

            // The listener runs on both success and failure; on failure the id part is an empty
            // string, so the hash still covers the device data and the Android ID.
            FirebaseInstallations.getInstance().id.addOnCompleteListener { result ->
                val androidID: String? = Secure.getString(instance.contentResolver, Secure.ANDROID_ID)
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL
                // Avoids repeating the maker: manufacturer "Foo" with model "Foo X1" gives "Foo
                // X1", and model "X1" gives "Foo X1".
                val deviceName = if (model.contains(manufacturer)) {
                    UtilHelper.capitalize(model)
                } else {
                    UtilHelper.capitalize(manufacturer) + " " + model
                }

                // A null androidID is appended as the text "null" by StringBuilder, so the hash
                // stays stable on that device.
                val text = StringBuilder()
                    .append(deviceName).append(" ")
                    .append(UtilHelper.capitalize(Build.BOOTLOADER)).append(" ")
                    .append(UtilHelper.capitalize(Build.HARDWARE)).append(" ")
                    .append(androidID).append(" ").append((if (result.isSuccessful) result.result else null) ?: "").toString()
                uuid = UtilHelper.md5(text)
            }
        }

        fun getAppVersionName(): String {
            return try {
                // Returns an empty string when the package lookup fails.
                instance.packageManager.getPackageInfo(instance.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }
        }

        private lateinit var networkHandler: NetworkHandler

        /**
         * Blocks the calling thread, checking every 500 ms. With the check at retryCount 0 through
         * 100, that is up to 101 sleeps, about 50 seconds. It returns silently either way, so
         * callers cannot tell whether the network came up.
         */
        fun waitNetworkAvailable() {
            var retryCount = 0
            while (!networkHandler.isNetworkAvailable()) {
                if (retryCount > 100) break
                runBlocking {
                    delay(500)
                }
                retryCount++
            }
        }

        /**
         * Without a session it opens the TV or mobile login screen. With one, mobile opens
         * MainActivity. TV opens HelpActivity with next_channels=true on the first run, then
         * clears "first", so later starts open ChannelsActivity.
         */
        fun openMain(context: Context) {
            val firstStart = prefs.getBoolean("first", true)
            val intent = if (TextUtils.isEmpty(sid)) {
                if (isTv) {
                    Intent(context, LoginActivity::class.java)
                } else {
                    Intent(context, md.idc.iptv.ui.mobile.login.LoginActivity::class.java)
                }
            } else {
                if (isTv) {
                    if (firstStart) {
                        prefs.edit { putBoolean("first", false) }
                        val i = Intent(context, HelpActivity::class.java)
                        i.putExtra("next_channels", true)
                        i
                    } else {
                        Intent(context, ChannelsActivity::class.java)
                    }
                } else {
                    Intent(context, MainActivity::class.java)
                }
            }
            // The new task replaces the calling screens, so back does not return to them.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }

        /**
         * Does nothing unless sidName, sid, settings and account are all non-null. settingsHandle
         * runs first, so the delay is updated before the session is stored.
         */
        @SuppressLint("CheckResult")
        fun loginHandle(response: LoginResponse, password: String? = null) {
            if (response.sidName != null && response.sid != null && response.settings != null && response.account != null) {
                settingsHandle(response.settings)

                account = response.account
                sid = response.sid

                // The session id and parent mode 1 are saved together in one edit.
                prefs.edit {
                    putInt(instance.getString(R.string.parent_mode_key), 1)
                    putString("sid", sid)
                }

                // Credentials are saved only when saving is on and a password was given. Any other
                // case wipes them and also turns saving off, so a login without a password resets
                // the option.
                if (prefs.getInt("save_password", 0) == 1 && !TextUtils.isEmpty(password)) {
                    prefs.edit {
                        putString("login", response.account.login)
                        putString("password", password)
                    }
                } else {
                    prefs.edit {
                        putString("login", "")
                        putString("password", "")
                        putInt("save_password", 0)
                    }
                }
            }
        }

        /**
         * Takes the delay from the list item whose value equals the selected streamStandard value.
         * A match with no catchup sets the delay to 0. With no match or a null list, the previous
         * delay stays. If several items match, the last one wins.
         */
        fun settingsHandle(value: Settings) {
            settings = value
            run {
                settings?.let {
                    // This local name shadows the companion's settings field inside the lambda.
                    val settings = it.streamStandard
                    settings?.let { streamStandard ->
                        streamStandard.list?.let { list ->
                            list.forEach { item ->
                                if (streamStandard.value == item.value) {
                                    val catchup = item.catchup
                                    delay = catchup?.delay ?: 0L
                                }
                            }
                        }
                    }
                }
            }.also {
                // Runs whether or not a match was found, so the current delay is always written
                // back.
                prefs.edit { putLong("delay", delay) }
            }
        }

        /**
         * With clearAll the whole first file is wiped, including saved login data. Otherwise only
         * sid and protected_code are emptied and parent_mode is set to 1. The second file is
         * always cleared, then the splash screen opens in a fresh task.
         */
        private fun exit(context: Context, clearAll: Boolean = false) {
            sid = ""
            val settings = if (clearAll) {
                prefs.edit().clear()
            } else {
                prefs.edit().putString("sid", "").putInt("parent_mode", 1).putString("protected_code", "")
            }
            settings.apply()
            prefs2.edit().clear().apply()
            val intent = Intent(context, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }

        fun setProtected(value: Boolean) {
            nowIsProtected = value
        }

        fun logError(message: String?) {
            Log.e("App", message ?: "")
        }

        /** Empties the app's cache folder (images and other cached downloads). */
        fun clearCache() {
            // listFiles returns null when the folder cannot be listed, and then nothing is
            // deleted.
            instance.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        }

        fun clearProtected() {
            prefs.edit { putString("protected_code", "") }
            nowIsProtected = false
        }

        /**
         * Looks up a string resource named "error_" plus the code, so a null code asks for
         * "error_null". A missing resource makes getString fail, and the text becomes "Unknown
         * error". Codes 11 and 12 also sign the user out, and code 19 clears the protected code.
         * The message is still returned after those steps.
         */
        fun getErrorMessage(context: Context?, code: Int?): String {
            return if (context != null) {
                val message = try {
                    context.getString(context.resources.getIdentifier("error_" + code, "string", context.packageName))
                } catch (e: Exception) {
                    e.printStackTrace()
                    "Unknown error"
                }

                if (code == 12 || code == 11) {
                    exit(context)
                } else if (code == 19) {
                    clearProtected()
                }

                message
            } else {
                ""
            }
        }

        /**
         * For a successful status with BaseResponse data, the server time is passed on even when
         * the body has an error. An error body yields a message, a toast and callbackFailed.
         * Because getErrorMessage runs here, codes 11 and 12 also trigger exit. Other or null data
         * fails with error_empty and no toast. A failed status passes errorMessage, or an empty
         * string.
         */
        fun <RequestType> proccessResponse(
            resource: Resource<RequestType>,
            callbackSuccess: () -> Unit,
            callbackFailed: (String) -> Unit
        ) {
            if (resource.status.isSuccessful) {
                val error = resource.data

                if (error is BaseResponse) {
                    TimeHelper.setRealTime(error.serverTime)
                    if (error.error == null) {
                        callbackSuccess()
                        return
                    } else {
                        val errMessage = getErrorMessage(instance, error.error.code)
                        showToast(errMessage)
                        return callbackFailed(errMessage)
                    }
                } else {
                    return callbackFailed(instance.getString(R.string.error_empty))
                }
            } else {
                val message = resource.errorMessage
                return callbackFailed(message ?: "")
            }
        }

        @SuppressLint("InflateParams")
        fun openPasswordDialog(
            context: Context,
            title: String,
            callbackSuccess: (password: String) -> Unit,
        ) {
            // Inflated without a parent because the dialog attaches the view itself.
            val view = LayoutInflater.from(context).inflate(R.layout.change_settings_protected_dialog, null)
            val password = view.findViewById<AppCompatEditText>(R.id.ch_password)
            // The Done key hides the keyboard and moves focus to the next view below, if there is
            // one, and the event counts as handled.
            password.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ServiceUtil.getInputMethodManager(v.context).hideSoftInputFromWindow(v.windowToken, 0)
                    password.focusSearch(View.FOCUS_DOWN)?.requestFocus()
                    return@setOnEditorActionListener true
                }
                false
            }
            MaterialAlertDialogBuilder(context, R.style.AlertDialogMaterialTheme)
                .setView(view)
                .setTitle(title)
                .setPositiveButton(
                    context.getString(R.string.ok)
                ) { dialog, _ ->
                    val confirm = password.text?.toString().orEmpty()
                    // Empty input closes the dialog without calling the callback.
                    if (!TextUtils.isEmpty(confirm)) {
                        callbackSuccess(confirm)
                    }
                    dialog.dismiss()
                }
                .setNegativeButton(
                    context.getString(android.R.string.cancel)
                ) { dialog, _ ->
                    dialog.dismiss()
                }.create().show()
        }

        @SuppressLint("InflateParams")
        fun showDialogChangePassword(context: Context, callbackSuccess: (oldPassword: String, newPassword: String, confirmPassword: String) -> Unit) {
            // The layout is given by id, so the fields are looked up from the dialog at click
            // time. The old password is not checked here; the callback receives all three values.
            MaterialAlertDialogBuilder(context, R.style.AlertDialogMaterialTheme).setView(R.layout.change_settings_new_protected_layout).setPositiveButton(
                context.getString(R.string.parent_code_change_alt)
            ) { d, _ ->
                val oldPassword = (d as? AlertDialog)?.findViewById<AppCompatEditText>(R.id.ch_old_password)?.text?.toString().orEmpty()

                val newPassword = (d as? AlertDialog)?.findViewById<AppCompatEditText>(R.id.ch_new_password)?.text?.toString().orEmpty()

                val confirmPassword = (d as? AlertDialog)?.findViewById<AppCompatEditText>(R.id.ch_confirm_password)?.text?.toString().orEmpty()

                // A mismatch shows a toast and skips the callback.
                if (newPassword != confirmPassword) {
                    makeToast(context.getString(R.string.password_not_equals))
                    return@setPositiveButton
                } else {
                    callbackSuccess(oldPassword, newPassword, confirmPassword)
                    d.dismiss()
                }
            }.setNegativeButton(
                context.getString(R.string.cancel)
            ) { dialog, _ ->
                dialog.dismiss()
            }.show()
        }

        /**
         * A null message shows nothing; the application context lets this work without an
         * activity.
         */
        fun showToast(message: String?) {
            message?.let {
                Toast.makeText(instance, message, Toast.LENGTH_LONG).show()
            }
        }

        fun showDialogSettings(context: Context, title: String, names: Array<String>, checkedItem: Int, onSelected: ((Int) -> Unit)? = null) {
            // Choosing an item passes its index and closes the dialog. The dialog has no buttons,
            // so leaving it any other way calls nothing.
            MaterialAlertDialogBuilder(context, R.style.AlertDialogMaterialTheme).setTitle(title).setSingleChoiceItems(names, checkedItem) { dialog, which ->
                onSelected?.invoke(which)
                dialog.dismiss()
            }.create().show()
        }

        fun updateLocale(context: Context, localeToSwitchTo: Locale) {
            val resources = context.resources
            val configuration = resources.configuration

            // On Android N and later the process default LocaleList is also replaced; older
            // versions only set the configuration's single locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleList(localeToSwitchTo)

                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
            } else {
                @Suppress("DEPRECATION")
                configuration.locale = localeToSwitchTo
            }

            // Only the given context's Resources are updated; onCreate passes the application
            // instance.
            @Suppress("DEPRECATION") resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        fun showExitDialog(context: Context) {
            // Confirming calls exit with clearAll, which also removes any saved login and
            // password.
            MaterialAlertDialogBuilder(context, R.style.AlertDialogMaterialTheme).setTitle(R.string.label_exit).setMessage(R.string.exit_question).setPositiveButton(R.string.answer_yes) { d, _ ->
                exit(context, clearAll = true)
                d.dismiss()
            }.setNegativeButton(R.string.answer_no) { d, _ ->
                d.dismiss()
            }.show()
        }
    }
}
