/*
 * Checks the phone's settings tab after a login: the account panel, the stream and local options,
 * and the parental code. Server-side values are read straight from driver.server.getSetting, and
 * local ones from App.prefs or App fields. row() scrolls the settings RecyclerView so a position
 * is laid out before its row is read. choose() and changeCode() go through the app's own dialogs,
 * and ShadowDialog.getLatestDialog supplies the dialog last shown. The settle times leave room for
 * the server's reply before anything is checked.
 */
package md.idc.iptv

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.google.android.exoplayer2.ui.PlayerView
import md.idc.iptv.ui.mobile.main.MainActivity

/** The phone's settings tab against the middleware stand-in. */
@RunWith(AppTestRunner::class)
class PhoneSettingsTest {
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    private fun text(id: Int) = driver.view<TextView>(id).text.toString()
    /**
     * The cast fails if the latest dialog is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun row(position: Int): View {
        driver.view<RecyclerView>(R.id.items).scrollToPosition(position)
        driver.settle(100)
        // The !! fails if the position is still not laid out after the scroll.
        return driver.view<RecyclerView>(R.id.items).findViewHolderForAdapterPosition(position)!!.itemView
    }
    private fun value(position: Int) = row(position).findViewById<TextView>(R.id.value).text.toString()

    private fun open() {
        driver.launch()
        Login.enter(driver, "1001", "1234")
        driver.view<View>(R.id.l_settings).performClick()
        // The account text fills in only once the account request answers.
        driver.settleUntil { text(R.id.account).isNotEmpty() }
    }

    private fun details() {
        driver.view<View>(R.id.detailsLayout).performClick()
        // Row 0's value stays empty until the details have loaded.
        driver.settleUntil { value(0).isNotEmpty() }
    }

    /** Taps the row and picks an item in its single-choice dialog. */
    private fun choose(position: Int, item: Int) {
        row(position).performClick()
        driver.settle()
        val list = dialog().listView
        // Clicks the item through the list's adapter view, as a touch would, and 1500 ms leaves
        // time for the save request.
        list.performItemClick(list.adapter.getView(item, null, list), item, 0)
        driver.settle(1500)
    }

    private fun changeCode(old: String, new: String, confirm: String): String? {
        // Row 5 opens the change-code dialog; the three fields are old, new and repeated code.
        row(5).performClick()
        driver.settle()
        val d = dialog()
        d.findViewById<EditText>(R.id.ch_old_password)!!.setText(old)
        d.findViewById<EditText>(R.id.ch_new_password)!!.setText(new)
        d.findViewById<EditText>(R.id.ch_confirm_password)!!.setText(confirm)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.settle(1500)
        // Only the last toast is returned; earlier ones must be found with
        // ShadowToast.showedToast.
        return ShadowToast.getTextOfLatestToast()
    }

    private fun playing() = driver.view<PlayerView>(R.id.player_view).player?.currentMediaItem?.localConfiguration?.uri?.toString()

    private fun watch301(code: String): String? {
        // Kept so the wait below does not take an older code dialog for the new one.
        val before = ShadowDialog.getLatestDialog()
        (driver.activity as MainActivity).playChannel(301)
        // Waits for a dialog with a code field that differs from the one kept before the call.
        driver.settleUntil { ShadowDialog.getLatestDialog().let { it !== before && it.findViewById<EditText>(R.id.ch_password) != null } }
        val d = dialog()
        d.findViewById<EditText>(R.id.ch_password)!!.setText(code)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Allows up to 3000 ms for the stream to start, then returns the latest toast text.
        driver.settleUntil(3000) { playing() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun accountShowsTheServersValuesAndExitReturnsToLogin() {
        open()
        assertEquals("1001", text(R.id.account))
        assertEquals("Basic + Cinema", text(R.id.packet))
        assertEquals("Версия приложения: ${App.getAppVersionName()}", text(R.id.version))

        driver.view<View>(R.id.exitLayout).performClick()
        driver.settle()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.settle()
        driver.follow()
        // After the confirm, follow() moves to the splash, and 2100 ms of clock lets it route to
        // login.
        driver.settle(2100)
        assertEquals(md.idc.iptv.ui.mobile.login.LoginActivity::class.java, driver.follow().javaClass)
        assertEquals("", App.sid)
    }

    @Test
    fun streamSettingsAreStoredOnTheServerAndLocalOnesInPrefs() {
        open()
        details()
        assertEquals("Standard", value(1))
        choose(1, 2)
        // Row 1 is the bitrate; item 2 is stored on the server as 2500 and later shows as "High".
        assertEquals("2500", driver.server.getSetting("1001", "bitrate"))
        choose(0, 1)
        assertEquals("mpegts", driver.server.getSetting("1001", "stream_standard"))
        // Changing row 0 also leaves App.delay at 60.
        assertEquals(60L, App.delay)
        choose(4, 2)
        // Row 4 is local only: it goes to prefs, not to the server.
        assertEquals(2, App.prefs.getInt("parent_mode", 1))

        driver.activity.onBackPressed()
        driver.settle()
        // Leaving and reopening the details rebuilds the rows from stored values, proving they
        // persisted.
        details()
        assertEquals("High", value(1))
        assertEquals("MPEG-TS", value(0))
        assertEquals("Every time", value(4))
    }

    @Test
    fun parentalCodeChangesOnlyWithTheOldCodeAndEqualRepeats() {
        open()
        details()
        // Unequal repeats are refused before anything is sent, so the server's code stays 0000.
        assertEquals(driver.app.getString(R.string.password_not_equals), changeCode("0000", "5555", "5556"))
        assertEquals("0000", driver.server.getSetting("1001", "pcode"))
        // A wrong old code reaches the server, which refuses it.
        assertEquals(driver.app.getString(R.string.password_is_not_changed), changeCode("9999", "5555", "5555"))
        assertTrue(ShadowToast.showedToast(driver.app.getString(R.string.error_19)))  // the server's error, shown first
        assertEquals("0000", driver.server.getSetting("1001", "pcode"))
        // Only this call changes the code on the server.
        assertEquals(driver.app.getString(R.string.password_is_changed), changeCode("0000", "5555", "5555"))

        // the 18+ channel: the old code is refused, the new one plays it
        assertEquals(driver.app.getString(R.string.error_protected_title), watch301("0000"))
        watch301("5555")
        // The stream path must name channel 301.
        assertTrue(playing()!!.contains("/stream/301"))
    }
}
