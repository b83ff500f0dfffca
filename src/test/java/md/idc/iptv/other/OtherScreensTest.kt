/*
 * Robolectric tests that open screens directly with an explicit Intent carrying the extras their
 * callers would pass, after a numpad login, then check what the screen lists or plays. The helpers
 * read the same test server's JSON API with the session id in App.sid to build both the extras and
 * the expected values, so each test calls login() before any api() call. playing() reads the URI
 * of the media item loaded into the screen's PlayerView. init sets a system property before it
 * constructs the driver, and close() shuts the driver and then clears that property.
 */
package md.idc.iptv.other

import android.app.AlertDialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import md.idc.iptv.App
import md.idc.iptv.AppDriver
import md.idc.iptv.AppTestRunner
import md.idc.iptv.PlayMode
import md.idc.iptv.R
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.ui.view.CustomSpinner
import md.idc.iptv.utils.helpers.putEnum
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The screens of other versions, each opened by the intent its callers build. */
@RunWith(AppTestRunner::class)
class OtherScreensTest {
    /**
     * Assigned in init rather than at the declaration, so the system property is already set when
     * AppDriver is constructed.
     */
    private val driver: AppDriver
    /**
     * Turns JSON elements from api() into the app's model classes (Channel, Epg, Vod, VodInfo),
     * which then serve as intent extras and as expected values.
     */
    private val gson = Gson()

    init {
        // activities get display contexts, as on a device (the player and EPG rows size themselves by the display)
        System.setProperty("robolectric.createActivityContexts", "true")
        driver = AppDriver()
    }

    @After
    fun close() {
        driver.close()
        System.clearProperty("robolectric.createActivityContexts")
    }

    /** The global numpad login: digits from the keys, Enter after each field. */
    private fun login() {
        // Digits are typed as key events: KEYCODE_0..KEYCODE_9 are consecutive, so the character
        // '3' becomes KEYCODE_0 + 3, which is KEYCODE_3.
        driver.start(Intent(driver.app, md.idc.iptv.ui.global.login.LoginActivity::class.java))
        for (text in listOf("1001", "1234")) {
            text.forEach { driver.key(KeyEvent.KEYCODE_0 + (it - '0')) }
            // Enter is clicked after each field, first after the account number and then after the
            // password.
            driver.view<View>(R.id.numEnter).performClick()
        }
        // Polls for up to 20 × 500 ms for the session id to appear, and does no further settling
        // once it is set. If login never completes, nothing fails here; the failure surfaces later
        // at App.sid or api().
        repeat(20) { if (App.sid.isEmpty()) driver.settle(500) }
    }

    /**
     * The path must already contain a '?' query, because the session is appended with '&'. For
     * example, "epg?cid=7&day=X" becomes host/api/json/epg?cid=7&day=X&SSID=<sid>. The request is
     * a blocking read on the test thread.
     */
    private fun api(path: String): JsonObject =
        JsonParser.parseString(URL("${driver.server.host}/api/json/$path&SSID=${App.sid}").readText()).asJsonObject

    /**
     * Flattens every group's channels into one list in server order, so first() is the first
     * channel of the first group.
     */
    private fun channels() = api("channels_list?mode=1").getAsJsonArray("groups")
        .flatMap { it.asJsonObject.getAsJsonArray("channels") }.map { gson.fromJson(it, Channel::class.java) }

    /**
     * Formats today plus offset days as day, month and two-digit year with no separators, which is
     * the form the epg call and EpgActivity's "date" extra take.
     */
    private fun day(offset: Int) = LocalDate.now().plusDays(offset).toString("ddMMyy")

    private fun epg(channel: Channel, day: String) =
        api("epg?cid=${channel.idChannel}&day=$day").getAsJsonArray("epg").map { gson.fromJson(it, Epg::class.java) }

    /**
     * Each !! throws if the screen has no player or no loaded item yet, which is why every caller
     * settles first.
     */
    private fun playing(): String = driver.view<PlayerView>(R.id.player_view).player!!.currentMediaItem!!.localConfiguration!!.uri.toString()

    @Test
    fun globalLoginLogsIn() {
        login()
        assertTrue(App.sid.isNotEmpty())
        // The screen reached after the global login must be the mobile MainActivity.
        assertEquals(md.idc.iptv.ui.mobile.main.MainActivity::class.java, driver.follow().javaClass)
    }

    @Test
    fun channelPlayerPlaysArchiveAndZaps() {
        login()
        // Needs a channel that has an archive and is not protected, so both the live case and the
        // archive case can play without a code prompt.
        val channel = channels().first { it.hasArchive && !it.isProtected }
        val player = md.idc.iptv.ui.global.player.channels.PlayerChannelActivity::class.java
        driver.start(Intent(driver.app, player).putExtras(bundleOf("channel" to channel)))
        driver.settle(1500)
        // Live play is a /stream/<id> URL with no gmt parameter.
        assertTrue(playing(), playing().contains("/stream/${channel.idChannel}") && !playing().contains("gmt="))

        // Index 3 requires yesterday's EPG for this channel to hold at least four programmes.
        val show = epg(channel, day(-1))[3]
        // The same activity is started again with the programme and an Archive mode. The mode goes
        // in through putEnum, not as a plain bundle value.
        driver.start(Intent(driver.app, player).putExtras(bundleOf("channel" to channel, "epg" to show).apply { putEnum("mode", PlayMode.Archive) }))
        driver.settle(1500)
        // An archive play adds gmt equal to the programme's start time.
        assertTrue(playing(), playing().contains("/stream/${channel.idChannel}") && playing().contains("gmt=${show.utStart}"))

        // A digit key starts numeric channel entry. The 3 s settle gives the entry time to be
        // applied, and the digit is still shown in t_enter_nums afterwards.
        driver.key(KeyEvent.KEYCODE_2)
        driver.settle(3000)
        assertEquals("2", driver.view<TextView>(R.id.t_enter_nums).text.toString())
        // Takes the id between "/stream/" and the next dot. For example,
        // ".../stream/102.m3u8?gmt=5" gives 102, and the dots in the host are skipped because of
        // substringAfter. The player must have moved to another channel.
        assertNotEquals(channel.idChannel, playing().substringAfter("/stream/").substringBefore(".").toLong())
    }

    @Test
    fun mobileEpgShowsADay() {
        login()
        val channel = channels().first()
        driver.start(Intent(driver.app, md.idc.iptv.ui.mobile.epg.EpgActivity::class.java)
            .putExtras(bundleOf("date" to day(0), "channel" to channel)))
        driver.settle(1500)
        val list = driver.view<RecyclerView>(R.id.list)
        assertTrue(list.adapter!!.itemCount > 0)
        // The list must hold exactly as many rows as the server's EPG for that channel today.
        assertEquals(epg(channel, day(0)).size, list.adapter!!.itemCount)
    }

    @Test
    fun vodPlayerPlays() {
        login()
        val vod = gson.fromJson(api("vod_list?type=last&page=1&nums=20").getAsJsonArray("rows")[0], Vod::class.java)
        // The film details come from vod_info's "film" object for the first film in the "last"
        // list.
        val info = gson.fromJson(api("vod_info?id=${vod.id}").get("film"), VodInfo::class.java)
        // the global player, and the older TV copy (tv/vod_player), from the same extras
        for (cls in listOf(md.idc.iptv.ui.global.player.vod.PlayerVodActivity::class.java, md.idc.iptv.ui.tv.vod_player.VodPlayerActivity::class.java)) {
            driver.start(Intent(driver.app, cls).putExtras(bundleOf("vod" to vod, "vod_info" to info)))
            driver.settle(1500)
            assertTrue(playing(), playing().contains("/vod/"))
        }
    }

    @Test
    fun mobileVodCardPlaysTheTappedEpisode() {
        login()
        // Consumes the activity that login started, so the later follow() returns what the episode
        // tap starts.
        driver.follow()  // the main screen
        // Relies on the server's "last" list containing the film with id 4; first() throws if it
        // does not.
        val vod = api("vod_list?type=last&page=1&nums=20").getAsJsonArray("rows").map { gson.fromJson(it, Vod::class.java) }.first { it.id == 4L }
        driver.start(Intent(driver.app, md.idc.iptv.ui.mobile.vodinfo.VodInfoActivity::class.java).putExtras(bundleOf("vod" to vod)))
        driver.settle(1500)
        // Taps adapter position 1, and the following follow() opens the player for that episode.
        driver.view<RecyclerView>(R.id.rv_detail_series).findViewHolderForAdapterPosition(1)!!.itemView.performClick()  // the second episode's row
        driver.follow()
        driver.settle(1500)
        // The expected URL is the one the server gives for that episode of film 4.
        assertTrue(playing(), playing().contains("/vod/4002."))
    }

    @Test
    fun tvVodPlayerShowsAFailedUrlRequest() {
        login()
        val vod = gson.fromJson(api("vod_list?type=last&page=1&nums=20").getAsJsonArray("rows")[0], Vod::class.java)
        val info = gson.fromJson(api("vod_info?id=${vod.id}").get("film"), VodInfo::class.java)
        // The film data is fetched before the server stops, so only the player's own URL request
        // fails.
        driver.server.stop()
        // Counts the toasts shown so far, so that exactly one new toast can be required for the
        // failed request.
        val toasts = ShadowToast.shownToastCount()
        driver.start(Intent(driver.app, md.idc.iptv.ui.tv.vod_player.VodPlayerActivity::class.java).putExtras(bundleOf("vod" to vod, "vod_info" to info)))
        driver.settle(1500)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
    }

    @Test
    fun mobileVodListsAndFilters() {
        login()
        driver.start(Intent(driver.app, md.idc.iptv.ui.mobile.vod.VodActivity::class.java))
        driver.settle(1500)
        val list = driver.view<RecyclerView>(R.id.rv_list)
        val all = list.adapter!!.itemCount
        assertTrue(all > 0)
        // The genre filter is a CustomSpinner placed as the action view of the toolbar's genre
        // item.
        val spinner = driver.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_genre).actionView as CustomSpinner
        val genre = api("genres_url?nums=1").getAsJsonArray("genres")[0].asJsonObject.get("id").asLong
        // The expected count is that genre's first page, fetched directly from the API.
        val expected = api("vod_list?type=last&page=1&nums=20&genre=$genre").getAsJsonArray("rows").size()
        // Opens the popup; window focus then returns with no choice made, which ends the user's
        // pick.
        spinner.performClick()
        driver.controller!!.windowFocusChanged(true)  // the popup closes with no pick
        // A selection made by code after the popup has closed must leave the list as it was.
        spinner.setSelection(2)  // then code moves the selection: no reload
        driver.settle(1500)
        assertEquals(all, list.adapter!!.itemCount)
        spinner.performClick()
        // A pick made while the popup is open must reload the list. Position 1 is expected to
        // match the first genre that genres_url returns.
        spinner.setSelection(1)
        driver.settle(1500)
        assertEquals(expected, list.adapter!!.itemCount)
        // Guards the filter check: if the genre held every film, the reload would be
        // indistinguishable from no reload.
        assertNotEquals(all, expected)
    }

    @Test
    fun mobileVodSearchStaysAfterResume() {
        login()
        driver.start(Intent(driver.app, md.idc.iptv.ui.mobile.vod.VodActivity::class.java))
        driver.settle(1500)
        val list = driver.view<RecyclerView>(R.id.rv_list)
        (driver.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView).setQuery("robot", false)
        driver.settle(1500)
        assertEquals(1, list.adapter!!.itemCount)
        // The search result must survive a pause and resume, with no reload of the full list.
        driver.controller!!.pause().resume()
        driver.settle(1500)
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun preferenceScreenStoresABitrate() {
        login()
        driver.start(Intent(driver.app, md.idc.iptv.ui.mobile.settings.SettingsActivity::class.java))
        driver.settle(1500)
        val fragment = (driver.activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.content) as PreferenceFragmentCompat
        // The server-side value before the change, read for account 1001.
        val before = driver.server.getSetting("1001", "bitrate")
        fragment.findPreference<androidx.preference.Preference>(driver.app.getString(R.string.bitrate_key))!!.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Takes the first dialog row whose value differs from the stored one, so the change can be
        // observed. first() throws if every row equals it.
        val choice = (0 until dialog.listView.count).first { App.settings!!.bitrate!!.names[it].value != before }
        dialog.listView.performItemClick(null, choice, 0)
        driver.settle(1500)
        // Choosing a row must send the new bitrate to the server.
        assertEquals(App.settings!!.bitrate!!.names[choice].value, driver.server.getSetting("1001", "bitrate"))
    }
}
