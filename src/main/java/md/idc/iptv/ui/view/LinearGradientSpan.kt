package md.idc.iptv.ui.view

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Paints the spanned text with a gradient running from the start of text to its end, over one
 * line of textSize. The bottom bar marks its active tab label with it.
 */
class LinearGradientSpan(
    private val text: String,
    private val textSize: Float
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint) {
        tp.shader = LinearGradient(
            0f, 0f, tp.measureText(text), textSize,
            START_COLOR, END_COLOR, Shader.TileMode.CLAMP
        )
    }

    private companion object {
        const val START_COLOR = 0xFF2196F3.toInt()
        const val END_COLOR = 0xFF9C27B0.toInt()
    }
}
