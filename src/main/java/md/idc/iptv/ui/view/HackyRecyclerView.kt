package md.idc.iptv.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView with setSelection, as a ListView has: it scrolls to the row and gives it the
 * focus (the D-pad moves on from there). A row not laid out yet takes the focus after the next
 * layout pass.
 */
class HackyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var pendingSelection: Int? = null

    fun setSelection(position: Int) {
        pendingSelection = position
        scrollToPosition(position)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        focusPending()
    }

    private fun focusPending() {
        val position = pendingSelection ?: return
        val holder = findViewHolderForAdapterPosition(position) ?: return
        pendingSelection = null
        holder.itemView.requestFocus()
    }
}
