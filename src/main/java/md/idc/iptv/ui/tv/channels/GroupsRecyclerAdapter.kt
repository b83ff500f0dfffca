/*
 * Shows a list of channel groups, one row per group, and keeps one row highlighted. setData takes
 * groups with their channels but keeps only the group part, in the given order. The activeIndex
 * setter redraws the old and new rows, and onBindViewHolder paints the active background on the
 * matching position. Clicks and focus gains go to the GroupListener with the row's current
 * position and its group.
 */
package md.idc.iptv.ui.tv.channels

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import md.idc.iptv.R
import md.idc.iptv.listeners.GroupListener
import md.idc.iptv.repository.model.Group
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.ui.view.StyledImageView

class GroupsRecyclerAdapter(private val listener: GroupListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // items
    private val mItems = mutableListOf<Group>()

    /**
     * Null means no row is highlighted; setData does not reset it, so it can point past a shorter
     * new list.
     */
    private var mActiveIndex: Int? = null

    // active item index
    var activeIndex: Int?
        get() = mActiveIndex

        set(activeIndex) {
            // Both rows are rebound, e.g. moving from 2 to 5 clears row 2 and highlights row 5.
            val oldIndex = mActiveIndex
            mActiveIndex = activeIndex
            oldIndex?.let {
                notifyItemChanged(oldIndex)
            }
            activeIndex?.let {
                notifyItemChanged(activeIndex)
            }
        }

    /**
     * Linear scan that returns the first row whose group id matches, or null when none does.
     */
    fun findPositionById(id: Long): Int? {
        this.mItems.forEachIndexed { index, item ->
            if (id == item.id) {
                return index
            }
        }
        return null
    }

    override fun getItemCount(): Int = mItems.size

    /**
     * Returns null for out-of-range positions, including NO_POSITION (-1), instead of throwing.
     */
    fun getItem(position: Int): Group? =
        if (mItems.size > position && position >= 0) mItems[position] else null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems[position]

        with(holder as GroupViewHolder) {
            name.text = item.name
        }

        // keep the group id on the row view
        holder.itemView.tag = item.id

        if (activeIndex?.let { activeIndex -> position == activeIndex } == true) {
            holder.container.setBackgroundResource(R.drawable.row_active_bg)
        } else {
            // Resource 0 clears the background, which a recycled row may still carry from the
            // active one.
            holder.container.setBackgroundResource(0)
        }

        // The position is read when the event fires, not at bind, so it stays right after rows
        // move.
        holder.container.setOnClickListener { getItem(holder.absoluteAdapterPosition)?.also { item ->
            listener.onClick(holder.absoluteAdapterPosition, item)
        }}
        holder.container.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                getItem(holder.absoluteAdapterPosition)?.also { item ->
                    listener.onSelect(holder.absoluteAdapterPosition, item)
                }
            }
            holder.border.setWithBorder(hasFocus)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return View.inflate(
            parent.context,
            R.layout.rowview_group_epg,
            null
        ).run {
            GroupViewHolder(this)
        }
    }

    fun setData(items: List<GroupWithChannels>) {
        this.mItems.clear()
        items.forEach {
            this.mItems.add(it.group)
        }
        notifyDataSetChanged()
    }

    class GroupViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var name: AppCompatTextView = container.findViewById(R.id.name)
        var border: StyledImageView = container.findViewById(R.id.border)
    }
}
