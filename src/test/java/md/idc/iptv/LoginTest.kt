/*
 * Drives the phone login screen through Login.enter against the server that driver.server runs,
 * then checks where the app lands and what it keeps: App.sid, App.account and the saved "sid"
 * pref. Each test starts from driver.launch(), and close() ends the driver after every test.
 * Failures are read from the latest toast. Logging out is checked two ways: through the exit
 * dialog, and when another client's login takes the session.
 */
package md.idc.iptv

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** Logging in and out on the phone, against the middleware stand-in. */
@RunWith(AppTestRunner::class)
class LoginTest {
    private val driver = AppDriver()
    private val login = md.idc.iptv.ui.mobile.login.LoginActivity::class.java
    private val main = md.idc.iptv.ui.mobile.main.MainActivity::class.java

    @After
    fun close() = driver.close()

    @Test
    fun loginOpensMainWithTheServersSession() {
        driver.launch()
        Login.enter(driver, "1001", "1234")
        assertEquals(main, driver.activity.javaClass)
        assertEquals("1001", App.account!!.login)
        // The session the app holds must equal the one written to prefs.
        assertEquals(App.sid, App.prefs.getString("sid", null))
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        driver.launch()
        Login.enter(driver, "1001", "9999")
        assertEquals(login, driver.activity.javaClass)
        // Login.enter returns once the toast count rises, so the latest toast is the server's
        // error_4 text.
        assertEquals(driver.app.getString(R.string.error_4), ShadowToast.getTextOfLatestToast())
        assertEquals("", App.sid)
    }

    @Test
    fun emptyFieldsAreRefusedBeforeSending() {
        driver.launch()
        // An empty login is stopped in the app: only the login_not_empty toast ends the wait in
        // Login.enter.
        Login.enter(driver, "", "1234")
        assertEquals(driver.app.getString(R.string.login_not_empty), ShadowToast.getTextOfLatestToast())
        Login.enter(driver, "1001", "")
        assertEquals(driver.app.getString(R.string.pass_not_empty), ShadowToast.getTextOfLatestToast())
        assertEquals(login, driver.activity.javaClass)
    }

    @Test
    fun exitDialogLogsOut() {
        driver.launch()
        Login.enter(driver, "1001", "1234")
        App.showExitDialog(driver.activity)
        driver.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.settle()
        assertEquals(md.idc.iptv.ui.SplashActivity::class.java, driver.follow().javaClass)
        // 2100 ms of clock lets the splash run its routing and start the next screen.
        driver.settle(2100)
        assertEquals(login, driver.follow().javaClass)
        assertEquals("", App.sid)
    }

    @Test
    fun sessionTakenByAnotherClientLogsOut() {
        driver.launch()
        Login.enter(driver, "1001", "1234")
        // another client logs in with the same account: the app's session now gets error 11
        assertTrue(URL("${driver.server.host}/api/json/login?login=1001&pass=1234").readText().contains("\"sid\""))
        driver.launch()
        driver.settle(2100)
        assertEquals(login, driver.follow().javaClass)
        assertEquals("", App.sid)
    }

    @Test
    @Config(qualifiers = "television")
    fun savedPasswordLogsInByItselfOnTv() {
        // These prefs stand for a password saved by an earlier login; no login form is filled in
        // this test.
        App.prefs.edit().putInt("save_password", 1).putString("login", "1002").putString("password", "4321").commit()
        driver.launch()
        driver.settle(1500)
        assertEquals(md.idc.iptv.ui.tv.help.HelpActivity::class.java, driver.follow().javaClass)
        // The account comes back from the server for the saved login, not from the form.
        assertEquals("1002", App.account!!.login)
    }
}
