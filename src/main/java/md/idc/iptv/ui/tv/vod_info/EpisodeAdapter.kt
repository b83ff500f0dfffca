/*
 * Shows Video episodes in a RecyclerView. setData replaces the whole list and redraws it, and
 * onCreateViewHolder inflates a row holding a title and a border image. onBindViewHolder then
 * fills the title and wires the click and focus listeners. Clicks go to the optional
 * EpisodeListener with the row's position and its Video, and focus toggles the border.
 */
package md.idc.iptv.ui.tv.vod_info

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import md.idc.iptv.R
import md.idc.iptv.listeners.EpisodeListener
import md.idc.iptv.repository.model.Video
import md.idc.iptv.ui.view.StyledImageView

class EpisodeAdapter(
    private val listener: EpisodeListener? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Video>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val video = items[holder.absoluteAdapterPosition]
        (holder as EpisodeViewHolder).apply {
            name.text = video.title

            container.setOnClickListener {
                // The position is read when the click happens, not when the row is bound. With a
                // null listener, clicks do nothing.
                listener?.onClick(
                    absoluteAdapterPosition,
                    video
                )
            }

            // The border follows focus, so on a TV remote the highlighted row is the focused one.
            container.setOnFocusChangeListener { _, hasFocus ->
                border.setWithBorder(hasFocus)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.rowview_episode_tv, null)
        return EpisodeViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Video>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    inner class EpisodeViewHolder(
        var container: View
    ) : RecyclerView.ViewHolder(container) {
        var name: AppCompatTextView = container.findViewById(R.id.name)
        var border: StyledImageView = container.findViewById(R.id.border)
    }
}
