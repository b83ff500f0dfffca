package md.idc.iptv.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that can draw a frame round its edge, used as the focus mark on TV rows and
 * buttons.
 */
class StyledImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var withBorder = false
    private val stroke = 2 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = Color.WHITE
    }

    fun setWithBorder(value: Boolean) {
        if (withBorder != value) {
            withBorder = value
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (withBorder) {
            val half = stroke / 2
            canvas.drawRoundRect(half, half, width - half, height - half, 2 * stroke, 2 * stroke, paint)
        }
    }
}
