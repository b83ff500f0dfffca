/*
 * Extension properties that measure a Fragment's host window in pixels, using the API available on
 * each platform level. On API 30 and above they take the current window bounds and subtract the
 * system bar insets. On API 23 to 29 they take the display metrics and subtract the root view's
 * system bar insets. Below 23 they return the raw display size with no inset subtraction. Both
 * call requireActivity(), so the fragment must be attached.
 */
package md.idc.iptv.utils.extensions

import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

val Fragment.windowHeight: Int
    get() {
        return when {
            // Example for this branch: bounds height 2400, status bar inset 100 and navigation bar
            // inset 48 give 2400 - 48 - 100 = 2252.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val wm = requireActivity().windowManager
                val metrics = wm.currentWindowMetrics
                // Gets all excluding insets
                val windowInsets = metrics.windowInsets
                // Only system bar insets are requested, so display cutouts and the keyboard are
                // not subtracted.
                val insets = windowInsets.getInsets(WindowInsets.Type.systemBars() or WindowInsets.Type.systemBars())

                metrics.run {
                    bounds.height().minus(insets.bottom).minus(insets.top)
                }
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  -> {
                val decorView = requireActivity().window.decorView
                // rootWindowInsets is only populated once the decor view is attached to a window.
                val insets = WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView)
                    .getInsets(WindowInsetsCompat.Type.systemBars())
                resources.displayMetrics.heightPixels - insets.bottom - insets.top
            }
            else                                            -> {
                // Below API 23 there are no insets to read, so the full display height is
                // returned.
                val metrics = DisplayMetrics().also {
                    requireActivity().windowManager.defaultDisplay.getMetrics(it)
                }
                metrics.heightPixels
            }
        }
    }

val Fragment.windowWidth: Int
    get() {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val wm = requireActivity().windowManager
                val metrics = wm.currentWindowMetrics
                // Gets all excluding insets
                val windowInsets = metrics.windowInsets
                // For a landscape display with side navigation, the left or right inset carries
                // the bar width.
                val insets = windowInsets.getInsets(WindowInsets.Type.systemBars() or WindowInsets.Type.systemBars())
                metrics.run {
                    bounds.width().minus(insets.left).minus(insets.right)
                }

            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  -> {
                val decorView = requireActivity().window.decorView
                val insets = WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView)
                    .getInsets(WindowInsetsCompat.Type.systemBars())
                // Example for this branch: widthPixels 1080 with zero side insets returns 1080.
                resources.displayMetrics.widthPixels - insets.left - insets.right
            }
            else                                            -> {
                val metrics = DisplayMetrics().also {
                    requireActivity().windowManager.defaultDisplay.getMetrics(it)
                }
                metrics.widthPixels
            }
        }
    }
