/*
 * Drives the TV video-on-demand screens under Robolectric in a landscape television configuration,
 * sending remote-control key events through the shared AppDriver. Each test first calls open,
 * which launches the app, logs in and only then starts the target activity, so every screen runs
 * with a signed-in account. When a press starts a new screen, driver.follow picks up that
 * activity. Assertions pass the whole visible text as their message, so a failure shows what the
 * screen held. The driver is closed after every test.
 */
package md.idc.iptv.ui.tv

import android.content.Intent
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import md.idc.iptv.AppDriver
import md.idc.iptv.AppTestRunner
import md.idc.iptv.Login
import md.idc.iptv.R
import md.idc.iptv.ui.tv.help.HelpActivity
import md.idc.iptv.ui.tv.settings.SettingsActivity
import md.idc.iptv.ui.tv.vod.VodActivity
import md.idc.iptv.ui.tv.vod.VodInfoActivity
import md.idc.iptv.ui.tv.vod.VodPlayerActivity
import md.idc.iptv.ui.tv.vod.VodSeriesActivity
import md.idc.iptv.ui.view.HackyRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The TV VOD jobs (films, film card, series, player, settings), driven by remote keys. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class VodTvTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own driver, and close
     * releases it afterwards.
     */
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    /**
     * The order of steps matters: the login must finish before the screen starts. The 1500 ms
     * settle gives the screen time to load its content before the caller looks for views. The cast
     * to FragmentActivity is needed because catalogueFilterAndSearch reads its
     * supportFragmentManager.
     */
    private fun open(screen: Class<*>): FragmentActivity {
        driver.launch()
        Login.enter(driver, "1001", "1234")
        driver.start(Intent(driver.app, screen))
        driver.settle(1500)
        return driver.activity as FragmentActivity
    }

    /**
     * Used both as the searched text and as the assertion message, so a failed check prints the
     * whole screen.
     */
    private fun texts(): String = driver.screen()

    /** Focuses a row, as the D-pad's focus search does, and presses centre. */
    private fun press(list: RecyclerView, position: Int) {
        (list as HackyRecyclerView).setSelection(position)
        // The short settle lets the selection take focus before the centre key is sent to it.
        driver.settle(300)
        driver.key(KEYCODE_DPAD_CENTER)
        driver.settle()
    }

    @Test
    fun catalogueFilterAndSearch() {
        val activity = open(VodActivity::class.java)
        assertTrue(texts(), texts().contains("Office Days"))
        driver.view<View>(R.id.filter).requestFocus()
        driver.key(KEYCODE_DPAD_CENTER)
        // The dialog is found by its fragment tag. Its row 3 is the filter that, by the next
        // assertion, keeps Animation titles such as Little Robot and drops Office Days.
        val dialog = activity.supportFragmentManager.findFragmentByTag("FilterDialog") as DialogFragment
        dialog.requireDialog().findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        driver.settle()
        assertTrue(texts(), texts().contains("Animation") && texts().contains("Little Robot") && !texts().contains("Office Days"))
        val query = driver.view<EditText>(R.id.query)
        query.setText("office")
        // The query is submitted through the keyboard's search action. The assertion then expects
        // only the matching title to remain.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        driver.settle()
        assertTrue(texts(), texts().contains("Office Days") && !texts().contains("Little Robot"))
    }

    @Test
    fun cardSeriesAndPlayer() {
        open(VodActivity::class.java)
        val rows = driver.view<RecyclerView>(R.id.listDefault)
        // The catalogue is a list of rows, and each row holds its own horizontal listDefault. The
        // first item of the first row is pressed, which must open the film card.
        press(rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.listDefault), 0)
        assertEquals(VodInfoActivity::class.java, driver.follow().javaClass)
        driver.settle()
        assertTrue(texts(), texts().contains("Office Days"))
        driver.view<View>(R.id.series).requestFocus()
        driver.key(KEYCODE_DPAD_CENTER)
        assertEquals(VodSeriesActivity::class.java, driver.follow().javaClass)
        // Position 1 of the series list is the episode whose stream the URL check expects, 4002.
        press(driver.view(R.id.list), 1)
        assertEquals(VodPlayerActivity::class.java, driver.follow().javaClass)
        driver.settle(1500)
        // The URL comes from the player's current media item. startsWith lets query parameters
        // follow the path.
        val url = driver.view<PlayerView>(R.id.player_view).player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertTrue(url, url.startsWith(driver.server.host + "/vod/4002.m3u8"))
    }

    @Test
    fun streamSettingAndParentCode() {
        open(SettingsActivity::class.java)
        // Group 1, item 1 opens a single-choice dialog. Its entry 2 is clicked, and the screen
        // must then show High.
        press(driver.view(R.id.groups), 1)
        press(driver.view(R.id.items), 1)
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        choice.listView.performItemClick(choice.listView, 2, 2)
        driver.settle()
        assertTrue(texts(), texts().contains("High"))
        press(driver.view(R.id.groups), 2)
        // Three rounds run in order. New and confirm codes that differ must give
        // password_not_equals. A wrong old code, 9999, must give any toast other than success, and
        // -1 marks that no particular string is expected. Old code 0000 with matching new codes
        // must give password_is_changed.
        for ((codes, toast) in listOf(listOf("0000", "1234", "4321") to R.string.password_not_equals,
                listOf("9999", "1234", "1234") to -1, listOf("0000", "1234", "1234") to R.string.password_is_changed)) {
            press(driver.view(R.id.items), 1)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            listOf(R.id.ch_old_password, R.id.ch_new_password, R.id.ch_confirm_password).zip(codes).forEach { (id, code) -> dialog.findViewById<EditText>(id)!!.setText(code) }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            driver.settle()
            val text = ShadowToast.getTextOfLatestToast()
            // Only real string resource ids are positive, which separates them from the -1 marker.
            if (toast > 0) assertEquals(driver.app.getString(toast), text) else assertTrue(text, text != driver.app.getString(R.string.password_is_changed))
            // Each round opens a fresh dialog, so the previous one is closed before the next
            // press.
            dialog.dismiss()
        }
    }

    @Test
    fun helpFromSettingsClosesOnBack() {
        open(SettingsActivity::class.java)
        press(driver.view(R.id.groups), 3)
        press(driver.view(R.id.items), 1)
        // follow returns the activity the press started. It is cast to ComponentActivity to reach
        // its back dispatcher.
        val help = driver.follow() as androidx.activity.ComponentActivity
        assertEquals(HelpActivity::class.java, help.javaClass)
        // Back goes through the dispatcher, so any callback the screen registered handles it, and
        // the activity is expected to finish.
        help.onBackPressedDispatcher.onBackPressed()
        assertTrue(help.isFinishing)
    }
}
