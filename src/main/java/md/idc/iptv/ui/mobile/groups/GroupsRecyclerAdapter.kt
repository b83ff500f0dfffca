/*
 * Shows the channel groups as a list of rows, each with a name and an icon, and adds a synthetic
 * favorites group when any channel has a favorite place. setData rebuilds mItems from repository
 * data. Binding forwards clicks to mParent.groupItemClick. On TV, focus changes also call
 * groupItemSelect and record posSelected, which later binds use to restore the highlight and
 * focus. posSelected is shared between the focus listeners, setSelected and each bind.
 */
package md.idc.iptv.ui.mobile.groups

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.Group
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.ui.global.player.channels.PlayerAdapterManager
import com.bumptech.glide.Glide

class GroupsRecyclerAdapter(private val mParent: PlayerAdapterManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mItems: MutableList<Group> = ArrayList()
    /**
     * -1 means no row is selected, because adapter positions start at 0 and no row can match it.
     */
    private var posSelected = -1
    inner class GroupViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var name: TextView = container.findViewById(R.id.name)
        var icon: ImageView = container.findViewById(R.id.icon)
    }

    /**
     * Returns null for any index outside 0 until size, for example -1 (RecyclerView.NO_POSITION)
     * when a holder is no longer bound, so listeners on stale rows do nothing.
     */
    fun getItem(i: Int): Group? {
        return if (mItems.size > i && i >= 0) mItems[i] else null
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val group = mItems[holder.absoluteAdapterPosition]
        val groupHolder = holder as GroupViewHolder
        val container = groupHolder.container
        // The parent sizes the row before its content is set.
        mParent.calculateHeight(container)
        groupHolder.name.text = group.name
        // The listener reads the holder's position when the click happens rather than capturing i,
        // so it still points to the right group after rows shift.
        groupHolder.container.setOnClickListener { v ->
            val g = getItem(holder.absoluteAdapterPosition)
            if (g != null) mParent.groupItemClick(g)
        }
        // The group's icon path is appended to a fixed host prefix.
        val url = "http://iptv.example" + group.icon
        // The favorites group (id -1) shows a local icon instead of a remote one
        val req = if (group.id == -1L) {
            Glide.with(App.instance).load(R.drawable.icons_favorites)
        } else {
            Glide.with(App.instance).load(url)
        }
        req.fitCenter().into(groupHolder.icon)
        // Focus handling and the highlight are applied only on TV.
        if (App.isTv) {
            groupHolder.container.setOnFocusChangeListener { v, hasFocus ->
                val g = getItem(holder.absoluteAdapterPosition)
                // A focused row is highlighted only while the parent reports page 0; otherwise it
                // gets the normal background.
                val isSel = mParent.getCurrentPage() == 0
                if (isSel && hasFocus) {
                    if (g != null) mParent.groupItemSelect(g)
                    // Remembering the position lets a later bind of this row restore the pressed
                    // background and focus.
                    posSelected = holder.absoluteAdapterPosition
                    v.setBackgroundResource(R.drawable.rounded_corners_epg_pressed)
                } else v.setBackgroundResource(R.drawable.rounded_corners_epg)
            }
            val isSel = mParent.getCurrentPage() == 0
            // Recycled views keep their old background, so every row not matching posSelected is
            // reset explicitly.
            if (groupHolder.absoluteAdapterPosition == posSelected && isSel) {
                groupHolder.container.setBackgroundResource(R.drawable.rounded_corners_epg_pressed)
                groupHolder.container.requestFocus()
            } else groupHolder.container.setBackgroundResource(R.drawable.rounded_corners_epg)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val v = View.inflate(parent.context, R.layout.rowview_group_tv, null)
        viewHolder = GroupViewHolder(v)
        return viewHolder
    }

    fun setData(items: List<GroupWithChannels>) {
        mItems.clear()
        val favoriteChannels = mutableListOf<Channel>()
        for (group in items) {
            for (channel in group.channels) {
                if (channel.favoritePlace != null) {
                    // Copies are marked shownAsFavorite, so the originals are unchanged and each
                    // favorite appears both here and in its own group.
                    favoriteChannels.add(channel.copy(shownAsFavorite = true))
                }
            }
        }
        // With no favorites the list starts directly with the real groups; id -1 is the value that
        // onBindViewHolder checks to pick the local icon.
        if (favoriteChannels.isNotEmpty()) {
            mItems.add(Group(-1L, App.instance.getString(R.string.category_favorite), channels = favoriteChannels))
        }
        for (group in items) {
            // Each group is copied with its channels attached, so a Group row carries the channel
            // list it came with.
            mItems.add(group.group.copy(channels = group.channels))
        }
    }

    /**
     * Only stores the position; the highlight shows when that row is next bound.
     */
    fun setSelected(position: Int) {
        posSelected = position
    }
}
