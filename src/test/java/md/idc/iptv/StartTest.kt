/*
 * Checks where the app opens: without a session it shows login, and with one it goes straight to
 * the main screen, or on TV to the help screen once and to channels afterwards. It also checks
 * that a splash closed before routing starts nothing. Each test works on a fresh AppDriver, and
 * launch() returns the activity it lands on.
 */
package md.idc.iptv

import android.content.Intent
import md.idc.iptv.ui.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The start's routing (App.openMain after the splash): login without a session, then main, help once on TV, then channels. */
@RunWith(AppTestRunner::class)
class StartTest {
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    @Test
    fun phone() {
        assertEquals(md.idc.iptv.ui.mobile.login.LoginActivity::class.java, driver.launch().javaClass)
        Login.enter(driver, "1001", "1234")
        assertEquals(md.idc.iptv.ui.mobile.main.MainActivity::class.java, driver.activity.javaClass)
        // The session saved by the login lets a relaunch skip the login screen.
        assertEquals(md.idc.iptv.ui.mobile.main.MainActivity::class.java, driver.launch().javaClass)
    }

    @Test
    fun splashLeftEarlyOpensNothing() {
        driver.start(Intent(driver.app, SplashActivity::class.java))
        // Finishes the splash by hand before its routing runs.
        driver.controller!!.pause().stop().destroy()
        driver.controller = null
        // 2100 ms of clock passes; no activity may start.
        driver.settle(2100)
        assertNull(shadowOf(driver.app).nextStartedActivity)
    }

    @Test
    @Config(qualifiers = "television")
    fun tv() {
        assertEquals(md.idc.iptv.ui.tv.login.LoginActivity::class.java, driver.launch().javaClass)
        Login.enter(driver, "1001", "1234")
        assertEquals(md.idc.iptv.ui.tv.help.HelpActivity::class.java, driver.activity.javaClass)
        // The second launch goes straight to channels, skipping help.
        assertEquals(md.idc.iptv.ui.tv.channels.ChannelsActivity::class.java, driver.launch().javaClass)
    }
}
