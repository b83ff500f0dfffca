package md.idc.iptv.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.hypot

/**
 * The shaded half of the player on the tapped side, bounded by a bulging arc, with a circle
 * growing from the tap point.
 */
class CircleClipTapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val shadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x30FFFFFF }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x30FFFFFF }
    private val shape = Path()
    private var isLeft = true
    private var cx = 0f
    private var cy = 0f
    private var radius = 0f

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 650
        addUpdateListener {
            radius = it.animatedFraction * hypot(width / 2f, height.toFloat())
            invalidate()
        }
    }

    /** Moves the circle to x, y (in this view) and puts the shade on that half. */
    fun updatePosition(x: Float, y: Float) {
        cx = x
        cy = y
        val left = x < width / 2f
        if (left != isLeft) {
            isLeft = left
            updateShape()
        }
    }

    fun restartAnimation() {
        animator.cancel()
        radius = 0f
        animator.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShape()
    }

    private fun updateShape() {
        val w = width.toFloat()
        val h = height.toFloat()
        // The arc's ends sit at 40 % of the width and its middle bulges to 50 %.
        val edge = if (isLeft) 0f else w
        val end = if (isLeft) w * 0.4f else w * 0.6f
        val bulge = if (isLeft) w * 0.6f else w * 0.4f
        shape.reset()
        shape.moveTo(edge, 0f)
        shape.lineTo(end, 0f)
        shape.quadTo(bulge, h / 2, end, h)
        shape.lineTo(edge, h)
        shape.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.clipPath(shape)
        canvas.drawPath(shape, shadePaint)
        canvas.drawCircle(cx, cy, radius, circlePaint)
        canvas.restore()
    }
}
