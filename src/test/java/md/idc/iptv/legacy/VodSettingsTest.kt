/*
 * Exercises the main VOD catalogue, film card, favourites, player, settings, parental code and
 * messages screens on the phone and TV layouts, and checks what the driver's server stores. login
 * asserts which home activity the tv_ui_key flag led to, so a wrong layout fails early. Phone
 * helpers reach screens through the drawer (nav) and the toolbar (click), while TV helpers go
 * through the platform fragmentManager. pref finds a preference in whichever of the two holds it.
 * Settings tests read values back with driver.server.getSetting under account 1001, and player
 * tests compare the ExoPlayer playlist with the expected paths.
 */
package md.idc.iptv.legacy

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.SparseArrayObjectAdapter
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.navigation.NavigationView
import exo.PlayerVodActivity
import md.idc.iptv.AppDriver
import md.idc.iptv.AppTestRunner
import md.idc.iptv.Login
import md.idc.iptv.R
import md.idc.iptv.activity.AccountActivity
import md.idc.iptv.activity.DetailsActivity
import md.idc.iptv.activity.MainActivity
import md.idc.iptv.activity.VodFavoriteActivity
import md.idc.iptv.controlles.DB
import md.idc.iptv.controlles.SettingsController
import md.idc.iptv.entities.Film
import md.idc.iptv.entities.MovieInfo
import md.idc.iptv.entities.VodItem
import md.idc.iptv.fragments.MoviesFragment
import md.idc.iptv.tv.InfoTVFragment
import md.idc.iptv.tv.MainTVActivity
import md.idc.iptv.tv.MessagesListTVFragment
import md.idc.iptv.tv.MoviesTVFragment
import md.idc.iptv.tv.PreferencesTvActivity
import md.idc.iptv.tv.SearchActivity
import md.idc.iptv.tv.SearchTVFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The older Java version's VOD, favourites, player, settings, parental code and messages, phone and TV, against the stand-in. */
@RunWith(AppTestRunner::class)
class VodSettingsTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own driver.
     */
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    private fun login(tvUi: Boolean) {
        Settings.Secure.putString(driver.app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putBoolean(driver.app.getString(R.string.tv_ui_key), tvUi).commit()
        driver.start(Intent(driver.app, AccountActivity::class.java))
        Login.enter(driver, "1001", "1234")
        // Fails at once if the flag did not lead to the expected home activity.
        assertEquals(if (tvUi) MainTVActivity::class.java else MainActivity::class.java, driver.activity.javaClass)
    }

    /** Phone: a drawer item of the home screen. */
    private fun nav(id: Int) {
        (driver.activity as MainActivity).onNavigationItemSelected(driver.view<NavigationView>(R.id.nav_view).menu.findItem(id))
        driver.settle(1500)
        // Follows after settling, since a drawer item may start an activity instead of swapping a
        // fragment.
        driver.follow()
    }

    /**
     * Wraps the text in quote marks before searching driver.screen(), so the match needs the
     * quotes around it.
     */
    private fun shows(text: String) = driver.screen().contains("\"$text\"")
    /**
     * Phone screens use the support fragment manager; TV screens use the platform one on the next
     * line.
     */
    private fun fragment() = (driver.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content)!!
    private fun tvFragment() = driver.activity.fragmentManager.findFragmentById(R.id.content)!!
    /**
     * Tries the TV fragment first; on the phone it falls back to the support fragment, and the
     * cast throws if that is no PreferenceListener.
     */
    private fun pref(key: Int) = (tvFragmentOrNull() ?: fragment() as SettingsController.PreferenceListener).findPref(driver.app.getString(key))
    private fun tvFragmentOrNull() = driver.activity.fragmentManager.findFragmentById(R.id.content) as? SettingsController.PreferenceListener
    /**
     * Runs a toolbar item as if it were pressed, then settles.
     */
    private fun click(id: Int) = driver.view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0).also { driver.settle(1500) }

    /** Picks an item of the latest single-choice settings dialog (platform AlertDialog). */
    private fun choose(item: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, item.toLong())
        // The click saves the choice and sends it to the server, so the test settles before
        // reading.
        driver.settle(1500)
    }

    private fun moviesList(): RecyclerView {
        login(false)
        nav(R.id.nav_vod)
        // Returns only once the adapter holds 5 films.
        return driver.view<RecyclerView>(R.id.movies_list).also { list -> driver.settleUntil { list.adapter!!.itemCount == 5 } }
    }

    private fun assertPlays(vararg urls: String) {
        // Playback must be running in PlayerVodActivity.
        assertEquals(PlayerVodActivity::class.java, driver.activity.javaClass)
        val player = driver.view<StyledPlayerView>(R.id.player_view).player as ExoPlayer
        // Compares the whole playlist in order, with the server host put in front of each path.
        assertEquals(urls.map { driver.server.host + it }, (0 until player.mediaItemCount).map { player.getMediaItemAt(it).localConfiguration!!.uri.toString() })
    }

    @Test
    fun cataloguePagesAndSearches() {
        val list = moviesList()  // "last", page 1 of 40: the newest first
        // Reads the first three rows through their view holders, which exist because the list is
        // laid out.
        assertEquals(listOf("Office Days", "The Long Summer", "Little Robot"), (0..2).map { (list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(R.id.movies_item_name)).text.toString() })
        val movies = fragment() as MoviesFragment
        movies.onItemPick(1)  // "best": by rating
        driver.settle(1500)
        assertEquals("Little Robot", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.widget.TextView>(R.id.movies_item_name).text.toString())
        // Searches directly; settleUntil then waits for the single match.
        movies.getSearchedMovies("robot")
        driver.settleUntil { list.adapter!!.itemCount == 1 }
        assertTrue(shows("Little Robot"))
    }

    @Test
    fun cardShowsFilmTogglesFavouriteAndPlays() {
        // Row 2 is Little Robot in the newest-first order.
        moviesList().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        driver.settle(1500)
        driver.follow()
        assertEquals(DetailsActivity::class.java, driver.activity.javaClass)
        driver.settleUntil { shows("Canada") }  // the card is laid out once the poster is in
        // The card lists one entry per video, named by quality and title.
        assertTrue(shows("Little Robot") && shows("Standard - Little Robot") && shows("Full HD - Little Robot"))
        click(R.id.favorite)
        assertTrue(DB.getFavoriteVideo(3) != null)
        click(R.id.favorite)
        assertNull(DB.getFavoriteVideo(3))
        // The favourite is switched on, off and on again; the last state is what
        // VodFavoriteActivity shows below.
        click(R.id.favorite)
        // Child 1 of series is the Full HD entry, whose video 3002 is played with format fullhd.
        driver.view<ViewGroup>(R.id.series).getChildAt(1).performClick()
        driver.settle(1500)
        driver.follow()
        assertPlays("/promo/ad.m3u8", "/vod/3002.m3u8?format=fullhd")  // the pre-roll, then the film (caching cut off)
        // Opens the favourites screen with vod set to vod_kartina.
        driver.start(Intent(driver.app, VodFavoriteActivity::class.java).putExtra("vod", "vod_kartina"))
        driver.settleUntil { shows("Little Robot") }
        assertTrue(shows("Little Robot"))
    }

    @Test
    fun cardWithoutPosterStillListsItsVideos() {
        moviesList().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        driver.settle(1500)
        // The MovieInfo is taken from the start intent before follow, so its Film can be changed
        // before the card reads it.
        val film = shadowOf(driver.app).peekNextStartedActivity().getParcelableExtra<MovieInfo>("movieItem")!!.film
        // poster is private, so it is set by reflection on the Film the intent carries.
        Film::class.java.getDeclaredField("poster").apply { isAccessible = true }.set(film, "/no-poster.png")  // the host has none
        driver.follow()
        driver.settleUntil { shows("Canada") }
        driver.controller!!.pause().stop().restart().resume()  // back to the card, Glide tries the poster again
        driver.settle(1500)
        // Both videos are still listed after the poster fails to load.
        assertEquals(2, driver.view<ViewGroup>(R.id.series).childCount)
    }

    @Test
    fun settingChangedIsStoredByServer() {
        login(false)
        nav(R.id.nav_settings)
        // The bitrate preference opens a platform AlertDialog, and choose picks item 2.
        pref(R.string.bitrate_key).performClick()
        choose(2)
        // Item 2 is stored on the server as 2500.
        assertEquals("2500", driver.server.getSetting("1001", "bitrate"))
        assertTrue(shows("High"))
        // Opens a setting, picks one item and checks the value the server keeps under its own
        // name.
        fun set(key: Int, item: Int, name: String, value: String) {
            pref(key).performClick()
            choose(item)
            assertEquals(value, driver.server.getSetting("1001", name))
        }
        set(R.string.http_caching_key, 2, "http_caching", "3000")  // its click was never wired: mended
        set(R.string.stream_standard_key, 1, "stream_standard", "mpegts")
        set(R.string.stream_server_key, 1, "stream_server", "s2")
        set(R.string.time_shift_key, 1, "timeshift", "1")
        // The player choice stays on the device: it is read back from the shared preferences, not
        // from the server.
        pref(R.string.player_chosen_key).performClick()
        choose(1)
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(driver.app).getInt(driver.app.getString(R.string.player_chosen_key), 0))
        pref(R.string.tv_ui_key).performClick()
        // Clicking tv_ui_key sets result code 10 on the settings activity.
        assertEquals(10, shadowOf(driver.activity).resultCode)
        pref(R.string.subscription_info_key).performClick()
        driver.settle()
        assertTrue(shows("1001"))
    }

    @Test
    fun parentalCodeChanges() {
        login(false)
        nav(R.id.nav_settings)
        // Opens the change dialog, which is an appcompat AlertDialog, unlike the choice dialogs
        // above.
        pref(R.string.change_parent_code_key).performClick()
        driver.settle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.findViewById<EditText>(R.id.ch_old_password)!!.setText("0000")
        dialog.findViewById<EditText>(R.id.ch_password)!!.setText("4321")
        // Old code 0000 and new code 4321 are typed, then the positive button is pressed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits on the server value, since the change is sent in the background.
        driver.settleUntil { driver.server.getSetting("1001", "pcode") == "4321" }
        assertEquals("4321", driver.server.getSetting("1001", "pcode"))
    }

    @Test
    fun messageIsReadAndDeleted() {
        login(false)
        nav(R.id.nav_messages)
        val list = driver.view<RecyclerView>(R.id.messages_list)
        driver.settleUntil { list.adapter!!.itemCount == 2 }
        // Opens the first message in the list.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        driver.settle(1500)
        assertTrue(shows("Five new films were added to the cinema hall."))
        // Deleting asks for confirmation in a platform AlertDialog.
        click(R.id.delete_message)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.settle(1500)
        // the unread count the server sends with each answer reaches the home screen (1 left)
        assertEquals("Messages (1)", driver.view<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_messages).title)
        // Reopens the list, which loads from the server again.
        nav(R.id.nav_messages)
        driver.settleUntil { list.adapter!!.itemCount == 1 }
        // The screen dump is passed as the assertion message, so it is printed on failure.
        assertTrue(driver.screen(), shows("Welcome") && !shows("New films"))
    }

    @Test
    fun tvCatalogueCardAndSearch() {
        login(true)
        // The catalogue fragment is placed in R.id.content directly with type last, without going
        // through the home rows.
        driver.activity.fragmentManager.beginTransaction().replace(R.id.content, MoviesTVFragment().apply {
            arguments = Bundle().apply { putString("type", "last") } }).commit()
        // 3000 ms gives time for the header list and the All row to load.
        driver.settle(3000)
        val tv = tvFragment() as MoviesTVFragment
        val rows = tv.adapter
        assertEquals(5, rows.size())  // "All" and four genres
        assertEquals("Office Days", ((rows.get(0) as ListRow).adapter.get(0) as VodItem).name)
        tv.setSelectedPosition(1)  // header focus loads the genre's row
        driver.settle(1500)
        // The genre row gets 2 films.
        assertEquals(2, (rows.get(1) as ListRow).adapter.size())
        // Item 2 of All, Little Robot, is clicked as a card would be.
        tv.onItemClick((rows.get(0) as ListRow).adapter.get(2) as VodItem, ImageCardView(driver.activity), rows.get(0) as ListRow)
        driver.settle(1500)
        driver.follow()
        assertTrue(shows("Little Robot"))
        val info = tvFragment() as InfoTVFragment
        val card = info.adapter.get(0) as DetailsOverviewRow
        val presenter = info.adapter.presenterSelector.getPresenter(card) as FullWidthDetailsOverviewRowPresenter
        val actions = card.actionsAdapter as SparseArrayObjectAdapter
        // Action 0 is the favourite toggle.
        presenter.onActionClickedListener.onActionClicked(actions.lookup(0) as androidx.leanback.widget.Action)
        driver.settle(1500)
        assertTrue(DB.getFavoriteVideo(3) != null)
        // Action keys are video ids; 3001 plays with format dvd.
        presenter.onActionClickedListener.onActionClicked(actions.lookup(3001) as androidx.leanback.widget.Action)
        driver.settle(1500)
        driver.follow()
        assertPlays("/promo/ad.m3u8", "/vod/3001.m3u8?format=dvd")
        // SearchActivity is started with type vod_kartina, the same value VodFavoriteActivity took
        // as vod.
        driver.start(Intent(driver.app, SearchActivity::class.java).putExtra("type", "vod_kartina"))
        val search = tvFragment() as SearchTVFragment
        // Submits the query directly, as the search box would.
        search.onQueryTextSubmit("robot")
        driver.settle(3000)
        assertEquals("Little Robot", ((search.resultsAdapter.get(0) as ListRow).adapter.get(0) as VodItem).name)
    }

    @Test
    fun tvSettingChangedIsStoredByServer() {
        login(true)
        // TV settings run in PreferencesTvActivity, where pref finds its PreferenceListener
        // fragment.
        driver.start(Intent(driver.app, PreferencesTvActivity::class.java))
        driver.settle(1500)
        pref(R.string.bitrate_key).performClick()
        choose(0)
        // Item 0 is stored on the server as 900.
        assertEquals("900", driver.server.getSetting("1001", "bitrate"))
        pref(R.string.subscription_info_key).performClick()
        driver.settle()
        assertTrue(shows("1001") && shows("Basic + Cinema"))
    }

    @Test
    fun tvMessageIsRead() {
        login(true)
        // Placed in R.id.content directly, as in the TV catalogue test.
        driver.activity.fragmentManager.beginTransaction().replace(R.id.content, MessagesListTVFragment()).commit()
        driver.settle(1500)
        val list = tvFragment() as MessagesListTVFragment
        driver.settleUntil { list.adapter.size() == 2 }
        // The click goes through the fragment's listener, with only the item given.
        list.onItemViewClickedListener.onItemClicked(null, list.adapter.get(0), null, null)
        driver.settleUntil { shows("Five new films were added to the cinema hall.") }
        assertTrue(driver.screen(), shows("Five new films were added to the cinema hall."))
    }
}
