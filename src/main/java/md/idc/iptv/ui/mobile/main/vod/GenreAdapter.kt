/*
 * Lists genre filter items, showing each item's name capitalised and a check image on the item
 * whose id matches currentItem. A tap passes the tapped item to the optional listener. The item
 * list is fixed at construction, and currentItem is only set there, so a different selection needs
 * a new adapter.
 */
package md.idc.iptv.ui.mobile.main.vod

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import md.idc.iptv.R
import md.idc.iptv.listeners.FilterListener
import md.idc.iptv.ui.tv.vod.FilterItem
import md.idc.iptv.utils.helpers.UtilHelper

class GenreAdapter(
        private val items: List<FilterItem>,
        private var currentItem: FilterItem? = null,
        private val listener: FilterListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class TypeContentViewHolder(
            var container: View
    ) : RecyclerView.ViewHolder(container) {
        var name: AppCompatTextView = container.findViewById(R.id.name)
        var selected: AppCompatImageView = container.findViewById(R.id.selected)
    }

    /**
     * Returns null instead of throwing for any position outside 0 until size, such as the -1 that
     * a holder no longer bound reports as its position.
     */
    fun getItem(position: Int): FilterItem? {
        return if (items.size > position && position >= 0) {
            items[position]
        } else null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.rowview_genre, null)
        return TypeContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[holder.absoluteAdapterPosition]

        val type = holder as TypeContentViewHolder
        type.name.text = UtilHelper.capitalize(item.name)
        // Selection compares ids, not object identity, so an equal item built separately still
        // shows as selected.
        type.selected.visibility = if (currentItem != null && currentItem!!.id == item.id) View.VISIBLE else View.GONE
        type.container.setOnClickListener {
            getItem(holder.absoluteAdapterPosition)?.let { item ->
                listener?.onClick(item)
            }
        }
    }
}
