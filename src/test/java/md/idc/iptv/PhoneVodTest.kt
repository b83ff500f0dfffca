/*
 * Tests the phone's VOD tab after a login against the server that driver.server runs: the
 * catalogue and genres, search with paging, the film card, the player and restoring from saved
 * state. open() logs in and waits for the catalogue, and search() and card() build on it. Film
 * names come from the VodRecyclerAdapter items rather than views, so rows off the screen count
 * too. Every click is followed by a settle or settleUntil so requests and fragment changes finish
 * before checking.
 */
package md.idc.iptv

import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import md.idc.iptv.ui.mobile.main.vod.*
import md.idc.iptv.ui.view.YouTubeOverlay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** The phone's VOD tab against the middleware stand-in: catalogue, genre, search, card, player. */
@RunWith(AppTestRunner::class)
class PhoneVodTest {
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    /**
     * The fragment now in the main container, used to tell which VOD screen is shown.
     */
    private fun fragment() = (driver.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content)
    private fun list(id: Int) = driver.view<RecyclerView>(id)
    /**
     * Reads the adapter's items, not the laid-out rows, so the count includes any that are off
     * screen.
     */
    private fun names(list: RecyclerView) = (list.adapter as VodRecyclerAdapter).let { a -> (0 until a.itemCount).map { a.getItem(it)!!.name } }
    private fun text(id: Int) = driver.view<TextView>(id).text.toString()
    private fun back() { driver.activity.onBackPressed(); driver.settle() }

    private fun open() {
        driver.launch()
        Login.enter(driver, "1001", "1234")
        driver.view<View>(R.id.l_vod).performClick()
        driver.settleUntil { (list(R.id.listDefault).adapter?.itemCount ?: 0) > 0 }
    }

    private fun search(query: String) {
        // Fires the keyboard's search action, as pressing search on the IME does.
        driver.view<EditText>(R.id.query).apply { setText(query); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        driver.settle(1500)
    }

    /** Opens the card of the only film that the search finds. */
    private fun card(query: String) {
        search(query)
        // Taps the first laid-out row of the search grid, which is why the query must find exactly
        // one film.
        list(R.id.listSearch).getChildAt(0).performClick()
        driver.settleUntil { fragment() is VodInfoFragment && text(R.id.title).isNotEmpty() }
    }

    private fun playing() = driver.view<PlayerView>(R.id.player_view).player?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun catalogueListsTheFilmsAndAGenreNarrowsThem() {
        open()
        // Each catalogue row holds a nested list that also has the id listDefault.
        val row = list(R.id.listDefault).getChildAt(0)
        assertEquals("New", row.findViewById<TextView>(R.id.name).text.toString())
        assertEquals(listOf("Office Days", "The Long Summer", "Little Robot", "Mountain Road", "Deep Blue"), names(row.findViewById(R.id.listDefault)))

        driver.view<View>(R.id.catalogTitle).performClick()
        driver.settle()
        val genres = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.genres)
        // 1500 ms then lets the genre's films load into the search grid.
        genres.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // comedy
        driver.settle(1500)
        assertEquals("comedy", text(R.id.searchTitle))
        assertEquals(listOf("Office Days", "The Long Summer"), names(list(R.id.listSearch)))
    }

    @Test
    fun searchFindsAFilmPagesOnAndShowsAnEmptyGridForNoMatch() {
        open()
        // 18 a page: the grid at its end asks for page 2, which adds nothing to the 5 films
        search("o")
        // Scrolling to the grid's end triggers the request for the next page.
        list(R.id.listSearch).scrollBy(0, 2000)
        driver.settle(1500)
        // Asked with the fragment as owner, the provider returns the fragment's own ViewModel,
        // whose last search result is read.
        val vm = ViewModelProvider(fragment()!!)[VodViewModel::class.java]
        assertEquals(2, vm.getSearchObservable().value!!.data!!.page)
        assertEquals(5, names(list(R.id.listSearch)).size)

        search("robot")
        assertEquals(listOf("Little Robot"), names(list(R.id.listSearch)))

        search("zzz")
        assertEquals(emptyList<String>(), names(list(R.id.listSearch)))
        assertEquals(View.VISIBLE, list(R.id.listSearch).visibility)
        // An empty result still shows the search grid and hides the catalogue.
        assertEquals(View.GONE, list(R.id.listDefault).visibility)
    }

    @Test
    fun cardShowsTheFilmStoresTheFavouriteAndOpensTheDescription() {
        open()
        card("office")
        assertEquals("Office Days", text(R.id.title))
        assertEquals("2019, UK, Comedy", text(R.id.subtitle))
        assertEquals("PG", text(R.id.rateAge))
        // the poster, from the app's picture host, is the stand-in's placeholder
        driver.settleUntil { driver.view<ImageView>(R.id.poster).drawable != null }
        assertTrue(driver.view<ImageView>(R.id.poster).drawable is BitmapDrawable)
        assertEquals(View.VISIBLE, driver.view<View>(R.id.seriesLayout).visibility)
        // The server's JSON for this film's card; it is passed as the message so a failure shows
        // it.
        val info = { URL("${driver.server.host}/api/json/vod_info?id=4&SSID=${App.sid}").readText() }
        driver.view<View>(R.id.favoriteLayout).performClick()
        driver.settle(1500)
        assertTrue(info(), info().contains("\"favorite\":true"))
        driver.view<View>(R.id.favoriteLayout).performClick()
        driver.settle(1500)
        assertTrue(info(), info().contains("\"favorite\":false"))

        driver.view<View>(R.id.description).performClick()
        driver.settle()
        assertTrue(fragment() is VodDescriptionFragment)
        assertTrue(text(R.id.actors), text(R.id.actors).contains("Mark Stone, Ruth Hill"))
        back()
        assertTrue(fragment() is VodInfoFragment)
    }

    @Test
    fun playGetsTheEpisodesUrlNextPrevAndBackReturns() {
        open()
        card("office")
        // Position 1 is the second episode, so 4002 is expected.
        list(R.id.episodeList).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        driver.settleUntil { playing() != null }
        // hd comes from the server's URL, cut where a space begins.
        val url = { n: Int -> "${driver.server.host}/vod/$n.m3u8?format=hd" } // the app cuts the player options after the space
        assertEquals(url(4002), playing())
        driver.view<View>(R.id.next).performClick()
        driver.settleUntil { playing() == url(4003) }
        assertEquals(url(4003), playing())
        driver.view<View>(R.id.prev).performClick()
        driver.settleUntil { playing() == url(4002) }
        assertEquals(url(4002), playing())

        // Back leaves the player for the card, then the card for the catalogue.
        back()
        assertTrue(fragment() is VodInfoFragment)
        back()
        assertTrue(fragment() is VodFragment)
    }

    @Test
    fun doubleTapSeeksWithinTheFilm() {
        open()
        card("office")
        list(R.id.episodeList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val view = { driver.view<PlayerView>(R.id.player_view) }
        // The duration is known only once the playlist has loaded.
        driver.settleUntil { (view().player?.duration ?: 0) > 0 }
        assertEquals(25 * 60_000L, view().player!!.duration) // the episode's length from the stand-in's playlist
        // Two taps 150 ms apart, all sharing one down time, so the player view reads them as a
        // double tap.
        val doubleTap = { x: Float ->
            val t = SystemClock.uptimeMillis()
            for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP))
                view().dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, x, 100f, 0))
        }
        // At position 0 a backward seek has nowhere to go, so the overlay stays hidden.
        doubleTap(10f) // back from the start: outside the film, no seek
        assertEquals(View.INVISIBLE, driver.view<YouTubeOverlay>(R.id.ytOverlay).visibility)
        val before = view().player!!.currentPosition
        doubleTap(view().width - 10f)
        assertEquals(View.VISIBLE, driver.view<YouTubeOverlay>(R.id.ytOverlay).visibility)
        driver.settle(2500)
        // After 2500 ms the forward seek of at least 10 s has happened and the overlay has gone.
        assertTrue(view().player!!.currentPosition >= before + 10_000)
        assertEquals(View.GONE, driver.view<YouTubeOverlay>(R.id.ytOverlay).visibility)
    }

    @Test
    fun cardDescriptionAndPlayerAreRecreatedFromTheSavedState() {
        open()
        // as when the system restores the killed app: each shown fragment is created again from the saved state
        val opens = listOf<() -> Unit>(
            {},
            { driver.view<View>(R.id.description).performClick(); driver.settle() },
            { list(R.id.episodeList).findViewHolderForAdapterPosition(0)!!.itemView.performClick(); driver.settleUntil { playing() != null } })
        for (screen in opens) {
            card("office")
            screen()
            // The !! asserts that the activity is run by a controller.
            driver.controller!!.recreate()
            driver.settle()
            assertTrue(fragment() is md.idc.iptv.ui.mobile.main.channels.ChannelsFragment)  // the start screen
            driver.view<View>(R.id.l_vod).performClick()
            // Returns to the catalogue so the next loop's card() can search again.
            driver.settleUntil { (list(R.id.listDefault).adapter?.itemCount ?: 0) > 0 }
        }
    }
}

