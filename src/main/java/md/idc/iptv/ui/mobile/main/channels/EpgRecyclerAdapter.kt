/*
 * Lists the programme guide entries of one channel. Each row shows a live, archive or none icon,
 * the time span, title, description and progress. setData stores the channel together with the
 * entries, because binding asks that channel whether a programme start is in its archive.
 * EpgListener is used for two things. It supplies the currently selected programme, whose start
 * time decides which row gets a border. It also receives clicks and long clicks with the entry
 * resolved at click time. getPositionByTime lets a caller scroll to the programme running at a
 * given moment.
 */
package md.idc.iptv.ui.mobile.main.channels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import md.idc.iptv.R
import md.idc.iptv.listeners.EpgListener
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.ui.view.StyledImageView

import com.google.android.material.dialog.MaterialAlertDialogBuilder

class EpgRecyclerAdapter(private val listener: EpgListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mItems: MutableList<Epg> =
        mutableListOf()
    /**
     * Replaced only through setData, so it always belongs to the current list.
     */
    var channel: Channel? = null
        private set

    fun getItem(index: Int): Epg? {
        return if (mItems.size > index && index >= 0) mItems.get(index) else null
    }

    fun setData(channel: Channel, items: List<Epg>) {
        this.channel = channel

        mItems.clear()
        mItems.addAll(items)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun getItemId(position: Int): Long {
        // Out-of-range positions fall back to the base RecyclerView id instead of throwing.
        val item = getItem(position) ?: return super.getItemId(position)
        return item.id
    }

    /**
     * Returns the first index whose half-open range [utStart, utEnd) contains time, or null. For a
     * programme from 100 to 200, the times 100 and 199 match but 200 does not, so a boundary time
     * goes to the next programme.
     */
    fun getPositionByTime(time: Long): Int? {
        return mItems.withIndex().find { e -> time in e.value.utStart until e.value.utEnd }
            ?.index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.rowview_epg_mobile, parent, false)

        return EpgViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var holder = holder
        val item: Epg = mItems.get(position)

        holder = holder as EpgViewHolder
        // Live takes precedence over archive. The progress bar is only visible for live
        // programmes.
        when {
            item.isLive -> {
                holder.mode.setImageResource(R.drawable.ic_live)
                holder.progress.visibility = View.VISIBLE
            }
            channel?.checkArchive(item.utStart) == true -> {
                holder.mode.setImageResource(R.drawable.ic_archive)
                holder.progress.visibility = View.GONE
            }
            else -> {
                holder.mode.setImageResource(R.drawable.ic_none)
                holder.progress.visibility = View.GONE
            }
        }
        // Selection is compared by start time, so an entry counts as current whenever its utStart
        // equals that of listener.epgCurrent.
        holder.border.setWithBorder(listener.epgCurrent?.utStart == item.utStart)
        holder.epg.text = item.tStart + " - " + item.tEnd
        holder.progname.text = item.title
        holder.description.text = item.description
        holder.progress.setPadding(0, 0, 0, 0)
        holder.progress.progress = item.currentProgress

        // The expand button is hidden when the description is null or empty. Otherwise its dialog
        // shows the description of the item captured at bind time.
        if (item.description.isNullOrEmpty()) {
            holder.expand.visibility = View.GONE
        } else {
            holder.expand.visibility = View.VISIBLE
            holder.expand.setOnClickListener {
                MaterialAlertDialogBuilder(
                    (holder as EpgViewHolder).container.context,
                    R.style.AlertDialogMaterialTheme
                )
                    .setTitle(R.string.label_description)
                    .setMessage(item.description)
                    .setNegativeButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }

        holder.container.setOnClickListener {
            val hd = holder as EpgViewHolder
            // Clicks are ignored when the position no longer maps to an item.
            val it = getItem(hd.absoluteAdapterPosition) ?: return@setOnClickListener
            listener.onClick(hd.absoluteAdapterPosition, it)
        }
        holder.container.setOnLongClickListener {
            val hd = holder as EpgViewHolder
            // Returning false when there is no item leaves the long click unconsumed. Otherwise
            // the listener is called with the extra flag true and the event is consumed.
            val it = getItem(hd.absoluteAdapterPosition) ?: return@setOnLongClickListener false
            listener.onClick(hd.absoluteAdapterPosition, it, true)
            true
        }
    }

    inner class EpgViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var mode: AppCompatImageView
        var epg: AppCompatTextView
        var progname: AppCompatTextView
        var progress: AppCompatSeekBar
        var description: AppCompatTextView
        var border: StyledImageView
        var expand: AppCompatImageView

        init {
            mode = container.findViewById(R.id.mode)
            epg = container.findViewById(R.id.epg)
            progname = container.findViewById(R.id.progname)
            progress = container.findViewById(R.id.progress)
            description = container.findViewById(R.id.description)
            border = container.findViewById(R.id.border)
            expand = container.findViewById(R.id.expand)
        }
    }
}
