package md.idc.iptv.utils.systemuihelper

import android.app.Activity
import android.view.View

/**
 * Shows and hides the system bars of an activity, after Chris Banes' SystemUiHelper. level:
 * 0 low profile, 1 hide status bar, 2 lean back, 3 immersive; flags: 2 makes immersive sticky.
 */
@Suppress("DEPRECATION")
class SystemUiHelper(private val activity: Activity, private val level: Int, private val flags: Int) {

    private val layoutFlags: Int
        get() {
            var value = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (level >= 1) value = value or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            if (level >= 2) value = value or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            return value
        }

    private val hideFlags: Int
        get() {
            var value = View.SYSTEM_UI_FLAG_LOW_PROFILE
            if (level >= 1) value = value or View.SYSTEM_UI_FLAG_FULLSCREEN
            if (level >= 2) value = value or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            if (level >= 3) {
                value = value or if (flags and 2 != 0) View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY else View.SYSTEM_UI_FLAG_IMMERSIVE
            }
            return value
        }

    fun show() {
        activity.window.decorView.systemUiVisibility = layoutFlags
    }

    fun hide() {
        activity.window.decorView.systemUiVisibility = layoutFlags or hideFlags
    }
}
