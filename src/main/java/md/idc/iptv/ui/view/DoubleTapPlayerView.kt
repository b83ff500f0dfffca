package md.idc.iptv.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import com.google.android.exoplayer2.ui.PlayerView
import kotlin.math.abs

/**
 * A PlayerView whose touches go to its YouTubeOverlay: double taps (and the taps that follow
 * while seeking) seek, vertical swipes set brightness and volume, and a lone tap shows or hides
 * the controller as before. Without an overlay it behaves as a plain PlayerView.
 */
class DoubleTapPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {

    var overlay: YouTubeOverlay? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            overlay?.takeIf { it.isSeeking }?.onTap(e.x, e.y, width)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (overlay?.isSeeking != true) performClick()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            overlay?.onTap(e.x, e.y, width)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            val o = overlay ?: return false
            if (e1 == null || o.isSeeking || abs(dy) <= abs(dx) || height == 0) return false
            o.onVerticalScroll(e1.x < width / 2f, dy / height)
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val o = overlay ?: return super.onTouchEvent(event)
        detector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            o.onScrollEnd()
        }
        return true
    }
}
