/*
 * Keeps an ordered list of programme guide entries and binds each one into a row showing its play
 * mode, title and start time, passing clicks, long clicks and focus on to the PlayerAdapterManager
 * given at construction. setData adds each new batch at the front or the back of the list by
 * comparing start times. On TV, focus changes record posSelected, and setSelected can also set it;
 * later binds use it to restore the pressed background and focus while page 2 is current. Neither
 * setData nor clear notifies the adapter, so callers must do that themselves.
 */
package md.idc.iptv.ui.mobile.epg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import md.idc.iptv.App
import md.idc.iptv.PlayMode
import md.idc.iptv.R
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.ui.global.player.channels.PlayerAdapterManager
import md.idc.iptv.utils.helpers.StringHelper
import md.idc.iptv.utils.helpers.TimeHelper

/**
 * The manager is consulted on every bind and every interaction, for row height, archive
 * availability, the current programme and the page index.
 */
class EpgRecyclerAdapter(private var mParent: PlayerAdapterManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mItems = mutableListOf<Epg>()
    private var posSelected = -1

    fun setData(items: List<Epg>) {
        // An empty batch returns at once and leaves the list as it was.
        items.ifEmpty {
            return
        }
        // Only the first entries are compared. With the list starting at utStart 1000, a batch
        // starting at 2000 is appended, while a batch starting at 500 is put in front.
        if (mItems.isEmpty() || (items[0].utStart >= mItems[0].utStart)) {
            mItems.addAll(items)
        } else {
            // Inserting the reversed batch at index 0 keeps the batch's own order. For [500, 600],
            // 600 goes in first and then 500, giving [500, 600, 1000, ...].
            for (item in items.asReversed())
                mItems.add(0, item)
        }
    }

    fun clear() {
        mItems.clear()
    }

    fun getItem(position: Int): Epg? {
        // Returns null for any index outside the list, including -1.
        return if (mItems.size > position && position >= 0) mItems[position] else null
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is looked up by the holder's current absolute position rather than by the
        // position argument.
        val epg: Epg = mItems[holder.absoluteAdapterPosition]
        holder as EpgViewHolder
        mParent.calculateHeight(holder.container, true)
        // Live takes precedence over archive. When neither applies, null is passed to getTextMode.
        val mode = if (epg.isLive)
            PlayMode.Live
        else if (mParent.hasArchive(null, epg.utStart))
            PlayMode.Archive
        else
            null
        holder.mode.text = StringHelper.getTextMode(mode)
        holder.name.text = epg.title
        holder.start.text = TimeHelper.convertToTime(epg.utStart)

        // highlight the programme that is on air now
        if (mParent.isEpgCurrent(epg.utStart)) {
            holder.start.setBackgroundColor(ContextCompat.getColor(App.instance, R.color.orange700))
            holder.start.setTextColor(ContextCompat.getColor(App.instance, R.color.white))
        } else {
            holder.start.setBackgroundColor(ContextCompat.getColor(App.instance, R.color.transparent))
            holder.start.setTextColor(ContextCompat.getColor(App.instance, R.color.orange700))
        }

        // The listeners are set again on every bind because holders are recycled. Each one
        // resolves its item at click time, so a stale position yields null and nothing is called.
        holder.container.setOnClickListener { getItem((holder as EpgViewHolder).absoluteAdapterPosition)?.let { item -> mParent.epgItemClick(item, true) } }
        // Returning true consumes the long press, so the ordinary click listener does not fire as
        // well.
        holder.container.setOnLongClickListener { getItem((holder as EpgViewHolder).absoluteAdapterPosition)?.let { item -> mParent.epgItemLong(item, false) }
            true }

        if (App.isTv) {
            holder.container.setOnFocusChangeListener { v, hasFocus ->
                holder as EpgViewHolder
                val item = getItem(holder.absoluteAdapterPosition)
                val res = if (hasFocus) {
                    // Gaining focus reports the position and item to the manager and remembers the
                    // position, so the row looks selected again when it is rebound.
                    item?.let { mParent.epgItemSelect(holder.absoluteAdapterPosition, it) }
                    posSelected = holder.absoluteAdapterPosition
                    R.drawable.rounded_corners_epg_pressed
                } else
                    R.drawable.rounded_corners_epg
                v.setBackgroundResource(res)
            }

            // The pressed state and focus are restored only while page 2 is current. Every other
            // row gets the normal background, so a recycled view keeps no highlight from its
            // earlier row.
            val isTab: Boolean = (mParent.getCurrentPage() == 2)
            if ((posSelected == holder.absoluteAdapterPosition) && isTab) {
                holder.container.setBackgroundResource(R.drawable.rounded_corners_epg_pressed)
                holder.container.requestFocus()
            } else
                holder.container.setBackgroundResource(R.drawable.rounded_corners_epg)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.rowview_epg, parent, false)
        return EpgViewHolder(itemView)
    }

    inner class EpgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: View = itemView
        var name: TextView = itemView.findViewById(R.id.name)
        var start: TextView = itemView.findViewById(R.id.start)
        var mode: TextView = itemView.findViewById(R.id.mode)
    }

    fun setSelected(posSelected: Int) {
        this.posSelected = posSelected
    }
}
