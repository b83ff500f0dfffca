package md.idc.iptv.ui.view

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import md.idc.iptv.databinding.OverlayBinding
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The gestures of a DoubleTapPlayerView (the first one in the same window, which hands its
 * gestures here):
 * - a double tap on the right half seeks forward, on the left half back, STEP seconds; further
 *   taps within TIMEOUT ms add STEP each. The listener gets the whole offset of the run in
 *   seconds (it does the seek) and the animation start and end.
 * - a vertical swipe on the left half sets the window brightness, on the right half the media
 *   volume; the listener gets the new level, 0..1.
 */
class YouTubeOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface PerformListener {
        fun onAnimationStart()
        fun onAnimationEnd()
        fun getActivity(): FragmentActivity?
        fun seekTo(offset: Int)
        fun onBrightnessChanged(value: Float)
        fun onVolumeChanged(value: Float)
    }

    private val binding = OverlayBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: PerformListener? = null
    private var player: ExoPlayer? = null
    private var seconds = 0
    private var volume = -1f
    private val endSeek = Runnable { finishSeek() }

    /** True from a double tap until TIMEOUT ms after the last tap. */
    var isSeeking = false
        private set

    fun performListener(listener: PerformListener) = apply { this.listener = listener }

    fun player(player: ExoPlayer) = apply { this.player = player }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findPlayerView(rootView)?.overlay = this
    }

    private fun findPlayerView(view: View): DoubleTapPlayerView? = when (view) {
        is DoubleTapPlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPlayerView(view.getChildAt(it)) }
        else -> null
    }

    /** One tap of a seek run, at x, y of a player view viewWidth pixels wide. */
    fun onTap(x: Float, y: Float, viewWidth: Int) {
        val forward = x >= viewWidth / 2f
        if (seconds != 0 && (seconds > 0) != forward) seconds = 0
        val next = seconds + if (forward) STEP else -STEP
        if (!canSeekTo(next)) return

        seconds = next
        if (!isSeeking) {
            isSeeking = true
            listener?.onAnimationStart()
            binding.secondsView.start()
        }
        with(binding.secondsView) {
            isForward = forward
            seconds = abs(this@YouTubeOverlay.seconds)
            // centred on the tapped half, wherever the layout put it
            translationX = (if (forward) 0.75f else 0.25f) * this@YouTubeOverlay.width - (left + width / 2f)
        }
        binding.circleClipTapView.updatePosition(x, y)
        binding.circleClipTapView.restartAnimation()
        listener?.seekTo(seconds)

        removeCallbacks(endSeek)
        postDelayed(endSeek, TIMEOUT)
    }

    /** A live stream or one of unknown length may always seek; a film stays within its length. */
    private fun canSeekTo(offset: Int): Boolean {
        val p = player ?: return false
        if (p.isCurrentMediaItemLive || p.duration == C.TIME_UNSET) return true
        val target = p.currentPosition + offset * 1000L
        return target in 0..p.duration
    }

    private fun finishSeek() {
        isSeeking = false
        seconds = 0
        binding.secondsView.stop()
        listener?.onAnimationEnd()
    }

    /** A vertical swipe by delta of the view's height (up is positive). */
    fun onVerticalScroll(leftHalf: Boolean, delta: Float) {
        val l = listener ?: return
        if (leftHalf) {
            val window = l.getActivity()?.window ?: return
            val attrs = window.attributes
            val current = if (attrs.screenBrightness < 0) 0.5f else attrs.screenBrightness
            attrs.screenBrightness = (current + delta).coerceIn(0.01f, 1f)
            window.attributes = attrs
            l.onBrightnessChanged(attrs.screenBrightness)
        } else {
            val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            if (volume < 0) volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) / max.toFloat()
            volume = (volume + delta).coerceIn(0f, 1f)
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, (volume * max).roundToInt(), 0)
            l.onVolumeChanged(volume)
        }
    }

    /** The finger is up: the next swipe starts from the stream's volume again. */
    fun onScrollEnd() {
        volume = -1f
    }

    private companion object {
        const val STEP = 10
        const val TIMEOUT = 650L
    }
}
