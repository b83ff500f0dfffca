/*
 * Shows a list of Info label/value pairs as rows. setData replaces the whole backing list and
 * redraws it. onCreateViewHolder inflates one row layout, and onBindViewHolder writes the key as
 * plain text and the value as parsed HTML.
 */
package md.idc.iptv.ui.mobile.vodinfo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import md.idc.iptv.R
import md.idc.iptv.repository.model.Info
import md.idc.iptv.utils.helpers.StringHelper

class InfoRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<Info>()

    override fun getItemViewType(position: Int): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = View.inflate(parent.context, R.layout.rowview_info, null)
        return InfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val vh = holder as InfoViewHolder
        vh.tKey.text = item.key
        item.value?.let {
            if (it.isNotEmpty()) {
                // Only a non-null, non-empty value is written; otherwise tValue is left as it was.
                // Each \r\n or \n becomes a <br /> tag before parsing, so every line break in the
                // text is kept as an HTML break.
                vh.tValue.text = StringHelper.fromHtml(it.replace("(\r\n|\n)".toRegex(), "<br />"))
            }
        }
    }

    fun setData(data: List<Info>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    inner class InfoViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var tKey: TextView = itemView.findViewById(R.id.t_detail_info_key)
        var tValue: TextView = itemView.findViewById(R.id.t_detail_info_value)
    }
}
