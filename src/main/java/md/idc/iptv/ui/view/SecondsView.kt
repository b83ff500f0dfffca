package md.idc.iptv.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import md.idc.iptv.databinding.SecondsViewBinding

/**
 * Three triangles lit one after another (pointing back when rewinding) over the seconds of the
 * seek so far.
 */
class SecondsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = SecondsViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val icons = listOf(binding.icon1, binding.icon2, binding.icon3)

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 750
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            val lit = (it.animatedFraction * icons.size).toInt().coerceAtMost(icons.size - 1)
            icons.forEachIndexed { i, icon -> icon.alpha = if (i == lit) 1f else 0.3f }
        }
    }

    var seconds: Int = 0
        set(value) {
            field = value
            binding.tvSeconds.text = "$value s"
        }

    var isForward: Boolean = true
        set(value) {
            field = value
            binding.triangleContainer.rotation = if (value) 0f else 180f
        }

    fun start() {
        if (!animator.isStarted) animator.start()
    }

    fun stop() {
        animator.cancel()
        icons.forEach { it.alpha = 1f }
    }
}
