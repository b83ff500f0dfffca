package md.idc.iptv.legacy

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ListRow
import md.idc.iptv.controlles.DB
import md.idc.iptv.entities.VodItem
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.navigation.NavigationView
import exo.PlayerVodActivity
import md.idc.iptv.AppDriver
import md.idc.iptv.AppTestRunner
import md.idc.iptv.R
import md.idc.iptv.activity.AccountActivity
import md.idc.iptv.activity.DetailsActivity
import md.idc.iptv.activity.MainActivity
import md.idc.iptv.activity.PreferencesActivity
import md.idc.iptv.fragments.MoviesFragment
import md.idc.iptv.fragments.SettingsFragment
import md.idc.iptv.tv.MoviesTVFragment
import md.idc.iptv.tv.PreferencesTvActivity
import md.idc.iptv.tv.SearchActivity
import md.idc.iptv.tv.SearchTVFragment
import md.idc.iptv.tv.SettingsTVFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** The older Java version's VOD, player, settings, parental code and messages, phone and TV, against the stand-in. */
@RunWith(AppTestRunner::class)
class VodSettingsTest {
    private val driver = AppDriver()

    @After
    fun close() = driver.close()

    private fun login(tvUi: Boolean) {
        Settings.Secure.putString(driver.app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putBoolean(driver.app.getString(R.string.tv_ui_key), tvUi).commit()
        driver.start(Intent(driver.app, AccountActivity::class.java))
        driver.view<View>(R.id.positive_fab).performClick()
        driver.view<EditText>(R.id.existing_acc_username_text).setText("1001")
        driver.view<EditText>(R.id.existing_acc_pass_text).setText("1234")
        driver.view<View>(R.id.existing_acc_login).performClick()
        driver.settle(1500)
        driver.follow()
    }

    private fun nav(id: Int) {
        val main = driver.activity as MainActivity
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(id))
        driver.settle(1500)
    }

    private fun shows(text: String) = driver.screen().contains("\"$text\"")

    private fun fragment() = (driver.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content)!!

    private fun movies(): MoviesFragment {
        login(false)
        nav(R.id.nav_vod)
        return fragment() as MoviesFragment
    }

    /** Picks an item of the latest single-choice dialog (the settings' dialogs are platform AlertDialogs). */
    private fun choose(item: Int) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(null, item, item.toLong())
        driver.settle(1500)
    }

    @Test
    fun catalogueListsPagesAndSearches() {
        val movies = movies()
        val list = driver.view<RecyclerView>(R.id.movies_list)
        driver.settleUntil { list.adapter!!.itemCount == 5 }
        println(driver.screen())
        assertTrue(shows("Office Days"))  // "last": the newest first, one page of 40
        movies.onItemPick(1)  // "best"
        driver.settle(1500)
        println(driver.screen())
        movies.getSearchedMovies("robot")
        driver.settleUntil { list.adapter!!.itemCount == 1 }
        assertTrue(driver.screen(), shows("Little Robot"))
    }

    @Test
    fun cardShowsFilmTogglesFavouriteAndPlays() {
        movies()
        val list = driver.view<RecyclerView>(R.id.movies_list)
        driver.settleUntil { list.adapter!!.itemCount == 5 }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        driver.settle(1500)
        driver.follow()
        assertEquals(DetailsActivity::class.java, driver.activity.javaClass)
        driver.settleUntil { shows("Canada") }
        println(driver.screen())
        assertTrue(shows("Little Robot"))
        val menu = driver.view<Toolbar>(R.id.toolbar).menu
        menu.performIdentifierAction(R.id.favorite, 0)
        driver.settle(1500)
        assertTrue(menu.findItem(R.id.favorite).isChecked)
        println("FAV " + DB.getFavoriteVideo(3))
        menu.performIdentifierAction(R.id.favorite, 0)
        driver.settle(1500)
        println("FAV " + DB.getFavoriteVideo(3) + menu.findItem(R.id.favorite).isChecked)
        val series = driver.view<android.view.ViewGroup>(R.id.series)
        series.getChildAt(1).performClick()
        driver.settle(1500)
        driver.follow()
        assertEquals(PlayerVodActivity::class.java, driver.activity.javaClass)
        val player = driver.view<StyledPlayerView>(R.id.player_view).player as ExoPlayer
        println(player.mediaItemCount.toString() + " " + player.getMediaItemAt(0).localConfiguration!!.uri + " " + player.getMediaItemAt(1).localConfiguration!!.uri)
    }

    @Test
    fun settingChangedIsStoredByServer() {
        login(false)
        nav(R.id.nav_settings)
        driver.follow()
        assertEquals(PreferencesActivity::class.java, driver.activity.javaClass)
        val settings = fragment() as SettingsFragment
        driver.settle(1500)
        println(driver.screen())
        settings.findPref(driver.app.getString(R.string.bitrate_key)).performClick()
        choose(2)
        println(driver.screen())
        assertEquals("2500", driver.server.getSetting("1001", "bitrate"))
        settings.findPref(driver.app.getString(R.string.change_parent_code_key)).performClick()
        driver.settle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.findViewById<EditText>(R.id.ch_old_password)!!.setText("0000")
        dialog.findViewById<EditText>(R.id.ch_password)!!.setText("4321")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.settleUntil { driver.server.getSetting("1001", "pcode") == "4321" }
        assertEquals("4321", driver.server.getSetting("1001", "pcode"))
    }

    @Test
    fun messageIsReadAndDeleted() {
        login(false)
        nav(R.id.nav_messages)
        val list = driver.view<RecyclerView>(R.id.messages_list)
        driver.settleUntil { list.adapter!!.itemCount == 2 }
        println(driver.screen())
        val title = (driver.activity.findViewById<NavigationView>(R.id.nav_view)).menu.findItem(R.id.nav_messages).title
        println("TITLE $title")
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        driver.settle(1500)
        println(driver.screen())
        driver.view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.delete_message, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.settle(1500)
        println(driver.screen())
        println("TITLE " + (driver.activity.findViewById<NavigationView>(R.id.nav_view)).menu.findItem(R.id.nav_messages).title)
    }

    @Test
    fun tvCatalogueAndSearch() {
        login(true)
        driver.activity.fragmentManager.beginTransaction().replace(R.id.content, MoviesTVFragment().apply {
            arguments = Bundle().apply { putString("type", "last") } }).commit()
        driver.settle(3000)
        val tv = driver.activity.fragmentManager.findFragmentById(R.id.content) as MoviesTVFragment
        val rows = tv.adapter
        println("ROWS " + rows.size() + " " + ((rows.get(0) as ListRow).adapter.get(0) as VodItem).name + " " + (rows.get(1) as ListRow).adapter.size())
        driver.key(KeyEvent.KEYCODE_DPAD_DOWN)
        driver.settle(1500)
        println("ROWS " + rows.size() + " " + ((rows.get(0) as ListRow).adapter.get(0) as VodItem).name + " " + (rows.get(1) as ListRow).adapter.size())
        tv.onItemClick((rows.get(0) as ListRow).adapter.get(2) as VodItem, ImageCardView(driver.activity), rows.get(0) as ListRow)
        driver.settle(1500)
        driver.follow()
        println(driver.screen())
        driver.start(Intent(driver.app, SearchActivity::class.java).putExtra("type", "vod_kartina"))
        val search = driver.activity.fragmentManager.findFragmentById(R.id.content) as SearchTVFragment
        search.onQueryTextSubmit("robot")
        driver.settle(3000)
        println(driver.screen())
        println("FOUND " + ((search.resultsAdapter.get(0) as ListRow).adapter.get(0) as VodItem).name)
    }

    @Test
    fun tvSettingChangedIsStoredByServer() {
        login(true)
        driver.start(Intent(driver.app, PreferencesTvActivity::class.java))
        driver.settle(1500)
        val settings = driver.activity.fragmentManager.findFragmentById(R.id.content) as SettingsTVFragment
        println(driver.screen())
        settings.findPref(driver.app.getString(R.string.bitrate_key)).performClick()
        choose(0)
        assertEquals("900", driver.server.getSetting("1001", "bitrate"))
    }
}
