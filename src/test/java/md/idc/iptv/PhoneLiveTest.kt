/*
 * Runs the phone's live TV screens after a real login and compares what the UI shows or plays with
 * answers fetched from the same server through api(). The helpers share one flow: start() logs in
 * and waits for the channel groups, row() and channels() read through the list's adapter, and
 * play() taps a row and waits for the player. uri() and url() compare the player's media item with
 * the server's get_url answer. Clicks go through views or keys, and each is followed by settle or
 * settleUntil so posted work and network replies can finish.
 */
package md.idc.iptv

import android.content.Intent
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.ui.mobile.main.channels.ChannelInfoFragment
import md.idc.iptv.ui.mobile.main.channels.ChannelsFragment
import md.idc.iptv.ui.mobile.main.channels.EpgRecyclerAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The phone's live TV (ui/mobile/main): channel list, playing, EPG and archive, favourites, parental code, continue, tabs. */
@RunWith(AppTestRunner::class)
class PhoneLiveTest {
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    /** Asks the stand-in directly, with the app's session. */
    private fun api(path: String): JsonObject =
        JsonParser.parseString(URL("${driver.server.host}/api/json/$path&SSID=${App.sid}").readText()).asJsonObject

    /**
     * Waits for the first group, since the list is filled only after the channels request answers.
     */
    private fun start() {
        driver.launch()
        Login.enter(driver, "1001", "1234")
        driver.settleUntil { list().expandableListAdapter.groupCount > 0 }
    }

    private fun list() = driver.view<ExpandableListView>(R.id.channels)

    /**
     * Flattens the groups in adapter order; for example, groups holding [101,102,103], [201] and
     * [301,302] give six channels in that order.
     */
    private fun channels(): List<Channel> = list().expandableListAdapter.let { a ->
        (0 until a.groupCount).flatMap { g -> (0 until a.getChildrenCount(g)).map { a.getChild(g, it) as Channel } }
    }

    /** The list's row of a channel, as the adapter builds it. */
    private fun row(cid: Long): View {
        // Builds a fresh view each call instead of finding the one on screen, so call it again
        // after a change to read the new state.
        val a = list().expandableListAdapter
        for (g in 0 until a.groupCount) for (c in 0 until a.getChildrenCount(g))
            if (a.getChildId(g, c) == cid) return a.getChildView(g, c, false, null, list())
        // The channel is missing from every group.
        throw AssertionError("no row for $cid")
    }

    private fun fragment() = (driver.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content)

    private fun play(cid: Long) {
        row(cid).performClick()
        // The click only starts the request; a media item appears once a URL has come back.
        driver.settleUntil { uri() != null }
    }

    /**
     * Null while no player view exists or nothing is loaded, which the parental code test uses to
     * prove nothing plays.
     */
    private fun uri() = driver.activity.findViewById<PlayerView>(R.id.player_view)?.player?.currentMediaItem?.localConfiguration?.uri?.toString()

    /** The URL as the stand-in computes it (the app keeps the part before the first space). */
    private fun url(query: String) = api("get_url?$query")["url"].asString.substringBefore(' ')

    /**
     * Scrolls first so the holder at pos is laid out; the 100 ms settle lets the layout pass run
     * before findViewHolderForAdapterPosition, whose !! fails if it didn't.
     */
    private fun item(id: Int, pos: Int, long: Boolean = false) {
        val rv = driver.view<RecyclerView>(id)
        rv.scrollToPosition(pos)
        driver.settle(100)
        val v = rv.findViewHolderForAdapterPosition(pos)!!.itemView
        if (long) v.performLongClick() else v.performClick()
        driver.settle()
    }

    @Test
    fun listShowsGroupsChannelsAndRefreshesEndedProgrammes() {
        start()
        val a = list().expandableListAdapter
        assertEquals(listOf("General", "Kids", "Night"), (0 until a.groupCount).map { (a.getGroupView(it, false, null, list()).findViewById<TextView>(R.id.name)).text.toString() })
        assertEquals(listOf(101L, 102, 103, 201, 301, 302), channels().map { it.idChannel })
        // What the server reports as now playing on 101, taken here so the row's text can be
        // checked against it.
        val now = api("epg_current?cid=101")["epg"].asJsonObject
        assertEquals(now["progname"].asString, row(101).findViewById<TextView>(R.id.progname).text.toString())
        // TIME_TICK: a programme that has ended is fetched again through getEpgCurrent
        channels()[0].apply { epgProgname = "ended"; epgEnd = 1 }
        driver.app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        driver.settleUntil { channels()[0].epgProgname != "ended" }
        // Both name and end time must now be the server's current ones, not the forced values.
        assertEquals(now["progname"].asString to now["ut_end"].asLong, channels()[0].run { epgProgname to epgEnd })
    }

    @Test
    fun longPressTogglesAFavouriteOnTheServer() {
        start()
        row(102).performLongClick()
        // The flag changes only after the server has answered, hence the wait.
        driver.settleUntil { channels().first { it.idChannel == 102L }.isFavorite }
        assertEquals(driver.app.getString(R.string.add_favorite_description), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, row(102).findViewById<View>(R.id.favorite).visibility)
        // Checks the server's own list, proving the change was sent and not only shown locally.
        assertTrue(api("channels_list?icon=1").toString().contains("\"favorite_place\":1"))
        row(102).performLongClick()
        driver.settleUntil { !channels().first { it.idChannel == 102L }.isFavorite }
        // The second long press clears the flag on the server.
        assertTrue(!api("channels_list?icon=1").toString().contains("favorite_place"))
    }

    @Test
    fun playsAChannelItsDaysEpgTheArchiveAndPreviousNext() {
        start()
        play(101)
        assertTrue(fragment() is ChannelInfoFragment)
        assertEquals("One News", driver.view<TextView>(R.id.name).text.toString())
        assertEquals(url("cid=101"), uri())
        // yesterday in the day strip (today is in the middle, at 14)
        item(R.id.calendar, 13)
        val day = LocalDate.now().minusDays(1)
        // The EPG day is asked for in ddMMyy form; a yesterday of the 5th of March 2024 becomes
        // 050324.
        val epg = api("epg?cid=101&day=" + day.format(DateTimeFormatter.ofPattern("ddMMyy")))["epg"].asJsonArray
        val shownEpg = { driver.view<RecyclerView>(R.id.epg).adapter!!.let { a -> (0 until a.itemCount).map { (a as EpgRecyclerAdapter).getItem(it)!!.utStart } } }
        // The strip's click loads the day asynchronously, so the test waits for the exact start
        // times rather than any list.
        driver.settleUntil { shownEpg() == epg.map { it.asJsonObject["ut_start"].asLong } }
        assertEquals(epg.map { it.asJsonObject["ut_start"].asLong }, shownEpg())
        // a past programme plays from the archive
        val gmt = epg[2].asJsonObject["ut_start"].asLong
        item(R.id.epg, 2)
        driver.settleUntil { uri()!!.contains("gmt=$gmt") }
        assertEquals(url("cid=101&gmt=$gmt"), uri())
        // previous and next programme, once the programme that plays is shown
        val shown = { i: Int -> driver.settleUntil { driver.view<TextView>(R.id.progname).text.toString() == epg[i].asJsonObject["progname"].asString } }
        shown(2)
        driver.view<View>(R.id.prev).performClick()
        val prev = epg[1].asJsonObject["ut_start"].asLong
        driver.settleUntil { uri()!!.contains("gmt=$prev") }
        assertEquals(url("cid=101&gmt=$prev"), uri())
        shown(1)
        driver.view<View>(R.id.next).performClick()
        // Next from programme 1 returns to programme 2, the one first picked.
        driver.settleUntil { uri()!!.contains("gmt=$gmt") }
        assertEquals(url("cid=101&gmt=$gmt"), uri())
    }

    private fun enterCode(code: String) {
        // The code dialog opens only after the row's click has been handled.
        driver.settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.ch_password)!!.setText(code)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.settle()
    }

    @Test
    fun protectedChannelNeedsTheParentalCode() {
        start()
        row(301).performClick()
        enterCode("1111")
        driver.settleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(driver.app.getString(R.string.error_protected_title), ShadowToast.getTextOfLatestToast())
        // A wrong code must leave the player without any media item.
        assertEquals(null, uri())
        // Back is pressed before the row is tapped again.
        driver.key(android.view.KeyEvent.KEYCODE_BACK)
        row(301).performClick()
        enterCode("0000")
        driver.settleUntil { uri() != null }
        assertEquals(url("cid=301&protect_code=0000"), uri())
        // An accepted code is saved locally for later use.
        assertEquals("0000", App.prefs.getString("protected_code", ""))
    }

    @Test
    fun continueOpensTheLastChannel() {
        start()
        play(102)
        // Set after the first play, so only the next launch reads it.
        App.prefs.edit().putInt("play_continue", 1).commit()
        driver.launch()
        // No tap here: the relaunch alone must open the info screen and play 102.
        driver.settleUntil { uri() != null }
        assertTrue(fragment() is ChannelInfoFragment)
        assertEquals(url("cid=102"), uri())
    }

    @Test
    fun expandThenLeaveHandsTheRotationBackToTheSensor() {
        start()
        play(101)
        // Turns auto-rotation on, so handing the orientation back should give SENSOR.
        Settings.System.putInt(driver.app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        driver.view<View>(R.id.expand).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, driver.activity.requestedOrientation)
        driver.view<View>(R.id.l_channels).performClick()
        // 5100 ms of clock passes before the requested orientation is read again.
        driver.settle(5100)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, driver.activity.requestedOrientation)
    }

    @Test
    fun tabsAndBack() {
        start()
        // Opening VOD, then settings, stacks tabs so that Back is checked step by step.
        driver.view<View>(R.id.l_vod).performClick()
        driver.settle()
        assertTrue(fragment() is md.idc.iptv.ui.mobile.main.vod.VodFragment)
        driver.view<View>(R.id.l_settings).performClick()
        driver.settle()
        assertTrue(fragment() is md.idc.iptv.ui.mobile.main.settings.SettingsFragment)
        driver.activity.onBackPressed()
        driver.settle()
        assertTrue(fragment() is md.idc.iptv.ui.mobile.main.vod.VodFragment)
        driver.activity.onBackPressed()
        driver.settle()
        assertTrue(fragment() is ChannelsFragment)
        play(101)
        // With a channel open, Back leaves the info screen for the list, not the app.
        driver.activity.onBackPressed()
        driver.settle()
        assertTrue(fragment() is ChannelsFragment)
    }
}
