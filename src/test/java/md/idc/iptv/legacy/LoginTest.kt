/*
 * Covers login through AccountActivity with the shared Login.enter helper. The TV UI preference
 * decides where a good login lands, MainActivity or MainTVActivity, and a wrong password keeps
 * AccountActivity and shows the server's error in a toast. Each test writes the preference before
 * starting the activity.
 */
package md.idc.iptv.legacy

import android.content.Intent
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import md.idc.iptv.AppDriver
import md.idc.iptv.AppTestRunner
import md.idc.iptv.IdcApp
import md.idc.iptv.Login
import md.idc.iptv.R
import md.idc.iptv.activity.AccountActivity
import md.idc.iptv.activity.MainActivity
import md.idc.iptv.tv.MainTVActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** The older Java version's start, activity/AccountActivity: login against the middleware stand-in. */
@RunWith(AppTestRunner::class)
class LoginTest {
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    /** The login form (past the "have an account?" question), filled and sent, as a user does. */
    private fun login(login: String, password: String, tvUi: Boolean) {
        // Committed synchronously before AccountActivity starts, since the flag picks the home
        // activity after login.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putBoolean(driver.app.getString(R.string.tv_ui_key), tvUi).commit()
        driver.start(Intent(driver.app, AccountActivity::class.java))
        Login.enter(driver, login, password)
    }

    @Test
    fun goodLoginOpensPhoneHome() {
        login("1001", "1234", tvUi = false)
        assertEquals(MainActivity::class.java, driver.activity.javaClass)
        driver.view<DrawerLayout>(R.id.drawer_layout)
        // The logged-in account reports the login that was typed.
        assertEquals("1001", IdcApp.getAccount().accountInfo.login)
    }

    @Test
    fun goodLoginWithTvFlagOpensTvHome() {
        login("1002", "4321", tvUi = true)
        assertEquals(MainTVActivity::class.java, driver.activity.javaClass)
    }

    @Test
    fun wrongPasswordShowsServerError() {
        login("1001", "9999", tvUi = false)
        // A rejected login stays on AccountActivity.
        assertEquals(AccountActivity::class.java, driver.activity.javaClass)
        // The toast shows the error text the server returned.
        assertEquals("Wrong login or password", ShadowToast.getTextOfLatestToast())
    }
}
