package md.idc.iptv.legacy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import md.idc.iptv.IdcApp
import md.idc.iptv.R
import md.idc.iptv.activity.AccountActivity
import md.idc.iptv.activity.MainActivity
import md.idc.iptv.tv.MainTVActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.middleware.MiddlewareServer
import java.io.File
import java.time.Duration

/**
 * The older Java version's login (activity/AccountActivity) against the middleware stand-in.
 * Parked in src/test/pending until the version compiles (it waits on the ivi SDK API types of
 * ru.valvonex.sdk); then it moves to src/test/java/md/idc/iptv/legacy.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IdcApp::class)
class LoginTest {
    private val app = RuntimeEnvironment.getApplication() as IdcApp
    private val server = MiddlewareServer.start(0, File(System.getProperty("stubs.dir", "../stubs"), "data/middleware.json"))

    @After
    fun stop() = server.stop()

    /** Opens the login form from the "question" page, logs in, and returns the activity started then. */
    private fun login(login: String, password: String, tvUi: Boolean): Activity? {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")   // a device has one
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.mw_url_key), server.host)
            .putBoolean(app.getString(R.string.tv_ui_key), tvUi).commit()
        val account = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)).setup().get()
        account.findViewById<View>(R.id.positive_fab)!!.performClick()
        account.findViewById<EditText>(R.id.existing_acc_username_text)!!.setText(login)
        account.findViewById<EditText>(R.id.existing_acc_pass_text)!!.setText(password)
        account.findViewById<View>(R.id.existing_acc_login)!!.performClick()
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
        val next = shadowOf(app).nextStartedActivity ?: return null
        return Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
    }

    @Test
    fun goodLoginOpensPhoneHome() {
        val home = login("1001", "1234", tvUi = false)
        assertTrue(home is MainActivity)
        assertNotNull(home!!.findViewById<DrawerLayout>(R.id.drawer_layout))
        assertEquals("1001", IdcApp.getAccount().accountInfo.login)
    }

    @Test
    fun goodLoginWithTvFlagOpensTvHome() {
        assertTrue(login("1002", "4321", tvUi = true) is MainTVActivity)
    }

    @Test
    fun wrongPasswordShowsServerError() {
        assertEquals(null, login("1001", "9999", tvUi = false))
        assertEquals("Wrong login or password", ShadowToast.getTextOfLatestToast())
    }
}
