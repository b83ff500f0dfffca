/*
 * Drives the app through AppDriver under Robolectric to check the mgg film catalogue on both the
 * TV (leanback) and phone layouts, against the server the driver holds. Each test first logs in
 * with login, which sets a fixed ANDROID_ID and the tv_ui_key flag before AccountActivity starts,
 * so it reaches either the TV or the phone home screen. TV tests then open a home card with home,
 * reach a film card with card, and read or click its actions with action. names turns any leanback
 * rows adapter into strings that can be compared. Nearly every step is followed by driver.settle
 * so that background loads finish before anything is read.
 */
package md.idc.iptv.legacy

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.leanback.app.BrowseFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.SparseArrayObjectAdapter
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.navigation.NavigationView
import md.idc.iptv.AppDriver
import md.idc.iptv.AppTestRunner
import md.idc.iptv.Login
import md.idc.iptv.R
import md.idc.iptv.activity.AccountActivity
import md.idc.iptv.activity.MainActivity
import md.idc.iptv.controlles.DB
import md.idc.iptv.entities.VodItem
import md.idc.iptv.tv.DefaultItem
import md.idc.iptv.tv.MainFragment
import md.idc.iptv.tv.MegogoInfoTVFragment
import md.idc.iptv.tv.MoviesMegogoTVFragment
import md.idc.iptv.tv.SearchMegogoTVFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The older Java version's Megogo catalogue on TV (tv_ui_key on): rows, card, favourites, search; and genres and search on the phone. */
@RunWith(AppTestRunner::class)
class MegogoTvTest {
    /**
     * JUnit creates a new instance of the class for each test, so each test gets its own
     * AppDriver.
     */
    private val driver = AppDriver()

    /**
     * Runs after every test, whether it passed or failed, to release what the driver started.
     */
    @After
    fun close() = driver.close()

    private fun login(tvUi: Boolean = true) {
        Settings.Secure.putString(driver.app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // commit rather than apply, so the flag is written before the next line starts
        // AccountActivity.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putBoolean(driver.app.getString(R.string.tv_ui_key), tvUi).commit()
        driver.start(Intent(driver.app, AccountActivity::class.java))
        Login.enter(driver, "1001", "1234")
    }

    /** A card of the TV home rows, clicked; returns the screen it opens. */
    private fun home(item: Int): BrowseFragment {
        (tv() as MainFragment).onItemViewClickedListener.onItemClicked(null, DefaultItem(item, R.string.mgg_tab, 0), null, null)
        // The click starts a load, and 1500 ms of settling lets the new fragment take R.id.content
        // before it is read back.
        driver.settle(1500)
        // Callers cast further, for example to MoviesMegogoTVFragment, because this helper only
        // needs the BrowseFragment base.
        return tv() as BrowseFragment
    }

    /**
     * TV screens sit in the platform fragmentManager, not the support one; the !! makes a missing
     * fragment fail the test at once.
     */
    private fun tv() = driver.activity.fragmentManager.findFragmentById(R.id.content)!!

    /** Each row as "header count: its first two titles". */
    private fun names(rows: ObjectAdapter) = (0 until rows.size()).map { (rows.get(it) as ListRow).let { r -> "${r.headerItem.name} ${r.adapter.size()}: " +
        (0 until minOf(2, r.adapter.size())).joinToString { i -> (r.adapter.get(i) as VodItem).name } } }

    /** Opens the card of a title of the "new" rows, as a click on it does; returns the intent of the card. */
    private fun card(name: String): Intent {
        val movies = home(R.id.nav_mgg_new) as MoviesMegogoTVFragment
        // Row 0 of the new-films screen is the All row, so any title can be found without loading
        // a genre row.
        val all = movies.adapter.get(0) as ListRow
        // Calls the fragment's click handler directly, with a throwaway ImageCardView as the
        // clicked view; first throws if no title has that name.
        movies.onItemClick((0 until all.adapter.size()).map { all.adapter.get(it) as VodItem }.first { it.name == name }, ImageCardView(driver.activity), all)
        driver.settle(1500)
        // peekNextStartedActivity reads the intent without consuming it, so driver.follow can
        // still start it, and returning it lets a test open the same card again later.
        return shadowOf(driver.app).peekNextStartedActivity().also { driver.follow(); driver.settle(1500) }
    }

    /** An action of the shown card (0 = favourite, else a video id): its label, and a click on it when [click]. */
    private fun action(id: Int = 0, click: Boolean = false): String {
        val info = tv() as MegogoInfoTVFragment
        val row = info.adapter.get(0) as DetailsOverviewRow
        // Actions are keyed by id in the SparseArrayObjectAdapter: key 0 is the favourite toggle
        // and other keys are video ids, such as 7011.
        val action = (row.actionsAdapter as SparseArrayObjectAdapter).lookup(id) as Action
        // The click goes through the presenter's listener, the same path a real press takes.
        if (click) (info.adapter.presenterSelector.getPresenter(row) as FullWidthDetailsOverviewRowPresenter).onActionClickedListener.onActionClicked(action)
        driver.settle(1500)
        // The action is looked up again after settling, so the label returned is whatever the
        // adapter holds under that key once the click's work is done.
        return ((row.actionsAdapter as SparseArrayObjectAdapter).lookup(id) as Action).label1.toString()
    }

    @Test
    fun catalogueRows() {
        login()
        val movies = home(R.id.nav_mgg_new)
        (1 until movies.adapter.size()).forEach { movies.setSelectedPosition(it); driver.settle(1500) }  // header focus loads a genre's row
        // Once loaded, All holds all 41 films and each genre row holds only its own films.
        assertEquals(listOf("All 41: Night Train, Wild Rivers", "Thriller 1: Night Train", "Documentary 40: Wild Rivers, Archive Reel 1"), names(movies.adapter))
        // Back to the home rows, so that home can click the popular card.
        driver.activity.fragmentManager.popBackStackImmediate()
        // No header is focused here, so the genre rows stay at 0, and the All row is in popularity
        // order.
        assertEquals(listOf("All 41: Wild Rivers, Night Train", "Thriller 0: ", "Documentary 0: "), names(home(R.id.nav_mgg_pop).adapter))
    }

    @Test
    fun cardFavourite() {
        login()
        val card = card("Night Train")
        // One click adds the film, so the label turns to its opposite.
        assertEquals("Remove from favourites", action(click = true))
        // 701 is the id under which Night Train is kept in the local store.
        assertNotNull(DB.getFavoriteMggVideo(701))
        driver.start(card)  // the card again reads the local store
        assertEquals("Remove from favourites", action())
        assertEquals("Add to favourites", action(click = true))
        assertNull(DB.getFavoriteMggVideo(701))
        action(7011, click = true)  // plays the film's video
        driver.follow()
        val player = driver.view<StyledPlayerView>(R.id.player_view).player as ExoPlayer
        // The last playlist item is the film: the server host, the video id 7011 and format hd.
        assertEquals(driver.server.host + "/vod/7011.m3u8?format=hd", player.getMediaItemAt(player.mediaItemCount - 1).localConfiguration!!.uri.toString())
    }

    @Test
    fun cardLeftBeforeFavouriteAnswer() {
        login()
        // Keeps the home activity's controller, to be put back once the card is destroyed.
        val home = driver.controller
        card("Night Train")
        val info = tv() as MegogoInfoTVFragment
        val row = info.adapter.get(0) as DetailsOverviewRow
        synchronized(driver.server) {  // the stand-in answers once the card is closed
            (info.adapter.presenterSelector.getPresenter(row) as FullWidthDetailsOverviewRowPresenter).onActionClickedListener
                .onActionClicked((row.actionsAdapter as SparseArrayObjectAdapter).lookup(0) as Action)
            // Pause, stop and destroy run in lifecycle order while the server is still held, so
            // its answer can only reach a destroyed card.
            driver.controller!!.pause().stop().destroy()
        }
        driver.controller = home
        driver.settle(1500)
        // The test passes if the late answer neither throws nor changes what the home activity
        // shows.
        assertTrue(tv() is MoviesMegogoTVFragment)
    }

    @Test
    fun favourites() {
        login()
        val home = driver.controller
        card("Wild Rivers")
        action(click = true)
        // The card activity is left as it is, and the driver goes back to the home activity, whose
        // back stack still holds the new-films screen.
        driver.controller = home
        // Pops the new-films screen so that MainFragment is in R.id.content again for home.
        driver.activity.fragmentManager.popBackStackImmediate()
        // The favourites row lists only what was added above.
        assertEquals(listOf("Favourites 1: Wild Rivers"), names(home(R.id.nav_mgg_fav).adapter))
    }

    @Test
    fun search() {
        login()
        home(R.id.nav_mgg_new).titleViewAdapter.searchAffordanceView.performClick()  // the rows' search opens the Megogo search
        driver.follow()
        val search = tv() as SearchMegogoTVFragment
        // Submits the query as if it were typed; the results load in the background.
        search.onQueryTextSubmit("river")
        driver.settle(1500)
        assertEquals(listOf("Related films 1: Wild Rivers"), names(search.resultsAdapter))
        // Clicks the only result, passing the row the results adapter built for it.
        search.onItemClick((search.resultsAdapter.get(0) as ListRow).adapter.get(0) as VodItem, ImageCardView(driver.activity), search.resultsAdapter.get(0) as ListRow)
        driver.settle(1500)
        // The click starts a card activity, so the test follows it and then settles again.
        driver.follow()
        driver.settle(1500)
        assertEquals("Add to favourites", action())  // the Megogo card
        assertTrue(driver.screen().contains("\"Wild Rivers\""))
    }

    private fun phoneList(): RecyclerView {
        // The phone layout is chosen, and the drawer item is opened by calling MainActivity's
        // handler directly.
        login(tvUi = false)
        (driver.activity as MainActivity).onNavigationItemSelected(driver.view<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_megogo))
        driver.settle(1500)
        return driver.view(R.id.movies_list)
    }

    @Test
    fun phoneGenresAndSearch() {
        val list = phoneList()
        // Reads the name of every row by adapter position; !! fails the test if a row has no
        // laid-out view holder.
        fun shown() = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.movies_item_name).text.toString() }
        // The listener is called directly, with both position and id set to 1.
        driver.view<Spinner>(R.id.spinner).run { onItemSelectedListener!!.onItemSelected(this, null, 1, 1) }  // All, thriller, documentary
        driver.settle(1500)
        assertEquals(listOf("Night Train"), shown())
        // search_src_text is the text field of the SearchView in the toolbar's action_search item.
        val search = driver.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView!!.findViewById<TextView>(R.id.search_src_text)
        search.text = "rivers"
        // IME_ACTION_SEARCH submits the query, as the keyboard's search key does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        driver.settle(1500)
        assertEquals(listOf("Wild Rivers"), shown())
    }

    @Test
    fun phonePaging() {
        val list = phoneList()
        assertEquals(40, list.adapter!!.itemCount)  // page 1 of 40
        list.scrollToPosition(39)  // the end of the list asks for page 2
        driver.settle(1500)
        // Page 2 adds the single film left out of 41.
        assertEquals(41, list.adapter!!.itemCount)
    }

    @Test
    fun phoneSearchPaging() {
        val list = phoneList()
        val search = driver.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView!!.findViewById<TextView>(R.id.search_src_text)
        search.text = "e"  // all 41 films, by name
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        driver.settle(1500)
        assertEquals(40, list.adapter!!.itemCount)
        list.scrollToPosition(39)  // the end of the list asks for page 2 of the search
        driver.settle(1500)
        // Row 40 is only laid out once scrolled to, so its view holder can be read.
        list.scrollToPosition(40)
        driver.settle(1500)
        assertEquals("Wild Rivers", list.findViewHolderForAdapterPosition(40)!!.itemView.findViewById<TextView>(R.id.movies_item_name).text.toString())
    }
}
