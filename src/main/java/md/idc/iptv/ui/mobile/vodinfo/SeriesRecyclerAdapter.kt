/*
 * Groups videos into one row per episode number and shows each group's title. setData rebuilds
 * both the flat videos list and the keyed groups, and the map's insertion order fixes the row
 * order. The context must be a VodInfoActivity, because the click handler casts it to open the
 * player at the tapped row's position.
 */
package md.idc.iptv.ui.mobile.vodinfo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import md.idc.iptv.R
import md.idc.iptv.repository.model.Series
import md.idc.iptv.repository.model.Video

class SeriesRecyclerAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = LinkedHashMap<String, Series>()
    val videos: MutableList<Video> = ArrayList()

    fun clearData() {
        items.clear()
    }

    override fun getItemViewType(position: Int): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.rowview_video, null)
        return SeriesViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The keys are copied to an array on every bind so that the position-th group can be
        // reached in insertion order.
        val key = items.keys.toTypedArray()[position]
        val series = items[key]!!
        (holder as SeriesViewHolder).tLink.text = series.title
        holder.itemView.setOnClickListener {
            (context as VodInfoActivity).showPlayerNew(position)
        }
    }

    fun setData(data: List<Video>) {
        videos.clear()
        videos.addAll(data)
        items.clear()
        for (v in data) {
            val num = v.num ?: "0"
            // A null num is filed under "0", and a null or blank num gets the generic play title.
            // Videos whose num matches share one group, and the first of them names it.
            val title = if (v.num.isNullOrBlank()) context.getString(R.string.title_play) else v.title
            val series = items.getOrPut(num) { Series(num, title, ArrayList()) }
            (series.videos as MutableList<Video>).add(v)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    inner class SeriesViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var tLink: TextView = itemView.findViewById(R.id.t_video)
    }
}
