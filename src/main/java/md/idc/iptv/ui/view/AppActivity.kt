/*
 * Base activity for mobile screens that gives them drawer navigation, pull-to-refresh, a
 * press-back-twice exit and error snackbars. Subclasses override loadData and call
 * setUpSwipeRefreshLayout after setting a layout with swipe_container. The layout also needs
 * drawer_layout for onNavigationItemSelected. Refreshing stops the spinner at once and then calls
 * loadData.
 */
package md.idc.iptv.ui.view

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar

import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.ui.mobile.channels.ChannelsActivity
import md.idc.iptv.ui.mobile.settings.SettingsActivity
import md.idc.iptv.ui.mobile.vod.VodActivity

abstract class AppActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener,
    NavigationView.OnNavigationItemSelectedListener {

    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var doubleBackToExitPressedOnce = false

    open fun loadData() {}

    /**
     * The first press shows a toast and arms the flag, and a second press within 2000 ms finishes
     * every activity in the task affinity. For example, presses at 0 and 1500 ms exit, while
     * presses at 0 and 2500 ms only show the toast again.
     */
    fun onBackPressedTwice() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity()
            return
        }
        doubleBackToExitPressedOnce = true
        App.showToast(getString(R.string.label_double_click_back))

        Handler(Looper.getMainLooper()).postDelayed(
            { doubleBackToExitPressedOnce = false },
            2000
        )
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_channels -> {
                val i = Intent(this, ChannelsActivity::class.java)
                startActivity(i)

            }
            R.id.nav_vod -> {
                val i = Intent(this, VodActivity::class.java)
                startActivity(i)

            }
            R.id.nav_settings -> {
                val i = Intent(this, SettingsActivity::class.java)
                startActivity(i)

            }
        }
        // The drawer closes for every item, including ids matched by no branch, and returning true
        // marks the item as selected.
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onRefresh() {
        // The spinner is hidden before loading starts, so it does not follow the progress of
        // loadData.
        mSwipeRefreshLayout?.isRefreshing = false
        loadData()
    }

    protected fun setUpSwipeRefreshLayout() {
        // If the layout has no swipe_container, the field stays null and onRefresh's safe call
        // does nothing.
        mSwipeRefreshLayout = findViewById(R.id.swipe_container)
        mSwipeRefreshLayout?.setOnRefreshListener(this)
    }

    fun showError(text: String?) {
        // Null text shows no snackbar.
        if (text != null) {
            val mSnackBar: Snackbar = Snackbar.make(
                findViewById(android.R.id.content),
                text,
                Snackbar.LENGTH_LONG
            )
            val view: View = mSnackBar.getView()
            // Recolours the snackbar's own text view to white.
            val tv: TextView = view.findViewById(R.id.snackbar_text)

            tv.setTextColor(ContextCompat.getColor(this, R.color.white))
            mSnackBar.show()
        }
    }
}
