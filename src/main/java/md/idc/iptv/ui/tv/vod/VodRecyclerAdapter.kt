/*
 * Shows a growing list of items as poster cards with titles. Each poster is loaded through Glide,
 * center-cropped with rounded corners, and gets a border while its card has focus. setData appends
 * items and clearData empties the list. A click is resolved to the item at the holder's current
 * position and passed to the listener.
 */
package md.idc.iptv.ui.tv.vod

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import md.idc.iptv.R
import md.idc.iptv.listeners.VodListener
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.ui.view.StyledImageView

class VodRecyclerAdapter(private val listener: VodListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this backing list; only setData and clearData change it, and each change is
     * followed by a notify call.
     */
    private val mItems = mutableListOf<Vod>()

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems[position]
        // The cast holds because onCreateViewHolder only ever creates VodViewHolder instances.
        val viewHolder = holder as VodViewHolder
        Glide.with(viewHolder.itemView.context)
            .load(item.urlPoster)
            .centerCrop()
            .transform(RoundedCorners(15))
            .into(viewHolder.icon)
        viewHolder.title.text = item.name
        // The position is read at click time instead of captured at bind, because items can shift
        // after binding. getItem returns null for -1, so clicks on a detached holder are ignored.
        viewHolder.container.setOnClickListener {
            val vod = getItem(holder.getAbsoluteAdapterPosition())
            if (vod != null) {
                listener.onClick(holder.getAbsoluteAdapterPosition(), vod)
            }
        }

        viewHolder.container.setOnFocusChangeListener { _, b ->
            viewHolder.icon.setWithBorder(b)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.rowview_vod_tv, parent, false)
        return VodViewHolder(view)
    }

    /**
     * This notifies a full change. The next setData sees an empty list and refreshes everything.
     */
    fun clearData() {
        mItems.clear()
        notifyDataSetChanged()
    }

    fun setData(items: List<Vod>) {
        // start is simply the current size. For example, 20 existing items plus 10 new ones gives
        // notifyItemRangeInserted(20, 10), while an empty list gets a full refresh instead.
        val start = if (mItems.size != 0) mItems.size else 0
        mItems.addAll(items)
        if (start == 0) {
            notifyDataSetChanged()
        } else
            notifyItemRangeInserted(start, items.size)
    }

    fun getItem(position: Int): Vod? {
        // Returns null instead of throwing for negative or past-the-end positions.
        return if (mItems.size > position && position >= 0) mItems[position] else null
    }

    inner class VodViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var icon: StyledImageView = container.findViewById(R.id.icon)
        var title: AppCompatTextView = container.findViewById(R.id.title)
    }
}
