/*
 * Binds a channel's programme guide entries to rows that show start and end times, a title, a
 * live, archive or blank icon, and a progress bar for live entries. The row at activeIndex gets a
 * highlight background; focus draws a border and records focusedIndex before telling the
 * EpgListener, and clicks also go to the listener. setData either adds one neighbouring day's
 * block when the channel is unchanged, or replaces everything and stores the channel that later
 * binds use for the archive check.
 */
package md.idc.iptv.ui.tv.channels

import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.listeners.EpgListener
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.ui.view.StyledImageView
import md.idc.iptv.utils.helpers.TimeHelper
import org.joda.time.DateTime

class EpgRecyclerAdapter(
    private val listener: EpgListener,
    private val withProgress : Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mItems : ArrayList<Epg> = arrayListOf()
    var channel : Channel? = null
        private set

    var focusedIndex : Int? = null
        private set

    /**
     * Rebinds the previous and new rows so the highlight background moves from one to the other.
     * No listener is called.
     */
    var activeIndex : Int? = null
        set(value) {
            if (field != null)
                notifyItemChanged(field!!)

            field = value

            if (field != null)
                notifyItemChanged(field!!)
        }

    fun clear() {
        mItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Only resets the stored index. No row is rebound, so a drawn border stays until focus
     * changes.
     */
    fun clearFocused() {
        focusedIndex = null
    }

    fun getItem(i : Int) : Epg? {
        return if ((mItems.size > i) && (i >= 0)) mItems[i] else null
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun getItemId(position: Int): Long {
        // An entry with an id uses it as the item ID; otherwise the base adapter's value is
        // returned.
        return getItem(position)?.id?.toLong() ?: super.getItemId(position)
    }

    fun getPositionByTime (seconds : Long) : Int? {
        // The argument is divided by 1000 before it is compared with utStart and utEnd, and the
        // first entry with utStart <= t < utEnd wins. For example, with t = 200, an entry spanning
        // 100 to 200 is skipped and one starting at 200 matches.
        val currentEpgSeconds : Long = seconds / 1000

        run loop@{
            mItems.forEachIndexed { index, epg ->
                if (epg.utStart <= currentEpgSeconds && currentEpgSeconds < epg.utEnd) {
                    return index
                }
            }
        }

        return null
    }

    fun getPositionLive () : Int? {
        run loop@{
            // Returns the first entry flagged isLive, or null when there is none.
            mItems.forEachIndexed { index, epg ->
                when {
                    epg.isLive -> {
                        return index
                    }
                }
            }
        }
        return null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val epg = mItems[position]
        val currentHolder : EpgViewHolder = holder as EpgViewHolder
        if (
            activeIndex == null || position != activeIndex
        ) {
            // Resource 0 clears the background. This is needed because a recycled holder may still
            // carry the highlight from a previous row.
            currentHolder.container.setBackgroundResource(0)
        } else {
            currentHolder.container.setBackgroundResource(R.drawable.row_active_bg)
        }

        val px: Float = if (App.uiMode == 1) 22f else 16f

        currentHolder.epg.setTextSize(TypedValue.COMPLEX_UNIT_SP, px)
        currentHolder.progname.setTextSize(TypedValue.COMPLEX_UNIT_SP, px)

        var progressVisibility = View.GONE

        if (epg.isLive) {
            currentHolder.mode.setImageResource(R.drawable.ic_live)
            progressVisibility = View.VISIBLE
        } else {
            // A non-live entry gets the archive icon only when the current channel accepts its
            // start time. With no channel set, the blank icon is used.
            if (channel != null && channel!!.checkArchive(epg.utStart)) {
                currentHolder.mode.setImageResource(R.drawable.ic_archive)
            } else {
                currentHolder.mode.setImageResource(R.drawable.ic_none)
            }
        }

        currentHolder.epg.text = "${epg.tStart} - ${epg.tEnd}"
        currentHolder.progname.text = epg.title

        if (withProgress) {
            currentHolder.progress.visibility = progressVisibility
            currentHolder.progress.setPadding(0,0,0,0)
            currentHolder.progress.progress = epg.currentProgress
        } else {
            currentHolder.progress.visibility = View.GONE
            // This runs after the icon choice above, so without progress every row shows the blank
            // icon, even a live one.
            currentHolder.mode.setImageResource(R.drawable.ic_none)
        }

        currentHolder.container.setOnClickListener{
            getItem(holder.absoluteAdapterPosition)?.let {
                listener.onClick(holder.absoluteAdapterPosition, it)
            }
        }
        currentHolder.container.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Set only when focus is gained; losing focus leaves the index in place, while the
                // border is toggled in both cases.
                focusedIndex = holder.absoluteAdapterPosition
                getItem(holder.absoluteAdapterPosition)?.let {
                    listener.onSelect(holder.absoluteAdapterPosition, it)
                }
            }
            currentHolder.border.setWithBorder(hasFocus)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EpgViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rowview_epg_tv, parent, false))
    }

    fun setData(
        channel: Channel,
        items : List<Epg>,
        force : Boolean = false
    ) {
        // Merging applies only for the same channel id and when force is false. Force or a new
        // channel goes straight to full replacement.
        if (
            this.channel != null
            && this.channel!!.idChannel == channel.idChannel
            && !force
        ) {
            val dateFormat = SimpleDateFormat("ddMMyy", App.currentLocale)

            // Same channel: a day adjacent to the current list is prepended or appended.
            if (items.firstOrNull() != null && mItems.firstOrNull() != null && mItems.lastOrNull() != null) {
                if (TextUtils.isEmpty(mItems.first().date)) {
                    // Without a date on the first row the neighbouring days cannot be computed, so
                    // the call returns and leaves the list and the channel unchanged.
                    return
                }

                // Dates are ddMMyy strings, stepped by calendar days so clock changes do not shift
                // them. The new block's first date is matched against the day before the list start
                // and the day after the list end.
                val firstTime : String = dateFormat.format(DateTime(TimeHelper.getTimeFromDate(mItems.first().date!!)).minusDays(1).millis)
                // If the list runs from day D to day D+2, a block whose first date is D-1 goes on
                // top and one starting at D+3 goes at the bottom. Any other first date falls
                // through and replaces the list.
                val lastTime : String = dateFormat.format(DateTime(TimeHelper.getTimeFromDate(mItems.last().date!!)).plusDays(1).millis)
                val currentDateToInsert : String? = items.first().date

                when (currentDateToInsert) {
                    // Top insert case
                    firstTime -> {
                        // Walking the block backwards while inserting at 0 keeps its order: [a, b]
                        // inserts b at 0, then a at 0, giving [a, b, ...].
                        for (i in items.size - 1  downTo 0 step 1) {
                            mItems.add(0, items[i])
                        }

                        notifyItemRangeInserted(0, items.size)
                        // The existing rows moved down by items.size, so they are rebound at their
                        // new positions.
                        notifyItemRangeChanged(items.size, mItems.size - items.size)

                        return
                    }
                    // Bottom insert case
                    lastTime -> {
                        val startIndex : Int = mItems.size

                        mItems.addAll(items)
                        notifyItemRangeInserted(startIndex, items.size)
                        return
                    }
                }
            }
        }

        // Otherwise the whole list is replaced
        this.channel = channel
        // This path is also reached when items is empty, which leaves the list empty.
        mItems.clear()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    inner class EpgViewHolder(var container : View) : RecyclerView.ViewHolder(container) {
        var mode : AppCompatImageView = container.findViewById(R.id.mode)
        var epg : AppCompatTextView = container.findViewById(R.id.epg)
        var progname : AppCompatTextView = container.findViewById(R.id.progname)
        var progress : AppCompatSeekBar = container.findViewById(R.id.progress)
        var border : StyledImageView = container.findViewById(R.id.border)
    }
}
