/*
 * Shows channel groups as vertical rows, each with its name and a horizontal list of that group's
 * channels. Each row's inner ChannelsRecyclerAdapter shares the outer listener, so clicks and
 * focus in any row reach the same ChannelListener.
 */
package md.idc.iptv.ui.tv.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import md.idc.iptv.R
import md.idc.iptv.listeners.ChannelListener
import md.idc.iptv.repository.model.GroupChannel
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.ui.view.HackyRecyclerView

class GroupsRecyclerAdapter(
    private val listener: ChannelListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // items
    private val mItems = mutableListOf<GroupChannel>()

    override fun getItemCount(): Int = mItems.size

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rowview_group_main, parent, false)
        return GroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A new inner adapter and layout manager are made on every bind, so a recycled row never
        // reuses the previous group's adapter.
        val adapter = ChannelsRecyclerAdapter(listener = listener)
        val item = mItems[position]

        with(holder as GroupViewHolder) {
            name.text = item.name
            list.adapter = adapter
            list.layoutManager =
                    HackyLinearLayoutManager(listener.getContextParent(), LinearLayoutManager.HORIZONTAL, false)
        }

        // The data is set after the adapter is attached, and setData notifies, so the inner list
        // fills at once.
        adapter.setData(item.channels)
    }

    fun setData(items: List<GroupChannel>) {
        this.mItems.clear()
        this.mItems.addAll(items)
        notifyDataSetChanged()
    }

    class GroupViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var name: AppCompatTextView = container.findViewById(R.id.name)
        var list: HackyRecyclerView = container.findViewById(R.id.listDefault)
    }
}
