/*
 * Backs the settings group list: setData fills an internal list, and onBindViewHolder draws each
 * row with its name, its item id as the view tag, and a highlight when its position equals
 * activeIndex. Focusing a row draws its border and reports the row's position and item to the
 * SettingsGroupListener, so focus, not a click, drives selection here. The activeIndex setter
 * redraws the old and new rows, so only the active row keeps the highlight.
 */
package md.idc.iptv.ui.tv.settings

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import md.idc.iptv.R
import md.idc.iptv.listeners.SettingsGroupListener
import md.idc.iptv.ui.view.StyledImageView

class GroupsRecyclerAdapter(private val listener: SettingsGroupListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning this rebinds the previously active row and then the new one; for example, changing
     * 3 to null redraws only row 3 and leaves no row highlighted.
     */
    var activeIndex: Int? = null
        set(value) {
            field?.let { notifyItemChanged(it) }
            field = value
            value?.let { field?.let { f -> notifyItemChanged(f) } }
        }

    private val mItems: MutableList<SettingsItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val container = View.inflate(parent.context, R.layout.rowview_settings_group_tv, null)
        return GroupViewHolder(container)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems[position]
        val viewHolder = holder as GroupViewHolder

        viewHolder.name.text = item.name

        holder.itemView.tag = item.id

        viewHolder.container.setBackgroundResource(
            if (position == activeIndex) {
                R.drawable.row_active_bg
            } else {
                // Resource 0 removes the background, which clears a highlight that a recycled
                // holder may still carry from another position.
                0
            }
        )

        viewHolder.container.setOnFocusChangeListener { _, hasFocus ->
            viewHolder.border.setWithBorder(hasFocus)
            if (hasFocus) {
                // The position is read when focus arrives, not at bind time, so it stays correct
                // after moves; getItem returns null for a negative position, so a detached row
                // reports nothing.
                getItem(holder.absoluteAdapterPosition)?.let {
                    listener.onSelect(holder.absoluteAdapterPosition, it)
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun setData(data: List<SettingsItem>) {
        mItems.clear()
        mItems.addAll(data)
        notifyDataSetChanged()
    }


    /**
     * Linear scan that returns the first index with a matching id, or null when none matches.
     */
    fun findPositionById(id: Int): Int? {
        mItems.forEachIndexed { index, item ->
            if (item.id == id) return index
        }
        return null
    }

    fun getItem(position: Int): SettingsItem? {
        if (mItems.size > position && position >= 0) {
            return mItems[position]
        }
        return null
    }

    class GroupViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var name: AppCompatTextView = container.findViewById(R.id.name)
        var border: StyledImageView = container.findViewById(R.id.border)
    }

}
