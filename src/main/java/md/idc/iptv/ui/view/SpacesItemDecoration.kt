package md.idc.iptv.ui.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * orientation is the list's (RecyclerView.HORIZONTAL = 0, VERTICAL = 1). A vertical list gets the
 * same gaps turned a quarter: top instead of left, right instead of bottom.
 */
class SpacesItemDecoration(
    private val space: Int,
    private val orientation: Int = RecyclerView.HORIZONTAL,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = space
            outRect.right = space
            outRect.top = if (parent.getChildLayoutPosition(view) == 0) space else 0
            return
        }
        outRect.left = space
        outRect.right = space
        outRect.bottom = space

        // Only the first item keeps a left gap. Later items rely on the previous item's right gap,
        // so neighbours are one space apart, not two.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = space
        } else {
            outRect.left = 0
        }
    }
}
