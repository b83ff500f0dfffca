/*
 * Robolectric tests on a 960×540 dp landscape television configuration that work the TV screens
 * with remote key events through AppDriver. channels() logs in with the remote, pages through the
 * help and waits until the channel list has loaded; the other tests start from the screen it
 * returns. select() focuses a row by adapter position, and url() reads the URI the PlayerView has
 * loaded. The expectations rest on the channel ids, names and groups the test server serves.
 */
package md.idc.iptv.ui.tv

import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_INFO
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.exoplayer2.ui.PlayerView
import md.idc.iptv.AppDriver
import md.idc.iptv.AppTestRunner
import md.idc.iptv.Login
import md.idc.iptv.R
import md.idc.iptv.ui.tv.channels.ChannelsActivity
import md.idc.iptv.ui.tv.channels.ChannelsRecyclerAdapter
import md.idc.iptv.ui.tv.channels.EpgRecyclerAdapter
import md.idc.iptv.ui.tv.help.HelpActivity
import md.idc.iptv.ui.tv.main.MainActivity
import md.idc.iptv.ui.tv.settings.SettingsActivity
import md.idc.iptv.ui.tv.vod.VodActivity
import md.idc.iptv.ui.view.HackyRecyclerView
import md.idc.iptv.utils.helpers.ChannelHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The TV channel jobs (help, channels, EPG, archive, favourites, parental code, left menu, home), driven by remote keys. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class ChannelsTvTest {
    /**
     * A new driver for each test, because JUnit creates a new instance of the class per test.
     */
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    /** Logs in with the remote and pages through the help to the channels screen. */
    private fun channels(): ChannelsActivity {
        driver.launch()
        Login.enter(driver, "1001", "1234")
        // Three right presses page past the help screens.
        repeat(3) { driver.key(KEYCODE_DPAD_RIGHT) }
        driver.follow()
        // the list comes from the database, then from the stand-in
        for (i in 0..20) if (list(R.id.channels).adapter!!.itemCount == 0 || i < 6) driver.settle(250)
        return driver.activity as ChannelsActivity
    }

    private fun list(id: Int): HackyRecyclerView = driver.view(id)

    /** Focuses a row, as the D-pad's focus search does, and settles. */
    private fun select(id: Int, position: Int) {
        // setSelection on the HackyRecyclerView stands in for the D-pad's focus search.
        list(id).setSelection(position)
        driver.settle(300)
    }

    private fun url(): String = driver.view<PlayerView>(R.id.player_view).player!!.currentMediaItem!!.localConfiguration!!.uri.toString()

    private fun channelAdapter() = list(R.id.channels).adapter as ChannelsRecyclerAdapter

    @Test
    fun helpPagesThenChannels() {
        driver.launch()
        Login.enter(driver, "1001", "1234")
        // Two right presses after login leave the user on the help screen.
        driver.key(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT)
        assertEquals(HelpActivity::class.java, driver.follow().javaClass)
        // Back skips the rest of the help and goes on to the channels.
        driver.key(KEYCODE_BACK)
        assertEquals(ChannelsActivity::class.java, driver.follow().javaClass)
    }

    @Test
    fun listsGroupsAndChannelsAndPlays() {
        channels()
        val screen = driver.screen()
        listOf("General", "Kids", "Night", "One News", "First Channel").forEach { assertTrue(it, screen.contains(it)) }
        // The channel list shows the six channels of the selected group.
        assertEquals(6, channelAdapter().itemCount)
        // the first channel plays the stand-in's URL; with the lists hidden, down zaps to the next
        assertTrue(url(), url().startsWith(driver.server.host + "/stream/101.m3u8"))
        // Back hides the lists, and down then switches to the next channel.
        driver.key(KEYCODE_BACK, KEYCODE_DPAD_DOWN)
        driver.settle()
        assertTrue(url(), url().startsWith(driver.server.host + "/stream/102.m3u8"))
        assertEquals(102L, ChannelHelper.currentChannel!!.idChannel)
    }

    @Test
    fun dayEpgAndArchive() {
        channels()
        // the EPG of the second channel, while the first plays
        select(R.id.channels, 1)
        driver.key(KEYCODE_DPAD_RIGHT)
        driver.settle()
        val epg = list(R.id.epg).adapter as EpgRecyclerAdapter
        // Some programme in the second channel's EPG starts with "Prime film".
        assertTrue((0 until epg.itemCount).any { epg.getItem(it)!!.name.startsWith("Prime film") })
        // up to the calendar, the day before, its first programme: an archive play from its start
        select(R.id.epg, 0)
        driver.key(KEYCODE_DPAD_UP)
        // The position before the focused day in the calendar is the day before.
        select(R.id.calendar, list(R.id.calendar).getChildAdapterPosition(list(R.id.calendar).focusedChild) - 1)
        driver.key(KEYCODE_DPAD_CENTER)
        val today = org.joda.time.DateTime.now().withTimeAtStartOfDay().millis / 1000
        // Waits until the list has reloaded with a programme that starts before today's midnight,
        // counted in seconds like utStart.
        driver.settleUntil { epg.itemCount > 0 && epg.getItem(0)!!.utStart < today }
        val programme = epg.getItem(0)!!
        assertTrue(programme.utStart < today)
        select(R.id.epg, 0)
        driver.key(KEYCODE_DPAD_CENTER)
        driver.settle()
        assertTrue(url(), url().startsWith(driver.server.host + "/stream/102.m3u8") && url().contains("gmt=${programme.utStart}"))
        // The current channel keeps the archive start time in gmt.
        assertEquals(programme.utStart, ChannelHelper.currentChannel!!.gmt)
        // zapping counts from the programme's channel: down goes on to the third, live
        driver.key(KEYCODE_DPAD_DOWN)
        driver.settle()
        assertTrue(url(), url().startsWith(driver.server.host + "/stream/103.m3u8") && !url().contains("gmt="))
    }

    @Test
    fun favouriteOnLongCenter() {
        channels()
        // Back hides the lists and INFO brings up the channel list, where the playing channel is
        // the adapter's active item.
        driver.key(KEYCODE_BACK, KEYCODE_INFO)
        // Eleven down events with repeat counts from 0 to 10 form one long press of center.
        val longCenter = { for (r in 0..10) driver.activity.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KEYCODE_DPAD_CENTER, r)); driver.settle() }
        longCenter()
        assertTrue(channelAdapter().activeItem!!.isFavorite)
        driver.key(KEYCODE_INFO)
        longCenter()
        // A second long press toggles the favourite back off.
        assertTrue(!channelAdapter().activeItem!!.isFavorite)
    }

    @Test
    fun parentalCode() {
        channels()
        // The first protected channel in the list.
        val position = channelAdapter().items.indexOfFirst { it.isProtected }
        select(R.id.channels, position)
        driver.key(KEYCODE_DPAD_CENTER)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Entering 0000 and confirming must start the protected channel.
        dialog.findViewById<EditText>(R.id.ch_password)!!.setText("0000")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.settle()
        assertTrue(url(), url().startsWith(driver.server.host + "/stream/301.m3u8"))
    }

    @Test
    fun leftMenuReachesItsScreens() {
        channels()
        // Two left presses reach the left menu, and center opens the home screen.
        driver.key(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER)
        assertEquals(MainActivity::class.java, driver.follow().javaClass)
        // Each menu item, once focused and clicked, must open its own screen, and each screen is
        // followed in turn.
        for ((item, screen) in listOf(R.id.cllVodView to VodActivity::class.java, R.id.cllSettingsView to SettingsActivity::class.java,
                R.id.cllTvView to ChannelsActivity::class.java)) {
            driver.view<View>(item).requestFocus()
            driver.key(KEYCODE_DPAD_CENTER)
            assertEquals(screen, driver.follow().javaClass)
        }
    }

    @Test
    fun homeRowsOpenAChannel() {
        channels()
        driver.key(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_CENTER)
        driver.follow()
        driver.settle()
        assertTrue(driver.screen().contains("Kids"))
        val rows = list(R.id.list)
        // The home row at position 1 is the Kids group; its inner list is listDefault.
        val kids = (rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<HackyRecyclerView>(R.id.listDefault))
        kids.setSelection(0)
        driver.settle()
        // Selecting the first tile shows its channel, Kids Club.
        assertTrue(driver.screen(), driver.screen().contains("Kids Club"))
        driver.key(KEYCODE_DPAD_CENTER)
        assertEquals(ChannelsActivity::class.java, driver.follow().javaClass)
        driver.settle(1500)
        // Center opens the channels screen, which plays that channel's stream.
        assertTrue(url(), url().startsWith(driver.server.host + "/stream/201.m3u8"))
    }
}
