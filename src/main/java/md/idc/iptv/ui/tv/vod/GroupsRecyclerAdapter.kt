/*
 * Shows groups of videos as vertical rows, each with a name and its own horizontal list of that
 * group's films. setData replaces all groups and redraws. Each bind builds a fresh
 * VodRecyclerAdapter that shares this adapter's listener, and that listener also supplies the
 * context for the nested layout manager.
 */
package md.idc.iptv.ui.tv.vod

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import md.idc.iptv.R
import md.idc.iptv.listeners.VodListener
import md.idc.iptv.repository.model.GroupVod
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.ui.view.HackyRecyclerView

class GroupsRecyclerAdapter(private val listener: VodListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mItems: MutableList<GroupVod> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.rowview_group_vod_tv, parent, false)
        return GroupViewHolder(v)
    }

    /**
     * A reused row gets a new inner adapter and layout manager on every bind, so the nested list's
     * scroll position does not carry over from the group the row showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adapter = VodRecyclerAdapter(listener)
        val vod = mItems[position]
        val viewHolder = holder as GroupViewHolder
        viewHolder.name.text = vod.name
        viewHolder.list.adapter = adapter
        viewHolder.list.layoutManager = HackyLinearLayoutManager(listener.getContextParent(),
            RecyclerView.HORIZONTAL, false)
        adapter.setData(vod.films)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun setData(items: List<GroupVod>) {
        mItems.clear()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    class GroupViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var name: AppCompatTextView
        var list: HackyRecyclerView

        init {
            name = container.findViewById(R.id.name)
            list = container.findViewById(R.id.listDefault)
        }
    }
}
