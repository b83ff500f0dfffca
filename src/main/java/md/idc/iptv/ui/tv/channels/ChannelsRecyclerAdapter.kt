/*
 * Shows a flat list of TV channels as rows and reports clicks and focus changes to a
 * ChannelListener. setData joins each group's channels in order into items, so the same channel id
 * can appear at several positions; the lookup methods map ids and groups to positions in that
 * list. activeIndex is set from outside and highlights one row. focusedIndex follows the row that
 * last gained focus.
 */
package md.idc.iptv.ui.tv.channels

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.listeners.ChannelListener
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.ui.view.StyledImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ChannelsRecyclerAdapter(private val listener: ChannelListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ChannelViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var logo: AppCompatImageView = container.findViewById(R.id.logo)
        var favorite: AppCompatImageView = container.findViewById(R.id.favorite)
        var name: AppCompatTextView = container.findViewById(R.id.name)
        var progname: AppCompatTextView = container.findViewById(R.id.progname)
        var progress: AppCompatSeekBar = container.findViewById(R.id.progress)
        var border: StyledImageView = container.findViewById(R.id.border)
    }

    val items: MutableList<Channel> = mutableListOf()
    /**
     * Only the row focus listener and clearFocused write this, so it holds the last focused
     * position or null.
     */
    var focusedIndex: Int? = null
        private set
    /**
     * Setting this rebinds only the old and new rows, so the highlight moves without a full
     * refresh: going from 2 to 5 notifies positions 2 and 5, and a null on either side is skipped.
     */
    var activeIndex: Int? = null
        set(value) {
            val previous = field
            field = value
            previous.let {
                notifyItemChanged(it ?: return@let)
            }
            value.let {
                notifyItemChanged(it ?: return@let)
            }
        }

    val activeItem: Channel?
        get() = activeIndex?.let { getItem(it) }

    /**
     * Returns the first occurrence only, so a channel listed under several groups resolves to its
     * earliest position.
     */
    fun findById(idChannel: Long): Channel? {
        return  items.firstOrNull { it.idChannel == idChannel }
    }

    // Prefers a match within the given group, otherwise takes the first match by channel id.
    fun findWithPosition(idChannel: Long, idGroup: Long?): Pair<Int, Channel>? {
        items.forEachIndexed { index, item ->
            if (item.idChannel == idChannel && (idGroup == null || item.idGroup == idGroup))
                return Pair(index, item)
        }

        // Reached only when no row pairs the channel with idGroup; the first row of that channel
        // is returned instead.
        items.forEachIndexed { index, item ->
            if (item.idChannel == idChannel)
                return Pair(index, item)
        }

        return null
    }

    fun getLinkedPosition(idGroup: Long): Int? {
        items.forEachIndexed { index, channel ->
            if (channel.idGroup == idGroup) {
                return index
            }
        }

        return null
    }

    /**
     * Accepts only 0 through size minus one, and null, negative or too-large indexes give null:
     * with 3 items, index 3 returns null rather than throwing.
     */
    fun getItem(index: Int?): Channel? {
        return if (index != null && items.size > index && index >= 0) items[index]
               else null
    }

    override fun getItemCount(): Int = items.size
    override fun getItemId(position: Int): Long = getItem(position)?.idChannel ?: super.getItemId(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        val h = holder as ChannelViewHolder

        // Rows are recycled, so every row that is not active must have its background cleared, or
        // an old highlight would stay on it.
        if (activeIndex == null || position != activeIndex)
            h.container.setBackgroundResource(0)
        else
            h.container.setBackgroundResource(R.drawable.row_active_bg)

            // A uiMode of 1 uses 28sp names and hides the programme title and progress, and any
            // other mode shows them at 20sp. Both branches set all three views, so a recycled row
            // never keeps the other mode's layout.
            if (App.uiMode == 1) {
                h.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                h.progress.visibility = View.GONE
                h.progname.visibility = View.GONE
            } else {
                h.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                h.progress.visibility = View.VISIBLE
                h.progname.visibility = View.VISIBLE
            }

        h.name.text = data.name
        h.progname.text = data.epgProgname
        h.progress.progress = data.currentProgress
        h.progress.setPadding(0,0,0,0)
        h.itemView.tag = data.idChannel
        h.favorite.visibility = (if (!data.isFavorite) View.GONE else View.VISIBLE)

        // The logo is replaced when the new bitmap is ready; a failed or cleared load shows the
        // request's drawable instead, so no earlier channel's logo stays on the row.
        Glide
            .with(h.itemView)
            .asBitmap()
            .load(data.urlIcon)
            .into(object: CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    h.logo.setImageBitmap(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    h.logo.setImageDrawable(errorDrawable)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    h.logo.setImageDrawable(placeholder)
                }
            })

        // The position is read when the click happens rather than captured at bind time, so a row
        // that moved since binding reports its current index. getItem turns NO_POSITION into null,
        // and the event is then dropped.
        h.container.setOnClickListener {
            getItem(h.absoluteAdapterPosition)?.let { channel ->
                listener.onClick(h.absoluteAdapterPosition, channel)
            }
        }

        h.container.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                focusedIndex = h.absoluteAdapterPosition
                getItem(h.absoluteAdapterPosition)?.let { channel ->
                    listener.onSelect(h.absoluteAdapterPosition, channel)
                }
            }
            h.border.setWithBorder(hasFocus)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rowview_channel_tv, parent, false)
        return ChannelViewHolder(view)
    }

    /**
     * Replaces the whole list with the groups' channels joined in group order and redraws every
     * row; activeIndex and focusedIndex are not adjusted to the new contents.
     */
    fun setData(groups: List<GroupWithChannels>) {
        items.clear()

        groups.forEach {
            items.addAll(it.channels)
        }

        notifyDataSetChanged()
    }

    fun clearFocused() {
        focusedIndex = null
    }

    fun update() {
        notifyItemRangeChanged(0, items.size)
    }
}
