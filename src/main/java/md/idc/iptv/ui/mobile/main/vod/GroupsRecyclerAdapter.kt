/*
 * Shows VOD groups as vertical rows, each with a name and its own horizontal list of films.
 * setData builds one VodRecyclerAdapter per group in the same order as the groups, so row i always
 * uses adapter i, and that adapter keeps its film data across rebinds. When scrolling stops, each
 * row's horizontal scroll offset is saved in a map keyed by row position. That offset is applied
 * again whenever the row is bound.
 */
package md.idc.iptv.ui.mobile.main.vod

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

class GroupsRecyclerAdapter(
        private val listener: VodListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * mItems and mAdapters always have the same length and order, and setData is the only place
     * that changes either of them.
     */
    private val mItems = mutableListOf<GroupVod>()
    private val mAdapters = mutableListOf<VodRecyclerAdapter>()
    /**
     * Maps a row position to a horizontal pixel offset. setData does not clear this map, so after
     * new data is set, a row starts at the offset saved for the same position.
     */
    private val mSelectedPos = mutableMapOf<Int, Int>()

    class GroupViewHolder(
            var container: View
    ) : RecyclerView.ViewHolder(container) {
        var name: AppCompatTextView = container.findViewById(R.id.name)
        var list: HackyRecyclerView = container.findViewById(R.id.listDefault)
        var scrollListener: RecyclerView.OnScrollListener? = null
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun setData(items: List<GroupVod>) {
        mItems.clear()
        mAdapters.clear()
        mItems.addAll(items)

        items.forEach { i ->
            val fAdapter = VodRecyclerAdapter(listener)
            fAdapter.setData(i.films)
            mAdapters.add(fAdapter)
        }

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rowview_group_vod_mobile, parent, false)
        return GroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems[position]

        val tempHolder = holder as GroupViewHolder
        tempHolder.name.text = item.name

        tempHolder.list.adapter = mAdapters[position]
        tempHolder.list.layoutManager = HackyLinearLayoutManager(listener.getContextParent(), RecyclerView.HORIZONTAL, false)
        // A new layout manager starts at offset 0, so the saved offset is applied as a scroll
        // once the list has laid out; rows never scrolled stay at 0.
        val savedOffset = mSelectedPos[position] ?: 0
        tempHolder.list.post { tempHolder.list.scrollBy(savedOffset, 0) }
        // Remember the horizontal scroll offset of each row once scrolling stops
        tempHolder.scrollListener?.let { tempHolder.list.removeOnScrollListener(it) }
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The key is read when scrolling stops rather than captured at bind time, so
                    // it matches the row's position at that moment.
                    mSelectedPos[tempHolder.absoluteAdapterPosition] = tempHolder.list.computeHorizontalScrollOffset()
                }
            }
        }
        tempHolder.scrollListener = scrollListener
        tempHolder.list.addOnScrollListener(scrollListener)
    }
}
