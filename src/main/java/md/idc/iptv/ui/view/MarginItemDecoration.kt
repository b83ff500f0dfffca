/*
 * Gives every list item spaceSize on the left, right and bottom, and only the first adapter item a
 * top gap as well. This way rows are separated by one spaceSize instead of two. With spaceSize 8,
 * the first item gets 8 above it, and later items get 8 from the bottom of the item before.
 */
package md.idc.iptv.ui.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MarginItemDecoration(private val spaceSize: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spaceSize
        }

        outRect.apply {
            left = spaceSize
            right = spaceSize
            bottom = spaceSize
        }
    }
}
