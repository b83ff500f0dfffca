package md.idc.iptv.legacy

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import md.idc.iptv.AppDriver
import md.idc.iptv.AppTestRunner
import md.idc.iptv.IdcApp
import md.idc.iptv.R
import md.idc.iptv.activity.AccountActivity
import md.idc.iptv.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.ivi.IviServer
import java.io.File

/** The older Java version's partner catalogues, Megogo (middleware mgg_*) and ivi (the ivi proxy stand-in). */
@RunWith(AppTestRunner::class)
class PartnersTest {
    private val driver = AppDriver()
    private val ivi = IviServer.start(0, File(System.getProperty("stubs.dir", "../stubs"), "data/ivi.json"))

    @After
    fun close() { driver.close(); ivi.stop() }

    private fun login(tvUi: Boolean) {
        Settings.Secure.putString(driver.app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putBoolean(driver.app.getString(R.string.tv_ui_key), tvUi)
            .putString(IdcApp.IVI_HOST_KEY, ivi.host).commit()
        driver.start(Intent(driver.app, AccountActivity::class.java))
        driver.view<View>(R.id.positive_fab).performClick()
        driver.view<EditText>(R.id.existing_acc_username_text).setText("1001")
        driver.view<EditText>(R.id.existing_acc_pass_text).setText("1234")
        driver.view<View>(R.id.existing_acc_login).performClick()
        driver.settleUntil { shadowOf(driver.app).peekNextStartedActivity() != null }
        driver.follow()
    }

    private fun drawer(item: Int) {
        val main = driver.activity as MainActivity
        main.onNavigationItemSelected(driver.view<NavigationView>(R.id.nav_view).menu.findItem(item))
        driver.settle(1500)
    }

    /** Opens the ivi entry: the middleware's ivi_entry, the ivi login, then the promo (exo.PlayerVodActivity, "ivi"), whose end is given as its result. */
    private fun throughPromo(open: () -> Unit) {
        val home = driver.controller
        open()
        driver.settleUntil { shadowOf(driver.app).peekNextStartedActivityForResult() != null }
        val promo = shadowOf(driver.activity).nextStartedActivityForResult
        assertTrue(promo.intent.getBooleanExtra("ivi", false))
        driver.start(promo.intent)
        driver.controller!!.pause().stop().destroy()
        driver.controller = home
        shadowOf(driver.activity).receiveResult(promo.intent, Activity.RESULT_OK, null)
        driver.settle(2000)
    }

    @Test
    fun iviPhone() {
        login(false)
        throughPromo { drawer(R.id.nav_ivi) }
        println(driver.screen())
    }
}
