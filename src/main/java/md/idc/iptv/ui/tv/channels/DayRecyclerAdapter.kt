/*
 * Binds a list of calendar days to rows that show a weekday abbreviation and a d.MM date, and
 * reports clicks, focus gains and activations of a day to a DayListener. setData replaces the
 * whole list. After that, activeIndex picks the highlighted row, and its setter rebinds the old
 * and new rows and fires onDayActivated. Lookups by date compare whole DateTime values, so
 * getPositionToday finds a day only if it is stored at exactly local midnight.
 */
package md.idc.iptv.ui.tv.channels

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.listeners.DayListener
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class DayRecyclerAdapter (
    private val listener: DayListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    data class DayItem(
        val value : DateTime,
        val visible : Boolean = true
    )

    private val mItems : ArrayList<DayItem> = arrayListOf()

    /**
     * Setting the index rebinds the previous row and the new row, so only one row is drawn
     * highlighted. For example, going from 2 to 5 notifies rows 2 and 5, then reports day 5. An
     * index outside the list still notifies but skips onDayActivated, because getItem returns
     * null.
     */
    var activeIndex : Int? = null
        set(value) {
            if (field != null)
                notifyItemChanged(field!!)

            field = value
            if (field != null) {
                notifyItemChanged(field!!)
                getItem(field!!)?.let {
                    listener.onDayActivated(it.value)
                }
            }
        }

    private var fmt : DateTimeFormatter = DateTimeFormat.forPattern("d.MM")
    private val dayNames : Array<String> = arrayOf("ПН", "ВТ", "СР", "ЧТ", "ПТ", "СБ", "ВС")

    /**
     * Linear scan that returns the first index whose DateTime equals value. Joda equality needs
     * the same instant and chronology, so a day stored at another time of day or in another zone
     * is not found.
     */
    fun findPositionByValue (value : DateTime) : Int? {
        for ((i, v) in mItems.withIndex()) {
            if (value == v.value) {
                return i
            }
        }
        return null
    }

    fun getPositionToday () : Int? {
        // Today at midnight
        val midnight = DateTime.now().withTime(0, 0, 0, 0)
        return findPositionByValue(midnight)
    }

    fun getItem(i : Int) : DayItem? {
        // The bounds check means a caller passing -1 (RecyclerView.NO_POSITION) or a stale index
        // gets null instead of an exception.
        return if ((mItems.size > i) && (i >= 0)) mItems[i] else null
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val epg = mItems[position]
        (holder as DayViewHolder).title.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (App.uiMode == 1) 16f else 14f
        )
        holder.subtitle.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (App.uiMode == 1) 14f else 8f
        )

        val c = if (
            activeIndex == null || position != activeIndex
        ) {
            ContextCompat.getColor(listener.getContextParent(), R.color.grey200)
        } else {
            if (App.uiMode == 1) {
                ContextCompat.getColor(listener.getContextParent(), R.color.startGradient)
            } else {
                ContextCompat.getColor(listener.getContextParent(), R.color.white)
            }
        }
        holder.title.setTextColor(c)
        holder.subtitle.setTextColor(c)

        // Joda dayOfWeek runs from 1 for Monday to 7 for Sunday, so subtracting 1 indexes the
        // Monday-first dayNames array.
        holder.title.text = dayNames[epg.value.dayOfWeek().get() - 1]
        holder.subtitle.text = fmt.print(epg.value)
        holder.container.setOnClickListener{
            // The position is read at click time rather than captured at bind, so it stays correct
            // after rows move. An unbound holder yields no item, and the click is ignored.
            getItem(holder.absoluteAdapterPosition)?.let {
                listener.onClick(holder.absoluteAdapterPosition, it.value)
            }
        }
        holder.container.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                getItem(holder.absoluteAdapterPosition)?.let {
                    listener.onSelect(holder.absoluteAdapterPosition, it.value)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rowview_day, parent, false))
    }

    fun setData(
        items : List<DayItem>
    ) {
        mItems.clear()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    inner class DayViewHolder(var container : View) : RecyclerView.ViewHolder(container) {
        var title : AppCompatTextView = container.findViewById(R.id.title)
        var subtitle : AppCompatTextView = container.findViewById(R.id.subtitle)
    }
}
