/*
 * Backs an expandable list of channel groups. Each GroupWithChannels is a header row, and its
 * channels are the child rows under it. setData replaces the whole backing list and tells the list
 * to redraw. Group and child positions then index straight into that list. Each row view is
 * inflated once and reused. On every bind the adapter resets its text, icons, colours and
 * listeners. Taps and long presses on a channel row go to the ChannelsClickListener.
 */
package md.idc.iptv.ui.mobile.main.channels

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide

import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.listeners.ChannelsClickListener
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.utils.helpers.TimeHelper

class ChannelsAdapter(private val listener: ChannelsClickListener) : BaseExpandableListAdapter() {

    /**
     * This is the only state the adapter holds. Every position and count lookup indexes into it.
     */
    private val groupItems: MutableList<GroupWithChannels> = mutableListOf()

    /**
     * Returns the backing list itself, typed as read-only, so a caller sees whatever a later
     * setData puts in it.
     */
    fun getGroups(): List<GroupWithChannels> = groupItems

    fun setData(items: List<GroupWithChannels>) {
        groupItems.clear()
        groupItems.addAll(items)
        // Without this call the list keeps showing the old rows. An empty input leaves zero
        // groups.
        notifyDataSetChanged()
    }

    override fun getGroup(groupPosition: Int): Any {
        return groupItems[groupPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupItems[groupPosition].group.id
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        // A new row is inflated only when the list has no recycled view to hand back.
        convertView = convertView ?: View.inflate(parent.context, R.layout.rowview_group, null)
        val item = getGroup(groupPosition) as GroupWithChannels
        val name: TextView = convertView.findViewById(R.id.name)
        val expanded: AppCompatImageView = convertView.findViewById(R.id.expanded)
        name.text = item.group.name
        val background: Int

        // Both branches set the icon, tint and background because a recycled row may still show
        // the other state.
        if (isExpanded) {
            expanded.setImageResource(R.drawable.ic_arrow_down)
            expanded.setColorFilter(ContextCompat.getColor(App.instance, R.color.white), PorterDuff.Mode.SRC_IN)
            background = R.drawable.bg_group
        } else {
            expanded.setImageResource(R.drawable.ic_arrow_right)
            expanded.setColorFilter(ContextCompat.getColor(App.instance, R.color.grey400), PorterDuff.Mode.SRC_IN)
            background = R.color.transparent
        }

        convertView.setBackgroundResource(background)

        return convertView
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return groupItems[groupPosition].channels[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return groupItems[groupPosition].channels[childPosition].idChannel
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        convertView =
            convertView ?: View.inflate(parent.context, R.layout.rowview_channel_mobile, null)
        // The cast holds because getChild returns an element of a group's channels list.
        val item = getChild(groupPosition, childPosition) as Channel
        val name: TextView = convertView.findViewById(R.id.name)
        val programName: TextView = convertView.findViewById(R.id.progname)
        val epg: TextView = convertView.findViewById(R.id.epg)
        val logo: AppCompatImageView = convertView.findViewById(R.id.logo)
        val favorite: AppCompatImageView = convertView.findViewById(R.id.favorite)
        val progress: AppCompatSeekBar = convertView.findViewById(R.id.progress)

        favorite.visibility = if (item.isFavorite) View.VISIBLE else View.GONE
        name.text = item.name
        programName.text = item.epgProgname
        epg.text = "${TimeHelper.convertToTime(item.epgStart)} - ${TimeHelper.convertToTime(item.epgEnd)}"
        progress.progress = item.currentProgress
        progress.setPadding(0,0,0,0)

        // Load the channel logo into the row
        Glide.with(App.instance).load(item.urlIcon).fitCenter().into(logo)

        // The listeners are rebound on every bind, so a recycled row reports the channel it now
        // shows and not an earlier one.
        convertView.setOnClickListener {
            listener.onClick(item)
        }

        convertView.setOnLongClickListener {
            listener.onClick(item, true)
            // Returning true consumes the long press, so the plain click handler does not also
            // run.
            return@setOnLongClickListener true
        }

        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groupItems[groupPosition].channels.size
    }

    override fun getGroupCount(): Int {
        return groupItems.size
    }

    /**
     * Ids come from group and channel ids, but they are declared unstable, so the list does not
     * rely on them across data changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
