/*
 * Checks the partner catalogues reached from the home screen: the ivi screens on phone and TV
 * against an IviServer started for each test, and the mgg screens on the phone against the
 * driver's server. login writes the ivi server's host into the preferences together with
 * tv_ui_key, so the app's ivi calls go to that server. Each ivi test first passes through
 * throughPromo, which catches the promo player that the ivi entry starts for a result, runs it
 * briefly and hands RESULT_OK back to the home activity. Screens are then read with texts, which
 * walks the shown view tree, and clicked with click, which climbs from a found text to its first
 * clickable ancestor.
 */
package md.idc.iptv.legacy

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import md.idc.iptv.AppDriver
import md.idc.iptv.AppTestRunner
import md.idc.iptv.IdcApp
import md.idc.iptv.Login
import md.idc.iptv.R
import md.idc.iptv.activity.AccountActivity
import md.idc.iptv.activity.MainActivity
import androidx.leanback.app.RowsFragment
import androidx.leanback.widget.ListRow
import md.idc.iptv.controlles.DB
import md.idc.iptv.entities.ivi.IviVodItem
import md.idc.iptv.tv.DefaultItem
import md.idc.iptv.tv.IviMoviesTVFragment
import md.idc.iptv.tv.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.ivi.IviServer
import java.io.File

/** The older Java version's partner catalogues, Megogo (middleware mgg_*) and ivi (the ivi proxy stand-in). */
@RunWith(AppTestRunner::class)
class PartnersTest {
    private val driver = AppDriver()
    /**
     * Port 0 lets the system pick a free port, and ivi.host carries it to login; the data file is
     * found through the stubs.dir system property, or ../stubs when that is unset.
     */
    private val ivi = IviServer.start(0, File(System.getProperty("stubs.dir", "../stubs"), "data/ivi.json"))

    @After
    fun close() { driver.close(); ivi.stop() }

    private fun login(tvUi: Boolean) {
        Settings.Secure.putString(driver.app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // IVI_HOST_KEY must be in place before AccountActivity starts, just like the tv_ui_key
        // flag.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putBoolean(driver.app.getString(R.string.tv_ui_key), tvUi)
            .putString(IdcApp.IVI_HOST_KEY, ivi.host).commit()
        driver.start(Intent(driver.app, AccountActivity::class.java))
        Login.enter(driver, "1001", "1234")
    }

    private fun drawer(item: Int) {
        val main = driver.activity as MainActivity
        // Calls MainActivity's navigation handler directly with the menu item, then lets the
        // screen load.
        main.onNavigationItemSelected(driver.view<NavigationView>(R.id.nav_view).menu.findItem(item))
        driver.settle(1500)
    }

    /** Opens the ivi entry: the middleware's ivi_entry, the ivi login, then the promo (exo.PlayerVodActivity, "ivi"), whose end is given as its result. */
    private fun throughPromo(open: () -> Unit) {
        // Saved because driver.start below makes the promo the current activity.
        val home = driver.controller
        open()
        // Waits until some activity has been started for a result; peek leaves it queued.
        driver.settleUntil { shadowOf(driver.app).peekNextStartedActivityForResult() != null }
        // Takes the request from the home activity's shadow, which also removes it from that
        // queue.
        val promo = shadowOf(driver.activity).nextStartedActivityForResult
        assertTrue(promo.intent.getBooleanExtra("ivi", false))
        // Also consumes the matching entry in the app's list of started activities, so later peeks
        // find only newer starts.
        shadowOf(driver.app).nextStartedActivity
        driver.start(promo.intent)
        // The promo is torn down in lifecycle order before its result is delivered.
        driver.controller!!.pause().stop().destroy()
        driver.controller = home
        // Hands RESULT_OK for that intent to the home activity, as the promo's end would; 2000 ms
        // lets the catalogue behind it load.
        shadowOf(driver.activity).receiveResult(promo.intent, Activity.RESULT_OK, null)
        driver.settle(2000)
    }

    /** Texts of the shown TextViews with this id, in order. */
    private fun texts(id: Int, v: View = driver.activity.window.decorView): List<String> = when {
        // Hidden views and everything under them are skipped, so only what is on screen counts.
        !v.isShown -> emptyList()
        v is TextView && v.id == id -> listOf(v.text.toString())
        // Depth-first over the children, so the texts come in the order of the layout tree.
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(id, v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun click(id: Int, text: String) {
        // Climbs the parents of the found view to the first one with a click listener; first
        // throws if no such view is found before the root.
        generateSequence(driver.activity.window.decorView.findViewWithText(text, id)) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()
        driver.settle(1500)
    }

    /**
     * The platform matches FIND_VIEWS_WITH_TEXT as a case-insensitive substring, so the id picks
     * the wanted view; first throws if none has that id.
     */
    private fun View.findViewWithText(text: String, id: Int): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first { it.id == id }

    /**
     * The toolbar menu, which holds the search, switch and favourite items.
     */
    private fun toolbar() = driver.view<Toolbar>(R.id.toolbar).menu

    @Test
    fun iviPhoneCatalogue() {
        login(false)
        throughPromo { drawer(R.id.nav_ivi) }
        assertEquals(listOf("Grey Harbour", "Summer Lake", "Lake Patrol"), texts(R.id.movies_item_name))  // Films, by year
        // Series is the text of an R.id.name view, so click reaches its clickable parent.
        click(R.id.name, "Series")
        assertEquals(listOf("Home Again", "Quiet Street"), texts(R.id.movies_item_name))
        // performIdentifierAction runs the switch item as if it were pressed, which changes the
        // sort order.
        toolbar().performIdentifierAction(R.id.action_switch, 0)
        driver.settle(1500)
        assertEquals(listOf("Quiet Street", "Home Again"), texts(R.id.movies_item_name))  // by popularity
        val search = toolbar().findItem(R.id.action_search).actionView!!.findViewById<TextView>(R.id.search_src_text)
        search.text = "lake"
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        driver.settle(1500)
        assertEquals(listOf("Lake Patrol", "Summer Lake"), texts(R.id.movies_item_name))
    }

    @Test
    fun iviPhoneCardFavourites() {
        login(false)
        throughPromo { drawer(R.id.nav_ivi) }
        click(R.id.movies_item_name, "Summer Lake")
        // The card's intent is kept so the card can be restarted and its favourite state read
        // again.
        val card = shadowOf(driver.app).peekNextStartedActivity()
        driver.follow()
        driver.settle(1500)
        assertEquals(listOf("Summer Lake"), texts(R.id.movie_info_title))
        assertEquals(listOf("Comedy"), texts(R.id.genre))
        val fav = toolbar().findItem(R.id.favorite)
        // The favourite item starts unchecked.
        assertFalse(fav.isChecked)
        driver.activity.onOptionsItemSelected(fav)  // added on the stand-in
        driver.settle(1500)
        driver.start(card)  // the card again asks the stand-in
        driver.settle(1500)
        assertTrue(toolbar().findItem(R.id.favorite).isChecked)
        driver.activity.onOptionsItemSelected(toolbar().findItem(R.id.favorite))  // removed
        driver.settle(1500)
        driver.start(card)
        driver.settle(1500)
        assertFalse(toolbar().findItem(R.id.favorite).isChecked)
    }

    @Test
    fun iviPhoneSeries() {
        login(false)
        throughPromo { drawer(R.id.nav_ivi) }
        click(R.id.name, "Series")
        click(R.id.movies_item_name, "Quiet Street")
        driver.follow()
        driver.settle(1500)
        assertEquals(listOf("Season 1", "Season 2"), texts(R.id.serie_type_name))
        click(R.id.serie_type_name, "Season 2")
        // Season 2 lists three episodes, each named by show, season and number.
        assertEquals((1..3).map { "Quiet Street. Season 2. Episode $it" }, texts(R.id.movies_item_name))
    }

    /** A card of the TV home rows, clicked. */
    private fun home(item: Int, title: Int) {
        // This works only on the TV layout, where MainFragment fills R.id.content.
        val main = driver.activity.fragmentManager.findFragmentById(R.id.content) as MainFragment
        main.onItemViewClickedListener.onItemClicked(null, DefaultItem(item, title, 0), null, null)
        driver.settle(1500)
    }

    @Test
    fun iviTvCatalogue() {
        login(true)
        throughPromo { home(R.id.nav_ivi_pop, R.string.popular) }
        val browse = driver.activity.fragmentManager.findFragmentById(R.id.content) as IviMoviesTVFragment
        // The rows live in a RowsFragment inside the browse fragment's child manager, under
        // scale_frame.
        val rows = (browse.childFragmentManager.findFragmentById(R.id.scale_frame) as RowsFragment).adapter
        val shown = (0 until rows.size()).map { (rows.get(it) as ListRow).let { r -> r.headerItem.name + ": " +
            (0 until r.adapter.size()).joinToString { i -> (r.adapter.get(i) as IviVodItem).title } } }
        // Each genre row holds only that genre's titles, in the same order as All.
        assertEquals(listOf("All: Lake Patrol, Summer Lake, Grey Harbour", "Comedy: Lake Patrol, Summer Lake", "Drama: Lake Patrol, Grey Harbour"), shown)
    }

    @Test
    fun megogoPhone() {
        login(false)
        drawer(R.id.nav_megogo)
        assertEquals(listOf("Night Train", "Wild Rivers"), texts(R.id.movies_item_name).take(2))  // new
        click(R.id.name, "Popular")
        assertEquals(listOf("Wild Rivers", "Night Train"), texts(R.id.movies_item_name).take(2))
        click(R.id.movies_item_name, "Night Train")
        driver.follow()
        driver.settle(1500)
        assertEquals(listOf("thriller"), texts(R.id.genre))
        driver.activity.onOptionsItemSelected(toolbar().findItem(R.id.favorite))
        driver.settle(1500)
        // The phone card stores the favourite where the TV card's check reads it, under id 701.
        assertNotNull(DB.getFavoriteMggVideo(701))
    }
}
