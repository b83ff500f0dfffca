/*
 * Serves as a list adapter base over a replaceable items list whose rows are sized to fill the
 * parent. Subclasses call inflateView to create rows without attaching them, then
 * recalculateItemHeight so each row gets the shared height.
 */
package md.idc.iptv.ui.global.player

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter

import md.idc.iptv.R

abstract class BasePlayerAdapter<T>(
    context: Context,
    var items: List<T>,
) : BaseAdapter() {

    private val mInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    var itemHeight = 0

    override fun getCount(): Int = items.size
    override fun getItem(i: Int): T = items[i]
    override fun getItemId(i: Int): Long = i.toLong()
    override fun hasStableIds(): Boolean = true

    protected fun recalculateItemHeight(convertView: View, parent: View) {
        convertView.layoutParams =
            AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                calculateItemHeight(parent)
            )
    }

    // Splits the parent height evenly into the rounded number of items that fit; cached once measured
    private fun calculateItemHeight(view: View): Int =
        if (itemHeight == 0) {
            val height = view.height
            val itemSize = view.resources.getDimensionPixelSize(R.dimen.item_size)
            // Before layout the parent height is zero, so the dimension is returned and nothing is
            // cached, which lets a later call measure again.
            if (height == 0) itemSize
            else {
                var items = height / itemSize
                // This rounds to the nearest count. With height 1000 and item_size 300 the
                // remainder 100 is not over 150, so there are 3 items of 333 pixels.
                if (height % itemSize > itemSize / 2) items++
                itemHeight = height / maxOf(items, 1)
                itemHeight
            }
        } else itemHeight

    fun inflateView(layout: Int, parent: ViewGroup): View =
        mInflater.inflate(layout, parent, false)
}
