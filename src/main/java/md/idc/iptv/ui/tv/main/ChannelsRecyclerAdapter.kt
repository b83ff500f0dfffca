/*
 * Shows channel icons in a row and reports clicks and focus to a ChannelListener. setData replaces
 * the whole list. Each bind loads the icon with Glide and wires listeners that look up the channel
 * by the holder's current position. When a row gains focus it reports the selection and scales in;
 * when it loses focus it scales out.
 */
package md.idc.iptv.ui.tv.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import md.idc.iptv.R
import md.idc.iptv.listeners.ChannelListener
import md.idc.iptv.repository.model.Channel

class ChannelsRecyclerAdapter(private val listener: ChannelListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // items
    private val mItems = mutableListOf<Channel>()

    override fun getItemCount(): Int = mItems.size

    fun getItem(position: Int): Channel? =
        if (mItems.size > position && position >= 0) mItems[position] else null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems[position]

        with(holder as ChannelViewHolder) {
            Glide.with(this.itemView.context)
                .load(item.urlIcon)
                .clone()
                .transform(RoundedCorners(15))
                .into(this.icon)
        }

        holder.container.setOnClickListener { getItem(holder.absoluteAdapterPosition)?.also { item ->
            listener.onClick(holder.absoluteAdapterPosition, item)
        }}
        // Both branches yield a context and animation resource pair, so the block below starts
        // whichever scale animation applies.
        holder.container.setOnFocusChangeListener { _, hasFocus ->
            (if (hasFocus) {
                getItem(holder.absoluteAdapterPosition)?.also { item ->
                    listener.onSelect(holder.absoluteAdapterPosition, item)
                }
                listener.getContextParent().let { context -> context to R.anim.scale_in
                }
            } else {
                listener.getContextParent() to R.anim.scale_out
            }).also { (context, animResId) ->
                val animation = AnimationUtils.loadAnimation(context, animResId)
                holder.container.startAnimation(animation)
                // fillAfter keeps the row at the animation's end size, so a focused row stays
                // enlarged until scale_out runs.
                animation.fillAfter = true
            }
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rowview_channel_main, parent, false)
        return ChannelViewHolder(view)
    }

    /**
     * Copies the given items into the adapter's own list, then redraws every row.
     */
    fun setData(items: List<Channel>) {
        this.mItems.clear()
        this.mItems.addAll(items)
        notifyDataSetChanged()
    }

    inner class ChannelViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var icon: AppCompatImageView = container.findViewById(R.id.icon)
    }
}
