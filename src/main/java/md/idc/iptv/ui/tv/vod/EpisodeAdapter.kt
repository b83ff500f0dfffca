/*
 * Lists episodes as focusable rows that show each video's title and report clicks to an optional
 * listener. setData replaces the whole list and redraws every row. Binding reads the item at the
 * holder's current position and attaches click and focus handlers, and the focus handler toggles a
 * border around the row.
 */
package md.idc.iptv.ui.tv.vod

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import md.idc.iptv.R
import md.idc.iptv.listeners.EpisodeListener
import md.idc.iptv.repository.model.Video
import md.idc.iptv.ui.view.StyledImageView

class EpisodeAdapter(private val listener: EpisodeListener?= null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<Video> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val v = View.inflate(parent.context, R.layout.rowview_episode_tv, null)
        return EpisodeViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vod = items[holder.absoluteAdapterPosition]
        val episodeViewHolder = holder as EpisodeViewHolder
        episodeViewHolder.name.text = vod.title

        episodeViewHolder.container.setOnClickListener {
            // The position is read again at click time, so it matches where the row sits at that
            // moment. With no listener the click does nothing.
            listener?.onClick(episodeViewHolder.absoluteAdapterPosition, vod)
        }
        episodeViewHolder.container.setOnFocusChangeListener { view, b -> episodeViewHolder.border.setWithBorder(b) }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(data: List<Video>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    inner class EpisodeViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var name: AppCompatTextView = container.findViewById(R.id.name)
        var border: StyledImageView = container.findViewById(R.id.border)

    }
}
