/*
 * Helpers that switch the status bar between a light, dark, transparent or translucent look, and
 * shift a view down by a top margin. setStatusBarTranslucent pairs the window flags with
 * setLightStatusBar or clearLightStatusBar, so the light-icon flag follows the translucent state.
 */
package md.idc.iptv.utils.extensions

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

fun Activity.clearLightStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Masking with the inverse clears only the light-status-bar bit and leaves the other
        // visibility flags intact.
        this.window.decorView.systemUiVisibility = this.window.decorView.systemUiVisibility and
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

fun Activity.makeStatusBarTransparent() {
    with(this.window) {
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // This assignment replaces every earlier visibility flag rather than adding to them.
        decorView.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        statusBarColor = Color.TRANSPARENT
    }
}

fun Activity.setLightStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        this.window.decorView.systemUiVisibility = this.window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

fun View.setMarginTop(top: Int) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        // Left, right and bottom margins are reset to 0, not kept. The cast throws if the parent's
        // params are not MarginLayoutParams.
        setMargins(0, top, 0, 0)
        // Reassigning the params makes the view pick up the new margin.
        layoutParams = this
    }
}

fun Activity.setStatusBarTranslucent(makeTranslucent: Boolean) {
    if (makeTranslucent) {
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // Below API 23 the light-status-bar call does nothing, so only the window flags change.
        setLightStatusBar()
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        clearLightStatusBar()
    }
}
