package md.idc.iptv.ui.global

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State,
    ) {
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
