/*
 * Plays ivi titles through IviPlayerActivity on the phone UI. card logs in, fakes the promo's
 * result without starting it, and opens a title's details activity. play and await then step the
 * player loop while creating its surface by hand. The class-level Config applies
 * ShadowPlayerSurfaceView to every test. Tests check the player's state, read by reflection from
 * the activity's mPlayer field, and the media requests logged by the IviSdkServer. The surface
 * field is shared by all await calls within a test, so each SurfaceView is set up once however
 * many waits follow.
 */
package md.idc.iptv.legacy

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import md.idc.iptv.AppDriver
import md.idc.iptv.AppTestRunner
import md.idc.iptv.Login
import md.idc.iptv.IdcApp
import md.idc.iptv.R
import md.idc.iptv.activity.AccountActivity
import md.idc.iptv.activity.DetailsIviActivity
import md.idc.iptv.activity.IviPlayerActivity
import md.idc.iptv.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import ru.valvonex.constants.GeneralConstants
import ru.valvonex.player.IviPlayerTest
import ru.valvonex.sdk.IviPlayer
import ru.valvonex.sdk.IviPlayerError
import ru.valvonex.sdk.IviPlayerLocalization
import ru.valvonex.sdk.IviPlayerQuality
import stubs.ivi.IviServer
import stubs.ivisdk.IviSdkServer
import java.io.File

/** Watching ivi titles from the older version's card: IviPlayerActivity, the video SDK, its servers' stand-in. */
@RunWith(AppTestRunner::class)
@Config(shadows = [IviPlayerTest.ShadowPlayerSurfaceView::class])
class IviWatchTest {
    private val driver = AppDriver()
    /**
     * Directory of the JSON files both servers answer from; the stubs.dir property overrides the
     * default relative path.
     */
    private val stubs = File(System.getProperty("stubs.dir", "../stubs"), "data")
    private val ivi = IviServer.start(0, File(stubs, "ivi.json"))
    private val sdk = IviSdkServer.start(0, File(stubs, "ivisdk.json"))

    @After
    fun close() { driver.close(); ivi.stop(); sdk.stop() }

    /** Logs in (subscriber 1001, ivi session "session-alice"), passes the ivi promo and opens the title's card. */
    private fun card(title: String, series: Boolean = false) {
        // Set before any player starts, so the SDK sends its media requests to the sdk server.
        System.setProperty(GeneralConstants.DevelopOptions.URL_REPLACEMENT_PROPERTY, sdk.urlReplacement())
        // Committed before AccountActivity starts, so the app's ivi calls reach this server.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putString(IdcApp.IVI_HOST_KEY, ivi.host).commit()
        driver.start(Intent(driver.app, AccountActivity::class.java))
        Login.enter(driver, "1001", "1234")
        // Kept so the promo's result can be delivered to the home activity once the promo has been
        // started.
        val home = driver.controller
        (driver.activity as MainActivity).onNavigationItemSelected(driver.view<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_ivi))
        // Waits until selecting ivi has started the promo for result.
        driver.settleUntil { shadowOf(driver.app).peekNextStartedActivityForResult() != null }
        val promo = shadowOf(driver.activity).nextStartedActivityForResult.intent
        // Drains the app-level queue, so the promo is no longer the next started activity when
        // follow runs later.
        shadowOf(driver.app).nextStartedActivity
        driver.controller = home
        shadowOf(driver.activity).receiveResult(promo, Activity.RESULT_OK, null)
        driver.settle(2000)
        // Series titles are under the Series tab, which must be opened first.
        if (series) click(R.id.name, "Series")
        click(R.id.movies_item_name, title)
        // Moves the driver into the details activity started by the item click.
        driver.follow()
        driver.settleUntil { driver.activity.findViewById<View>(R.id.serie_type_name) != null }  // rows come once the poster is in
    }

    /**
     * Only visible views with the given id count, so the same text elsewhere on screen is skipped.
     */
    private fun click(id: Int, text: String) {
        val found = ArrayList<View>().also { driver.activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        // Walks up from the match to the nearest ancestor with a click listener; either first call
        // throws if nothing fits.
        generateSequence(found.first { it.id == id && it.isShown }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        driver.settle(1500)
    }

    /** Follows the card into IviPlayerActivity and runs it, with its surface made, until the condition holds. */
    private fun play(until: () -> Boolean) {
        driver.follow()
        assertTrue(driver.activity is IviPlayerActivity)
        await(until)
    }

    /**
     * The last SurfaceView fed through its holder callbacks; a new view from the player gets the
     * callbacks again.
     */
    private var surface: SurfaceView? = null

    private fun await(condition: () -> Boolean) {
        // A 30 s wall-clock limit; on timeout the failure text carries the screen and the media
        // request log.
        val end = System.currentTimeMillis() + 30000
        while (!condition()) {
            assertTrue("timed out: " + driver.screen() + sdk.mediaRequests(), System.currentTimeMillis() < end)
            (driver.view<FrameLayout>(R.id.player_layout).getChildAt(0) as? SurfaceView)?.takeIf { it != surface }?.let { s ->
                surface = s  // the platform makes the surface once the view is attached: done here by hand
                val holder = shadowOf(s).fakeSurfaceHolder
                holder.callbacks.forEach { it.surfaceCreated(holder); it.surfaceChanged(holder, 0, 1280, 720) }
            }
            // Short settles let the player's main-looper work run between checks.
            driver.settle(50)
        }
    }

    private fun text(id: Int) = driver.view<TextView>(id).text.toString()
    /**
     * Read by reflection on each access, so it gets the player of the current activity; the cast
     * fails unless the driver is on IviPlayerActivity.
     */
    private val player get() = IviPlayerActivity::class.java.getDeclaredField("mPlayer").apply { isAccessible = true }.get(driver.activity) as IviPlayer

    /** Chooses an item of the player's options popup, then the entry of its dialog. */
    private fun option(item: Int, entry: (Any) -> Boolean) {
        // The more button opens the options popup, which is then read from the private mPopup
        // field.
        driver.view<View>(R.id.player_overlay_more).performClick()
        val popup = IviPlayerActivity::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(driver.activity) as PopupMenu
        // Runs the popup item's action as if the user had chosen it.
        popup.menu.performIdentifierAction(item, 0)
        // The item opens an AlertDialog list; the first adapter entry that matches is clicked.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        shadowOf(dialog).clickOnItem((0 until dialog.listView.adapter.count).first { entry(dialog.listView.adapter.getItem(it)) })
    }

    @Test
    fun freeTitle() {
        card("Summer Lake")
        click(R.id.serie_type_name, driver.app.getString(R.string.watch))
        // Playback is confirmed by the 0:40 length and an elapsed time past 0:00.
        play { text(R.id.player_overlay_length) == "0:40" && text(R.id.player_overlay_time) != "0:00" && text(R.id.player_overlay_time).isNotEmpty() }
        assertEquals("Summer Lake", text(R.id.player_overlay_title))
        assertTrue(sdk.mediaRequests().toString(), sdk.mediaRequests().any { it.startsWith("GET /media/9001/") })
    }

    @Test
    fun trailerOfAPaidTitle() {
        card("Grey Harbour")
        // the card's TRAILER case (no row of the card carries it): the title's first additional data
        val trailer = Class.forName("md.idc.iptv.activity.DetailsIviActivity\$SeriesType").enumConstants.first { it.toString() == "TRAILER" }
        // The IviData comes from the first declared constructor, called by reflection with 9002, 0
        // and the TRAILER constant, in that order.
        val tag = DetailsIviActivity.IviData::class.java.declaredConstructors[0].apply { isAccessible = true }.newInstance(9002, 0, trailer)
        (driver.activity as DetailsIviActivity).onClick(View(driver.activity).apply { this.tag = tag })
        // The click goes through the activity's onClick with a bare View carrying the IviData as
        // its tag.
        play { player.state == IviPlayer.State.PLAYING }
        assertTrue(player.isTrailer)
        // The trailer is requested as HLS under media id 90021.
        assertTrue(sdk.mediaRequests().contains("GET /media/90021/trailer/HLS-VOD.m3u8"))
    }

    @Test
    fun paidTitleNotBought() {
        card("Grey Harbour")
        click(R.id.serie_type_name, driver.app.getString(R.string.watch))
        // A paid title that was not bought ends in an alert dialog rather than in playback.
        play { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(IviPlayerError.PURCHASE_NEEDED.Message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // No media request was made at all, so the purchase check stops playback before any
        // streaming.
        assertTrue(sdk.mediaRequests().isEmpty())
    }

    @Test
    fun qualityAndLanguage() {
        card("Summer Lake")
        click(R.id.serie_type_name, driver.app.getString(R.string.watch))
        play { player.state == IviPlayer.State.PLAYING }
        // Choosing LOW restarts the stream, and the request for MP4-lo.mp4 shows the choice took
        // effect.
        option(R.id.quality) { it == IviPlayerQuality.LOW }
        await { sdk.mediaRequests().any { it.startsWith("GET /media/9001/") && it.endsWith("/MP4-lo.mp4") } && player.state == IviPlayer.State.PLAYING }
        // Language entries are IviPlayerLocalization objects, matched here by LangCode.
        option(R.id.language) { (it as IviPlayerLocalization).LangCode == "en" }
        // The en request still ends in MP4-lo.mp4, so the quality choice survives the language
        // change.
        await { sdk.mediaRequests().contains("GET /media/9001/en/MP4-lo.mp4") && player.state == IviPlayer.State.PLAYING }
    }

    @Test
    fun pauseResumeSeek() {
        card("Summer Lake")
        click(R.id.serie_type_name, driver.app.getString(R.string.watch))
        play { player.state == IviPlayer.State.PLAYING }
        // The same button pauses and resumes.
        driver.view<View>(R.id.player_overlay_play).performClick()
        await { player.state == IviPlayer.State.PAUSED }
        driver.view<View>(R.id.player_overlay_play).performClick()
        await { player.state == IviPlayer.State.PLAYING }
        driver.view<View>(R.id.player_overlay_forward).performClick()  // +30 s
        // Seek bar progress is in milliseconds, so 30000 is the 30 s jump.
        await { driver.view<SeekBar>(R.id.player_overlay_seekbar).progress >= 30000 }
        // The info text, shown as the failure message, should start with the +0:30 jump.
        assertTrue(text(R.id.player_overlay_textinfo), text(R.id.player_overlay_textinfo).startsWith("+0:30"))
    }

    @Test
    fun seriesEpisode() {
        card("Quiet Street", series = true)
        click(R.id.serie_type_name, "Season 2")
        click(R.id.movies_item_name, "Quiet Street. Season 2. Episode 1")
        play { player.state == IviPlayer.State.PLAYING }
        // Season 2 Episode 1 is requested under media id 9101201.
        assertTrue(sdk.mediaRequests().toString(), sdk.mediaRequests().any { it.startsWith("GET /media/9101201/") })
    }
}
