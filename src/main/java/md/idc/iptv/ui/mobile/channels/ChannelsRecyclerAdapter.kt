/*
 * Flattens groups into one channel list, with copies of favorite channels first and then each
 * group's channels in order. A map from group id to start row lets callers jump to a group. Rows
 * show name, a three-digit number, a favorite mark and a Glide-loaded logo. Clicks, long clicks
 * and, on TV, focus changes go to PlayerAdapterManager. Callers must call notifyDataSetChanged
 * after setData or setSelected.
 */
package md.idc.iptv.ui.mobile.channels

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.Group
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.ui.global.player.channels.PlayerAdapterManager
import com.bumptech.glide.Glide

class ChannelsRecyclerAdapter(private val mParent: PlayerAdapterManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Number of favorite copies at the top, subtracted so regular channels are numbered from 1.
     */
    private var mCountFavorites = 0
    private val mItems= ArrayList<Channel>()
    private val mGroups= ArrayList<Group>()
    /**
     * Group id to one-based start row.
     */
    private val mGroupLink = HashMap<Long, Int>()
    /**
     * Row drawn as pressed and given focus on TV page 1.
     */
    private var posSelected = RecyclerView.NO_POSITION

    /**
     * Linear scan over the groups from the last setData.
     */
    fun getGroup(idGroup:Long): Group? {
        for(g in mGroups) {
            if(g.id==idGroup) {
                return g
            }
        }
        return null
    }

    fun getItem(pos:Int):Channel? {
        return if(mItems.size>pos && pos>=0) {
            mItems[pos]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun getLinkedPosition(idGroup:Long) : Int {
        return if(mGroupLink[idGroup]!=null) {
            // Converts to zero-based. A group starting at row 3 is stored as 4 and returns 3, and
            // an empty group stored as 0 returns -1, the same value as NO_POSITION.
            mGroupLink[idGroup]!!-1
        } else {
            RecyclerView.NO_POSITION
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val ch = mItems[holder.absoluteAdapterPosition]
        val htmlHolder = holder as ChannelViewHolder

        mParent.calculateHeight(htmlHolder.container, true)

        var t = ch.name
        htmlHolder.name.text = t
        if(ch.shownAsFavorite) {
            htmlHolder.index.visibility = View.GONE
        } else {
            // With 2 favorites, the row at position 2 gives 2 + 1 - 2 = 1 and shows "001".
            val index = holder.absoluteAdapterPosition + 1 - mCountFavorites
            htmlHolder.index.visibility = View.VISIBLE
            htmlHolder.index.text = String.format("%03d", index)
        }

        if (mParent.isChannelCurrent(ch.idChannel)) {
            // The current channel gets an orange filled number, and other rows get orange text on
            // a transparent background.
            htmlHolder.index.setBackgroundColor(ContextCompat.getColor(App.instance, R.color.orange700))
            htmlHolder.index.setTextColor(ContextCompat.getColor(App.instance, R.color.white))
        } else {
            htmlHolder.index.setBackgroundColor(ContextCompat.getColor(App.instance, R.color.transparent))
            htmlHolder.index.setTextColor(ContextCompat.getColor(App.instance, R.color.orange700))
        }

        // Resource 0 clears the image on recycled rows.
        htmlHolder.favorite.setImageResource(if(ch.favoritePlace!=null) R.drawable.ic_favorite_default else 0)

        Glide.with(App.instance)
            .load(ch.urlIcon)
            .fitCenter()
            .into(htmlHolder.icon)


        htmlHolder.container.setOnClickListener { v:View? ->
            var ch = getItem((holder as ChannelViewHolder).absoluteAdapterPosition)
            if(ch!=null) mParent.channelItemClick(ch)
        }
        htmlHolder.container.setOnLongClickListener { v:View? ->
            var ch = getItem((holder as ChannelViewHolder).absoluteAdapterPosition)
            if(ch!=null) mParent.channelItemLong(ch)
            true
        }
        if(App.isTv) {
            htmlHolder.container.setOnFocusChangeListener { view, b ->
                val currentPage = mParent.getCurrentPage()
                val selHolder = holder as ChannelViewHolder

                val ch = getItem(selHolder.absoluteAdapterPosition)
                // On page 1, focus moves posSelected and the pressed look. On page 0, gaining
                // focus only selects the channel. Any other page just resets the background.
                if (currentPage == 1) {
                    if (b) {
                        if (ch != null) mParent.channelItemSelect(ch)
                        posSelected = selHolder.absoluteAdapterPosition
                        view.setBackgroundResource(R.drawable.rounded_corners_epg_pressed)
                    } else {
                        view.setBackgroundResource(R.drawable.rounded_corners_epg)
                    }
                } else {
                    if (currentPage == 0 && b) {
                        if (ch != null) mParent.channelItemSelect(ch)
                    }
                    view.setBackgroundResource(R.drawable.rounded_corners_epg)
                }
            }

            // A rebound row that holds the remembered selection gets the pressed look and focus
            // back, so focus survives scrolling and data refreshes.
            if (holder.absoluteAdapterPosition == posSelected && mParent.getCurrentPage() == 1) {
                htmlHolder.container.setBackgroundResource(R.drawable.rounded_corners_epg_pressed)
                htmlHolder.container.requestFocus()
            } else {
                htmlHolder.container.setBackgroundResource(R.drawable.rounded_corners_epg)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without a parent, so the row gets default layout params from the RecyclerView.
        val v = View.inflate(parent.context, R.layout.rowview_channel_tv, null)

        return ChannelViewHolder(v)
    }

    /**
     * All lists and the map are reset first, so repeated calls never leave rows from older data
     * behind.
     */
    fun setData(data:List<GroupWithChannels>) {
        mCountFavorites = 0
        mItems.clear()
        mGroups.clear()
        mGroupLink.clear()

        //Favorites
        data.forEach {group->
            //Fill data
            group.channels.forEach {channel->
                if (channel.favoritePlace != null) {
                    // Each copy is flagged and moved into group -1, so the same channel id can
                    // appear twice in mItems.
                    mItems.add(channel.copy(shownAsFavorite = true,idGroup = -1L))
                    mCountFavorites++
                }
            }
        }

        // -1 stands for the favorites group
        if(!mItems.isEmpty()) {
            // Favorites always start at one-based 1, which is row 0.
            mGroupLink[-1L] = 1
        }

        data.forEach {group->
            mGroups.add(group.group)
            //Fill data
            mGroupLink[group.group.id] = if(data.isEmpty() || group.channels.isEmpty()) {
                0
            } else {
                //Stored one-based, 0 marks an empty group
                mItems.size + 1
            }
            mItems.addAll(group.channels)

        }

    }

    fun setSelected(pos:Int) {
        // Only records the row, and nothing is redrawn until the caller notifies.
        this.posSelected = pos
    }

    /**
     * Caches the row's child views so binding avoids repeated findViewById calls.
     */
    inner class ChannelViewHolder(container: View) : RecyclerView.ViewHolder(container) {
        var container = container
        var name: TextView = container.findViewById(R.id.name)
        var icon: ImageView = container.findViewById(R.id.logo)
        var favorite: ImageView = container.findViewById(R.id.favorite)
        var index: TextView = container.findViewById(R.id.index)

    }
}
