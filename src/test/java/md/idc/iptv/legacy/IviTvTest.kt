/*
 * Drives the app's ivi screens under Robolectric. Each test sets the TV or phone UI preference and
 * logs in, then opens an ivi entry of the home screen past the ivi login and promo. It then walks
 * the leanback catalogue, a card, search or the phone lists, and asserts on what they show. Two
 * servers started per instance answer from JSON files under the stubs.dir directory: one for the
 * ivi API and one for the video SDK's media. The home controller saved by login is put back into
 * the driver before each later navigation, so login must run first in every test.
 */
package md.idc.iptv.legacy

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.leanback.app.BrowseFragment
import androidx.leanback.app.DetailsFragment
import androidx.leanback.app.RowsFragment
import androidx.leanback.app.SearchFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.SparseArrayObjectAdapter
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import md.idc.iptv.AppDriver
import md.idc.iptv.AppTestRunner
import md.idc.iptv.IdcApp
import md.idc.iptv.Login
import md.idc.iptv.R
import md.idc.iptv.activity.AccountActivity
import md.idc.iptv.activity.IviPlayerActivity
import md.idc.iptv.activity.MainActivity
import md.idc.iptv.entities.ivi.IviVodItem
import md.idc.iptv.tv.DefaultItem
import md.idc.iptv.tv.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import ru.valvonex.constants.GeneralConstants
import ru.valvonex.player.IviPlayerTest
import stubs.ivi.IviServer
import stubs.ivisdk.IviSdkServer
import java.io.File

/** The older Java version's ivi screens on the TV UI (tv_ui_key), and ivi paging, against the ivi proxy stand-in. */
@RunWith(AppTestRunner::class)
class IviTvTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh driver and freshly
     * started servers.
     */
    private val driver = AppDriver()
    /**
     * Port 0 lets the server take a free port; login writes its host under IVI_HOST_KEY so the
     * app's ivi calls reach it.
     */
    private val ivi = IviServer.start(0, File(System.getProperty("stubs.dir", "../stubs"), "data/ivi.json"))
    /**
     * Serves the video SDK's media; play points the SDK here through a system property, and its
     * mediaRequests log is what the watch tests check.
     */
    private val sdk = IviSdkServer.start(0, File(System.getProperty("stubs.dir", "../stubs"), "data/ivisdk.json"))
    /**
     * Controller of the home activity reached after login, reused by ivi and favourites to return
     * there after other activities were started.
     */
    private var home: ActivityController<out Activity>? = null

    /**
     * Runs after every test, passed or failed, so open ports and live activities do not carry over
     * into the next test.
     */
    @After
    fun close() { driver.close(); ivi.stop(); sdk.stop() }

    /** Logs in through AccountActivity (as PartnersTest), on the TV or the phone UI. */
    private fun login(tvUi: Boolean) {
        // A fixed ANDROID_ID, stored before AccountActivity starts, so the app reads a known
        // device id during login.
        Settings.Secure.putString(driver.app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // commit writes synchronously, so the TV flag and ivi host are stored before
        // AccountActivity reads them.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putBoolean(driver.app.getString(R.string.tv_ui_key), tvUi)
            .putString(IdcApp.IVI_HOST_KEY, ivi.host).commit()
        driver.start(Intent(driver.app, AccountActivity::class.java))
        Login.enter(driver, "1001", "1234")
        // After Login.enter the driver's controller holds the home activity: MainActivity on the
        // phone UI, the TV home otherwise.
        home = driver.controller
    }

    /** Opens an ivi entry of the home screen (a TV home card, or a phone drawer item) through the ivi login and the promo. */
    private fun ivi(item: Int, runPromo: Boolean = true) {
        // Earlier steps may have left the driver on another activity, so the home controller is
        // restored first.
        driver.controller = home
        // A MainActivity means the phone UI, so the drawer item is selected directly; otherwise
        // MainFragment's click listener gets a DefaultItem built from the same menu id.
        if (driver.activity is MainActivity) (driver.activity as MainActivity).onNavigationItemSelected(driver.view<NavigationView>(R.id.nav_view).menu.findItem(item))
        else (fragment() as MainFragment).onItemViewClickedListener.onItemClicked(null, DefaultItem(item, R.string.ivi_tab, 0), null, null)
        // Waits until the ivi entry has started an activity for result, the promo, which shows the
        // ivi login step has finished.
        driver.settleUntil { shadowOf(driver.app).peekNextStartedActivityForResult() != null }
        // Takes the promo off the activity's queue; the next line drains the app-level queue, so
        // later peekNextStartedActivity calls do not return it.
        val promo = shadowOf(driver.activity).nextStartedActivityForResult
        shadowOf(driver.app).nextStartedActivity
        if (runPromo) driver.start(promo.intent).also { driver.controller!!.pause().stop().destroy() }  // skipped under the SDK's surface shadow (no surface frame for the promo's ExoPlayer)
        driver.controller = home
        // Delivering RESULT_OK for the promo intent lets the home screen go on to show the ivi
        // catalogue, whether or not the promo ran.
        shadowOf(driver.activity).receiveResult(promo.intent, Activity.RESULT_OK, null)
        // Gives the catalogue's requests to the ivi server time to return.
        driver.settle(2000)
    }

    /**
     * Reads the framework fragment manager, not the support one; both the TV home and the ivi
     * catalogue sit in R.id.content.
     */
    private fun fragment() = driver.activity.fragmentManager.findFragmentById(R.id.content)

    /** The list rows of a leanback adapter, as "header: title, title". */
    private fun rows(a: ObjectAdapter) = (0 until a.size()).map { a.get(it) }.filterIsInstance<ListRow>()
        .map { r -> r.headerItem.name + ": " + (0 until r.adapter.size()).joinToString { (r.adapter.get(it) as IviVodItem).title ?: "-" } }

    /** A page of the catalogue (a category header), its rows. */
    private fun page(header: Int): RowsFragment {
        // The index counts BrowseFragment headers, so page(0) and page(1) are its first two
        // categories.
        val browse = fragment() as BrowseFragment
        browse.setSelectedPosition(header)
        driver.settle(2000)
        // The selected page's rows are in a RowsFragment in scale_frame of the browse child
        // manager; the settle above lets it replace the previous page.
        return browse.childFragmentManager.findFragmentById(R.id.scale_frame) as RowsFragment
    }

    /** Clicks the card of this title in that row, as the remote's OK does, opens the card and returns its intent. */
    private fun card(rows: RowsFragment, row: String, title: String): Intent {
        // first throws if no row has this header, which fails the test.
        val r = (0 until rows.adapter.size()).first { (rows.adapter.get(it) as ListRow).headerItem.name == row }
        val items = (rows.adapter.get(r) as ListRow).adapter
        // A row view holder exists only for rows that are laid out, so the row must be on screen
        // after page.
        val grid = (rows.getRowViewHolder(r) as ListRowPresenter.ViewHolder).gridView
        (grid.findViewHolderForAdapterPosition((0 until items.size()).first { (items.get(it) as IviVodItem).title == title })
            as ItemBridgeAdapter.ViewHolder).viewHolder.view.performClick()
        // The intent is peeked, not taken, so follow can start it next; it is returned so a test
        // can open the card again.
        val intent = shadowOf(driver.app).peekNextStartedActivity()
        driver.follow()
        driver.settle(2000)
        return intent
    }

    /** The card's favourite action (id 0), its first label. */
    private fun favLabel() = (((fragment() as DetailsFragment).adapter.get(0) as DetailsOverviewRow).actionsAdapter as SparseArrayObjectAdapter).lookup(0) as Action

    /** Follows the card into IviPlayerActivity (the SDK pointed at its stand-in) and runs it, its surface made by hand, until the length shows. */
    private fun play(): String {
        // Must be set before IviPlayerActivity starts, so the SDK sends its media requests to the
        // sdk server.
        System.setProperty(GeneralConstants.DevelopOptions.URL_REPLACEMENT_PROPERTY, sdk.urlReplacement())
        driver.follow()
        assertTrue(driver.activity is IviPlayerActivity)
        // A 30 s wall-clock limit; on timeout the failure message carries the screen and the media
        // request log.
        val end = System.currentTimeMillis() + 30000
        // Remembers the surface already fed, so the callbacks run once for each new SurfaceView
        // the player adds.
        var surface: SurfaceView? = null
        while (driver.view<TextView>(R.id.player_overlay_length).text.isEmpty()) {
            assertTrue("timed out: " + driver.screen() + sdk.mediaRequests(), System.currentTimeMillis() < end)
            (driver.view<FrameLayout>(R.id.player_layout).getChildAt(0) as? SurfaceView)?.takeIf { it != surface }?.let { s ->
                surface = s
                // Robolectric makes no real surface, so each holder callback gets surfaceCreated,
                // then surfaceChanged at 1280x720 with format 0.
                shadowOf(s).fakeSurfaceHolder.let { h -> h.callbacks.forEach { it.surfaceCreated(h); it.surfaceChanged(h, 0, 1280, 720) } }
            }
            // Short settles let the player's main-looper work run between checks.
            driver.settle(50)
        }
        // The overlay's length text, such as "0:40".
        return driver.view<TextView>(R.id.player_overlay_length).text.toString()
    }

    /**
     * Clicks the first view showing this text, or its nearest ancestor with a click listener,
     * because a label usually sits inside the clickable row.
     */
    private fun clickText(text: String) {
        // FIND_VIEWS_WITH_TEXT matches text containing the given string, ignoring case; first
        // throws when nothing on screen matches.
        generateSequence(ArrayList<View>().also { driver.activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()
        driver.settle(1500)
    }

    @Test
    fun cardEpisodeRows() {
        login(true)
        // A series with seasons: each season becomes its own row of episodes.
        ivi(R.id.nav_ivi_new)
        card(page(1), "Detective", "Quiet Street")  // a row of one title
        // The expected rows are built as "Season 1: Quiet Street. Season 1. Episode 1, …" for
        // seasons 1 and 2, three episodes each, and compared with the whole details adapter.
        assertEquals(listOf("Season 1", "Season 2").map { s -> "$s: " + (1..3).joinToString { "Quiet Street. $s. Episode $it" } },
            rows((fragment() as DetailsFragment).adapter))
    }

    @Test
    fun cardEpisodePages() {
        login(true)
        ivi(R.id.nav_ivi_new)
        card(page(1), "All", "Home Again")  // 45 episodes, no seasons: a row per 40
        // The 45 episodes split at 40 give two rows, 1–40 and 41–45, with an en dash in each
        // header.
        assertEquals(listOf("Episodes 1–40: " + (1..40).joinToString { "Home Again. Episode $it" },
            "Episodes 41–45: " + (41..45).joinToString { "Home Again. Episode $it" }), rows((fragment() as DetailsFragment).adapter))
    }

    @Test
    fun cardFavourite() {
        login(true)
        ivi(R.id.nav_ivi_pop)
        val card = card(page(0), "Comedy", "Summer Lake")
        // label1 of the action with id 0 starts as the add label, since the title is not yet a
        // favourite on the server.
        assertEquals("Add to favourites", favLabel().label1)
        clickText("Add to favourites")  // added on the stand-in
        driver.start(card)  // the card again asks the stand-in
        driver.settle(2000)
        // Reopening the card reads its state from the server again, so the flipped label proves
        // the server stored the change.
        assertEquals("Remove from favourites", favLabel().label1)
        clickText("Remove from favourites")
        driver.start(card)
        driver.settle(2000)
        assertEquals("Add to favourites", favLabel().label1)
    }

    @Test
    @Config(shadows = [IviPlayerTest.ShadowPlayerSurfaceView::class])
    fun cardWatch() {
        login(true)
        // runPromo false: under the surface shadow the promo is not run, only its result faked.
        ivi(R.id.nav_ivi_pop, false)
        card(page(0), "Comedy", "Summer Lake")
        val details = fragment() as DetailsFragment
        // Row 0 of the details adapter is the overview row that holds the actions.
        val row = details.adapter.get(0) as DetailsOverviewRow
        (details.adapter.presenterSelector.getPresenter(row) as FullWidthDetailsOverviewRowPresenter).onActionClickedListener
            .onActionClicked((row.actionsAdapter as SparseArrayObjectAdapter).lookup(9001) as Action)  // Watch, as the presenter hands it on
        // The action looked up by id 9001 plays the title, whose length is 0:40; the request for
        // media 9001 is checked next.
        assertEquals("0:40", play())
        // The request log is the assertion message, so a failure shows what was requested instead.
        assertTrue(sdk.mediaRequests().toString(), sdk.mediaRequests().any { it.startsWith("GET /media/9001/") })
    }

    @Test
    @Config(shadows = [IviPlayerTest.ShadowPlayerSurfaceView::class])
    fun cardEpisodeWatch() {
        login(true)
        ivi(R.id.nav_ivi_new, false)
        card(page(1), "Detective", "Quiet Street")
        val details = fragment() as DetailsFragment
        // filterIsInstance skips the overview row, leaving the episode rows, and the Season 2 row
        // is found by its header.
        val row = (0 until details.adapter.size()).map { details.adapter.get(it) }.filterIsInstance<ListRow>().first { it.headerItem.name == "Season 2" }
        details.onItemViewClickedListener.onItemClicked(null, row.adapter.get(0), null, row)  // its first episode, as the rows hand a click on
        // The episode runs 0:30, and its media id 9101201 is asserted next.
        assertEquals("0:30", play())
        assertTrue(sdk.mediaRequests().toString(), sdk.mediaRequests().any { it.startsWith("GET /media/9101201/") })
    }

    @Test
    fun favourites() {
        login(true)
        ivi(R.id.nav_ivi_new)
        // The title is added from the catalogue's All row; the test then leaves the card and
        // reopens ivi on the favourites entry.
        card(page(1), "All", "Quiet Street")
        clickText("Add to favourites")
        driver.controller = home
        // Leaves the card on the home activity, so the home screen can take the next ivi click.
        driver.activity.fragmentManager.popBackStackImmediate()
        // The ivi login and promo run again for the favourites entry.
        ivi(R.id.nav_ivi_fav)
        // Exactly one row, holding only the title just added.
        assertEquals(listOf("Favourites: Quiet Street"), rows((fragment() as BrowseFragment).adapter))
    }

    @Test
    fun search() {
        login(true)
        ivi(R.id.nav_ivi_new)
        (fragment() as BrowseFragment).titleViewAdapter.searchAffordanceView.performClick()
        // The search affordance starts a search activity, which follow brings into the driver.
        driver.follow()
        (fragment() as SearchFragment).setSearchQuery("lake", true)
        driver.settle(1500)
        // Results come as one row, "Related films", with both titles that contain "lake".
        assertEquals(listOf("Related films: Lake Patrol, Summer Lake"), rows((fragment() as SearchFragment).rowsFragment.adapter))
    }

    @Test
    fun phoneSeriesPaging() {
        // Phone UI: ivi is a drawer item, and its lists are RecyclerViews that load more pages
        // when scrolled.
        login(false)
        ivi(R.id.nav_ivi)
        clickText("Series")
        clickText("Home Again")
        // Opening the title starts a details activity, which follow brings up.
        driver.follow()
        driver.settle(1500)
        // The all-series list loads episodes 30 at a time.
        clickText(driver.app.getString(R.string.all_series))
        val list = driver.view<RecyclerView>(R.id.ivi_movies_list)
        assertEquals(30, list.adapter!!.itemCount)  // page 1: episodes 1-30
        // Scrolling to the last loaded position, 29, makes the list ask for the next page.
        list.scrollToPosition(29)
        driver.settle(1500)
        assertEquals(45, list.adapter!!.itemCount)  // page 2: 31-45, the last
        list.scrollToPosition(44)
        driver.settle(1500)
        // Position 44 holds episode 45, so page 2 was appended after page 1 rather than replacing
        // it.
        assertEquals("Home Again. Episode 45", list.findViewHolderForAdapterPosition(44)!!.itemView.findViewById<TextView>(R.id.movies_item_name).text.toString())
    }

    @Test
    fun phoneCataloguePaging() {
        login(false)
        ivi(R.id.nav_ivi)
        clickText("Documentaries")  // 41 archive reels
        val list = driver.view<RecyclerView>(R.id.movies_list)
        assertEquals(40, list.adapter!!.itemCount)  // page 1: from 0 to 39
        list.scrollToPosition(39)  // the end of the grid asks for page 2
        driver.settle(1500)
        assertEquals(41, list.adapter!!.itemCount)  // page 2: from 40 to 79, the last title
        list.scrollToPosition(40)
        driver.settle(1500)
        // Position 40 holds the 41st title, the only item of page 2, so the pages join without a
        // gap.
        assertEquals("Archive Reel 41", list.findViewHolderForAdapterPosition(40)!!.itemView.findViewById<TextView>(R.id.movies_item_name).text.toString())
    }
}
