/*
 * Shows a list of episodes as rows that display each episode's title. setData replaces the whole
 * list and redraws every row, and a tap on a row reports its position and its episode to the
 * optional listener.
 */
package md.idc.iptv.ui.mobile.main.vod

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import md.idc.iptv.R
import md.idc.iptv.listeners.EpisodeListener
import md.idc.iptv.repository.model.Video

class EpisodeAdapter(
        private val listener: EpisodeListener? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only setData changes this list; it holds its own copy of the elements, so later changes to
     * the caller's list do not reach the rows.
     */
    private val items = mutableListOf<Video>()

    inner class EpisodeViewHolder(
            var container: View
    ): RecyclerView.ViewHolder(container) {
        var name: AppCompatTextView = container.findViewById(R.id.name)
    }

    override fun getItemCount() = items.size

    fun setData(data: List<Video>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.rowview_episode_mobile, null)
        return EpisodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[holder.absoluteAdapterPosition]

        val itemHolder = holder as EpisodeViewHolder
        itemHolder.name.text = item.title
        itemHolder.container.setOnClickListener {
            // The position is read when the tap happens rather than captured at bind time, while
            // the reported episode is the one that was bound.
            listener?.onClick(holder.absoluteAdapterPosition, item)
        }
    }
}
