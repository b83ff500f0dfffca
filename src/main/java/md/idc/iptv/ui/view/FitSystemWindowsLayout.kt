package md.idc.iptv.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat

/**
 * The phone's main layout. With fit on (the default) it keeps its content clear of the status
 * and navigation bars by padding; with fit off (a full-screen player) the content reaches the
 * screen edges.
 */
class FitSystemWindowsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var fit = true
    private var lastInsets: WindowInsets? = null

    fun setFit(value: Boolean) {
        fit = value
        applyInsets()
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        lastInsets = insets
        applyInsets()
        return insets
    }

    private fun applyInsets() {
        val insets = lastInsets
        if (!fit || insets == null) {
            setPadding(0, 0, 0, 0)
            return
        }
        val bars = WindowInsetsCompat.toWindowInsetsCompat(insets, this)
            .getInsets(WindowInsetsCompat.Type.systemBars())
        setPadding(bars.left, bars.top, bars.right, bars.bottom)
    }
}
