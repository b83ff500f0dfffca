/*
 * Holds the VOD items gathered so far for the recycler list and binds each row's title,
 * description and poster, loading the poster with Glide. Tapping a row opens VodInfoActivity with
 * that item in the extras under "vod". Items are added only by setData and removed only by
 * clearData. Neither method notifies, so the caller must call notifyDataSetChanged afterwards.
 */
package md.idc.iptv.ui.mobile.vod

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import md.idc.iptv.R
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.ui.mobile.vodinfo.VodInfoActivity
import com.bumptech.glide.Glide

/**
 * Adapter used for presenting the items inside the rv list
 */
class VodRecyclerAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<Vod> = mutableListOf()

    /**
     * Appends instead of replacing, so pages that arrive one after another form one growing list.
     */
    fun setData(items: List<Vod>) {
        this.items.addAll(items)
    }

    fun clearData() {
        this.items.clear()
    }

    override fun getItemCount() = items.size


    /**
     * There is only one row type, so every holder is a VodViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips binding for any position past the end of the list.
        if (items.size > position) {
            val vod = items[position]
            val h = holder as VodViewHolder
            h.tTitle.text = vod.name
            h.tDescription.text = vod.description
            Glide.with(context)
                .load(vod.urlPoster)
                .fitCenter()
                .into(h.icon)
            h.itemView.setOnClickListener {
                val intent = Intent(context, VodInfoActivity::class.java)
                // bundleOf throws if Vod is not a type a Bundle accepts.
                val bundle = bundleOf(Pair("vod", vod))
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val container = View.inflate(parent.context, R.layout.rowview_vod_mobile, null)
        return VodViewHolder(container)
    }

    /**
     * Looks up the child views once for each holder, so rebinding only sets the data.
     */
    inner class VodViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        lateinit var icon: ImageView
        lateinit var tTitle: TextView
        lateinit var tDescription: TextView

        init {
            icon = itemView.findViewById(R.id.icon)
            tTitle = itemView.findViewById(R.id.title)
            tDescription = itemView.findViewById(R.id.t_main_description)
        }
    }
}
