package md.idc.iptv.ui.view.audiovisualizer.visualizer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Bars standing out of a ring, one per band of the spectrum that setRawAudioBytes gives (the
 * magnitudes of FFTAudioProcessor), their length the band's level from -60 dB to 0 dB. Bars
 * fall back slowly between frames.
 */
class HiFiVisualizer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val levels = FloatArray(BARS)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 3 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }

    /** Call on the UI thread. */
    fun setRawAudioBytes(fft: FloatArray) {
        // The lowest quarter of the spectrum (up to ~5 kHz at 44.1 kHz) holds most of the music.
        val bins = max(1, fft.size / 4 / BARS)
        for (bar in 0 until BARS) {
            var peak = 0f
            for (k in bar * bins until min(fft.size, (bar + 1) * bins)) peak = max(peak, fft[k])
            val level = if (peak > 0f) ((20 * log10(peak) + 60) / 60).coerceIn(0f, 1f) else 0f
            levels[bar] = max(level, levels[bar] * 0.8f)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val ring = min(cx, cy) / 2
        for (bar in 0 until BARS) {
            val angle = 2 * PI * bar / BARS - PI / 2
            val dx = cos(angle).toFloat()
            val dy = sin(angle).toFloat()
            val length = ring * (0.05f + levels[bar])
            canvas.drawLine(cx + dx * ring, cy + dy * ring, cx + dx * (ring + length), cy + dy * (ring + length), paint)
        }
    }

    private companion object {
        const val BARS = 60
    }
}
