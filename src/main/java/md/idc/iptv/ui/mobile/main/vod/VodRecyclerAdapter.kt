/*
 * Shows VOD items as poster-and-title rows in a RecyclerView, adds pages through setData and
 * reports clicks to a VodListener with the position and item. The adapter owns its list, which
 * only grows until clearData empties it. Click and focus listeners are set on each bind, and focus
 * toggles a border on the poster.
 */
package md.idc.iptv.ui.mobile.main.vod

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import md.idc.iptv.R
import md.idc.iptv.listeners.VodListener
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.ui.view.StyledImageView

class VodRecyclerAdapter(
    private val listener: VodListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mItems = mutableListOf<Vod>()

    /**
     * Notifies a full change; the next setData sees size 0 and refreshes the whole list.
     */
    fun clearData() {
        mItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends rather than replaces; e.g. with 20 items held and 10 added, it notifies 10
     * insertions starting at position 20.
     */
    fun setData(items: List<Vod>) {
        val itemsCount = mItems.size
        mItems.addAll(items)
        if (itemsCount == 0) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(itemsCount, items.size)
        }
    }

    /**
     * Returns null for any index outside 0 until size, such as NO_POSITION (-1) for a holder no
     * longer bound to the adapter.
     */
    fun getItem(index: Int): Vod? {
        return if (mItems.size > index && index >= 0) {
            mItems[index]
        } else null
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.rowview_vod_mobile, parent, false)
        return VodViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems[position]
        val h = holder as VodViewHolder

        Glide
            .with(h.itemView.context)
            .load(item.urlPoster)
            .centerCrop()
            .transform(CenterCrop(), RoundedCorners(15))
            .into(h.icon)

        h.title.text = item.name

        h.container.setOnClickListener {
            // The position is read at click time, not captured at bind, so later insertions or a
            // clear cannot deliver a stale item.
            val i = getItem(h.absoluteAdapterPosition)
            if (i != null) {
                listener.onClick(h.absoluteAdapterPosition, i)
            }
        }

        h.container.setOnFocusChangeListener { _, hasFocus ->
            h.icon.setWithBorder(hasFocus)
        }
    }

    inner class VodViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var icon: StyledImageView = container.findViewById(R.id.icon)
        var title: AppCompatTextView = container.findViewById(R.id.title)
    }
}
