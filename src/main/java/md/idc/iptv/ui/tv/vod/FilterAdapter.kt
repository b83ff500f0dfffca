/*
 * Shows a fixed list of filters as focusable rows with capitalized names, and passes the clicked
 * filter to the listener. Clicks resolve the item through the bounds-checked getItem.
 * findPositionById maps a filter id back to its row index for callers that preselect an entry.
 */
package md.idc.iptv.ui.tv.vod

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import md.idc.iptv.R
import md.idc.iptv.listeners.FilterListener
import md.idc.iptv.ui.view.StyledImageView
import md.idc.iptv.utils.helpers.UtilHelper

class FilterAdapter(private val listener: FilterListener, private val items: List<FilterItem>): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun getItemCount() = items.size

    /**
     * Ids come straight from FilterItem.id, so two filters with the same id report the same value.
     */
    override fun getItemId(position: Int) = items[position].id

    /**
     * Returns null for any index outside 0 until size, for example -1 when a holder has no
     * position, or size itself.
     */
    fun getItem(position: Int): FilterItem? {
        return if (items.size > position && position >=0) {
            items[position]
        } else null
    }

    inner class FilterViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var title: AppCompatTextView = container.findViewById(R.id.title)
        var border: StyledImageView = container.findViewById(R.id.border)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val v = View.inflate(parent.context, R.layout.rowview_filter_tv, null)
        return FilterViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filter = items[holder.absoluteAdapterPosition]
        val filterViewHolder = holder as FilterViewHolder
        filterViewHolder.title.text = UtilHelper.capitalize(filter.name)

        filterViewHolder.itemView.setOnFocusChangeListener { view, b -> filterViewHolder.border.setWithBorder(b) }
        filterViewHolder.itemView.setOnClickListener {
            val item = getItem(filterViewHolder.absoluteAdapterPosition)
            if (item!=null)
                listener.onClick(item)
        }
    }

    /**
     * A linear scan that returns the first matching index. A later duplicate id is never reached,
     * and no match gives null.
     */
    fun findPositionById(id: Long): Int? {
        items.forEachIndexed { index, filterItem ->
            if (filterItem.id == id) return index
        }
        return null
    }
}
