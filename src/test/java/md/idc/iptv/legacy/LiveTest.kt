/*
 * Exercises live TV. Login fills the AccountActivity form, then the tests use the phone channel
 * list, an ExpandableListView of Group objects. They also cover exo's PlayerActivity, the EPG
 * screen with its day picker, the player overlay pages and, with the TV flag, the leanback live
 * rows. Playback checks read the current media item's URI from the StyledPlayerView's player. That
 * URI is compared with a URL built from the driver's server host plus timeshift=0 for live or
 * gmt=epoch seconds for archive. Realm data behind DB outlives a test, so login clears favourites
 * first.
 */
package md.idc.iptv.legacy

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.BrowseFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.StyledPlayerView
import exo.PlayerActivity
import io.realm.Realm
import io.realm.RealmList
import md.idc.iptv.AppDriver
import md.idc.iptv.AppTestRunner
import md.idc.iptv.R
import md.idc.iptv.activity.AccountActivity
import md.idc.iptv.controlles.DB
import md.idc.iptv.entities.Channel
import md.idc.iptv.entities.Group
import md.idc.iptv.entities.realm.EpgItemRealm
import md.idc.iptv.entities.realm.EpgRealm
import md.idc.iptv.fragments.player.epg.ChannelsPlayerFragment
import md.idc.iptv.fragments.player.epg.EpgPlayerFragment
import md.idc.iptv.fragments.player.epg.PlayerOverlayFragment
import md.idc.iptv.tv.TVLiveFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.ZoneOffset

/** The older Java version's live TV: channel list, player, EPG and overlay on the phone, the Live row on TV. */
@RunWith(AppTestRunner::class)
class LiveTest {
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    /**
     * Fills the login form field by field; on the phone UI it also waits for the channel groups to
     * load.
     */
    private fun login(tvUi: Boolean = false) {
        // toList copies the favourites first, so removing them does not alter the collection being
        // iterated.
        DB.getFavoriteChannels().toList().forEach { DB.removeFavoriteChannel(it) }  // the Realm stand-in outlives a test
        Settings.Secure.putString(driver.app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Committed synchronously, so AccountActivity reads the flag when it starts.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putBoolean(driver.app.getString(R.string.tv_ui_key), tvUi).commit()
        driver.start(Intent(driver.app, AccountActivity::class.java))
        // positive_fab moves past the first question to the username and password form.
        driver.view<View>(R.id.positive_fab).performClick()
        driver.view<EditText>(R.id.existing_acc_username_text).setText("1001")
        driver.view<EditText>(R.id.existing_acc_pass_text).setText("1234")
        driver.view<View>(R.id.existing_acc_login).performClick()
        // Allows up to 20 s for the login reply, seen as the next activity being started.
        driver.settleUntil(20000) { shadowOf(driver.app).peekNextStartedActivity() != null }  // the stand-in has answered
        driver.follow()
        // More than one group means the channel list has loaded; the TV UI has no such list.
        if (!tvUi) driver.settleUntil { groups().size > 1 }
    }

    private fun list() = driver.view<ExpandableListView>(R.id.tv_exp_list)
    /**
     * Re-read on every call, so a refresh of the list is seen.
     */
    private fun groups() = (0 until list().expandableListAdapter.groupCount).map { list().expandableListAdapter.getGroup(it) as Group }

    /** Taps the channel in the phone list, as a finger does. */
    private fun tap(cid: Int) {
        // indexOfLast picks the last group holding the channel, so a favourite also shown in group
        // 0 is still found in its own group.
        val g = groups().indexOfLast { gr -> gr.channels.any { it.id == cid } }
        val c = groups()[g].channels.indexOfFirst { it.id == cid }
        // Expanding first matters because flat positions count only visible children.
        list().expandGroup(g)
        // For example, child 0 of expanded group 0 is flat position 1, after its group header.
        val flat = list().getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c))
        list().performItemClick(null, flat, 0)
        driver.settle(1000)
    }

    /** What the channel player plays. */
    private fun playing(): String {
        driver.follow()
        assertEquals(PlayerActivity::class.java, driver.activity.javaClass)
        // Fails unless the player is exo's PlayerActivity; returns the URI of the current media
        // item.
        return driver.view<StyledPlayerView>(R.id.player_view).player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
    }

    /**
     * Channel URL with server s1 and bitrate 1500; tests append the timeshift or gmt parameter.
     */
    private fun stream(cid: Int) = "${driver.server.host}/stream/$cid.m3u8?server=s1&bitrate=1500"

    @Test
    fun phoneListShowsChannelsAndFavourites() {
        login()
        assertEquals(listOf("General", "Kids", "Night"), groups().map { it.name })
        assertEquals(listOf(101, 102, 103), groups()[0].channels.map { it.id })
        // Marks 102 as a favourite directly in the DB; the list shows it only after its refresh.
        DB.updateFavoriteChannel(102, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))  // the 60 s refresh
        // Once shown, the favourites group comes first with id 0.
        driver.settleUntil { groups()[0].id == 0L }
        assertEquals(driver.app.getString(R.string.favorite_group), groups()[0].name)
        assertEquals(listOf(102), groups()[0].channels.map { it.id })
    }

    @Test
    fun channelPlaysTheUrlTheServerGave() {
        login()
        tap(101)
        // Live playback appends timeshift=0 to the URL.
        assertEquals(stream(101) + "&timeshift=0", playing())
    }

    @Test
    fun playerPausesInTheBackground() {
        login()
        tap(101)
        playing()
        val player = driver.view<StyledPlayerView>(R.id.player_view).player!!
        // pause then stop is what pressing the home key does to the activity.
        driver.controller!!.pause().stop()  // the home key
        assertFalse(player.playWhenReady)
        // Coming back resumes playback.
        driver.controller!!.restart().resume()
        assertTrue(player.playWhenReady)
    }

    @Test
    fun protectedChannelAsksForTheCode() {
        login()
        // Channel 301 is protected, so tapping it shows a code dialog instead of playing.
        tap(301)
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.ch_password)!!.setText("0000")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        driver.settle(1000)
        // After code 0000 the channel plays at its normal live URL.
        assertEquals(stream(301) + "&timeshift=0", playing())
    }

    @Test
    fun epgOfAChosenDayAndArchivePlay() {
        login()
        // Builds the child view for channel 101, group 0 child 0, and clicks its EPG icon, which
        // opens the EPG screen.
        list().expandableListAdapter.getChildView(0, 0, false, null, list()).findViewById<View>(R.id.ivChild_record).performClick()  // 101's EPG icon
        driver.settle()
        shadowOf(driver.activity).clickMenuItem(R.id.favorite)  // favourite on
        assertEquals(101, DB.getFavoriteChannel(101).idChannel)
        // The same item sent with isChecked true removes the favourite.
        driver.activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.favorite).apply { isChecked = true })  // and off
        assertEquals(null, DB.getFavoriteChannel(101))
        // The second child of the DayScrollDatePicker is its RecyclerView of days.
        val days = driver.view<md.idc.iptv.view.date.DayScrollDatePicker>(R.id.date_picker).getChildAt(1) as RecyclerView
        // Scrolls first, so position 12 has a view holder to click.
        days.scrollToPosition(12); driver.settle()
        days.findViewHolderForAdapterPosition(12)!!.itemView.performClick()  // two days ago
        driver.settleUntil { driver.view<RecyclerView>(R.id.epg_list).adapter!!.itemCount > 0 }
        val items = driver.view<RecyclerView>(R.id.epg_list)
        // Midnight UTC two days before today, in epoch seconds, the start of the archive URL's gmt
        // value.
        val twoDaysAgo = java.time.LocalDate.now(ZoneOffset.UTC).minusDays(2).atStartOfDay(ZoneOffset.UTC).toEpochSecond()
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        driver.settle(1000)
        assertEquals(stream(101) + "&gmt=" + twoDaysAgo, playing())  // its first programme starts at 00:00
    }

    @Test
    fun mainScreenDropsExpiredEpgDaysWithTheirItems() {
        login()
        // An EPG day with two items and modified 0, so it counts as stored long ago.
        DB.updateEpg(EpgRealm(101, "010120", RealmList(EpgItemRealm(1577836800, "News"), EpgItemRealm(1577840400, "Film"))).apply { modified = 0 })
        driver.start(Intent(driver.app, md.idc.iptv.activity.MainActivity::class.java))  // clears the EPG days stored more than a day ago
        assertEquals(null, DB.getEpg(101, "010120"))
        // The items go along with their day: no EpgItemRealm named News is left.
        assertEquals(0, Realm.getDefaultInstance().where(EpgItemRealm::class.java).equalTo("programName", "News").count())
    }

    /** Clicks the row of the overlay's page whose item matches. */
    private fun overlayClick(page: Class<*>, match: (Any) -> Boolean) {
        // The overlay is in the support fragment manager under epg_overlay; its pages are its
        // child fragments.
        val overlay = (driver.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.epg_overlay) as PlayerOverlayFragment
        val lv = overlay.childFragmentManager.fragments.first { page.isInstance(it) }.requireView().findViewById<ListView>(R.id.list)
        // Waits for the page's list to fill before matching.
        driver.settleUntil { lv.adapter.count > 0 }
        val pos = (0 until lv.adapter.count).first { match(lv.adapter.getItem(it)) }
        // The row view comes from getView, so the click handler gets a real row view.
        lv.performItemClick(lv.adapter.getView(pos, null, lv), pos, 0)
        driver.settle(1000)
    }

    @Test
    fun overlayZapsBrowsesAndPlaysArchive() {
        login()
        tap(101)
        playing()
        // Tapping the player view brings up the overlay.
        driver.view<View>(R.id.player_view).performClick()
        driver.settle()
        // Choosing another channel on the channels page switches playback to it.
        overlayClick(ChannelsPlayerFragment::class.java) { (it as Channel).id == 102 }
        assertEquals(stream(102) + "&timeshift=0", playing())
        overlayClick(ChannelsPlayerFragment::class.java) { (it as Channel).id == 101 }  // a video channel: its EPG page
        val today = java.time.LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond()
        // Picking today's programme that starts at UTC midnight plays it from the archive.
        overlayClick(EpgPlayerFragment::class.java) { (it as EpgItemRealm).utStart == today }
        assertEquals(stream(101) + "&gmt=" + today, playing())
    }

    @Test
    fun tvLiveRowListsChannelsAndPlays() {
        login(tvUi = true)
        // The favourite is set before the live screen opens, so the favourites row comes first.
        DB.updateFavoriteChannel(102, null)
        val home = driver.activity.fragmentManager.findFragmentById(R.id.content) as BrowseFragment
        // The first item of the home's first row is the Live entry.
        val live = (home.adapter.get(0) as androidx.leanback.widget.ListRow).adapter.get(0)
        home.onItemViewClickedListener.onItemClicked(null, live, null, null)
        driver.settleUntil { driver.activity.fragmentManager.findFragmentById(R.id.content) is TVLiveFragment }
        val tvLive = driver.activity.fragmentManager.findFragmentById(R.id.content) as TVLiveFragment
        // More than one row means the channel rows have arrived.
        driver.settleUntil { tvLive.adapter != null && tvLive.adapter.size() > 1 }
        val rows = (0 until tvLive.adapter.size()).map { tvLive.adapter.get(it) as androidx.leanback.widget.ListRow }
        assertEquals(listOf(driver.app.getString(R.string.favorite_group), "General", "Kids", "Night"), rows.map { it.headerItem.name })
        assertEquals(102, (rows[0].adapter.get(0) as Channel).id)
        val channel = rows[1].adapter.get(0) as Channel
        assertEquals(101, channel.id)
        tvLive.onItemViewClickedListener.onItemClicked(null, channel, null, rows[1])
        driver.settle(1000)
        // A click in the TV row plays the same live URL as the phone list.
        assertEquals(stream(101) + "&timeshift=0", playing())
    }
}
