/*
 * Shows a horizontal strip of days, each row showing a weekday abbreviation and the day of month.
 * At most one row is active. The active row is drawn white with a border, and the others are grey.
 * Activating a row, by click or through setActiveIndex, redraws the old and new rows. It also
 * reports the new day to DayListener, which supplies the Context used for colors. getPositionToday
 * lets a caller find which index to activate first.
 */
package md.idc.iptv.ui.mobile.main.channels

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import md.idc.iptv.R
import md.idc.iptv.listeners.DayListener
import md.idc.iptv.ui.view.StyledImageView

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class DayRecyclerAdapter(private val listener: DayListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mItems: MutableList<DateTime> =
        mutableListOf()
    /**
     * Null means no day is highlighted.
     */
    private var mActiveIndex: Int? = null
    private var fmt = DateTimeFormat.forPattern("d")
    private val dayNames = arrayOf("Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс")

    fun getItem(index: Int): DateTime? {
        return if (mItems.size > index && index >= 0) mItems.get(index) else null
    }

    // Position of the given day, or of today's day when the given one is not in the list
    fun getPositionToday(day: DateTime?): Int? {
        // Matching uses DateTime equality, so items only match if they are at midnight in the same
        // zone and chronology as DateTime.now().
        val today = DateTime.now().withTime(0, 0, 0, 0)
        var result: Int? = null
        mItems.forEachIndexed { index, value ->
            if (value == day) {
                // An exact match on the requested day returns at once. Otherwise the result is the
                // index of the item equal to today, or null if neither is present.
                return index
            } else if (value == today) {
                result = index
            }
        }
        return result
    }

    fun setData(items: List<DateTime>) {
        mItems.clear()
        mItems.addAll(items)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Both the old and the new rows are notified so that each rebinds its border and colors. The
     * listener fires only when the index points at an existing item.
     */
    fun setActiveIndex(index: Int?) {
        val oldIndex = mActiveIndex

        mActiveIndex = index

        if (oldIndex != null) notifyItemChanged(oldIndex)
        if (index != null) {
            notifyItemChanged(index)
            getItem(index)?.let {
                listener.onDayActivated(it)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View =
            LayoutInflater.from(parent.context).inflate(R.layout.rowview_day, parent, false)

        return DayViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("NAME_SHADOWING") var holder = holder
        val item: DateTime = mItems.get(position)

        holder = holder as DayViewHolder
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        val primary = ContextCompat.getColor(
            listener.getContextParent(),
            if (mActiveIndex != null && position == mActiveIndex) R.color.white else R.color.grey200
        )

        holder.border.setWithBorder(mActiveIndex != null && position == mActiveIndex)

        holder.title.setTextColor(primary)
        holder.subtitle.setTextColor(primary)

        // Joda dayOfWeek runs from 1 for Monday to 7 for Sunday, so subtracting 1 indexes dayNames
        // from 0 to 6.
        holder.title.setText(dayNames[item.dayOfWeek().get() - 1])
        holder.subtitle.text = fmt.print(item)

        holder.container.setOnClickListener {
            // The position is read when the click happens rather than captured at bind time, so it
            // follows the row if items shift.
            setActiveIndex((holder as DayViewHolder).absoluteAdapterPosition)
        }
    }

    inner class DayViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var title: AppCompatTextView
        var subtitle: AppCompatTextView
        var border: StyledImageView

        init {
            title = container.findViewById(R.id.title)
            subtitle = container.findViewById(R.id.subtitle)
            border = container.findViewById(R.id.border)
        }
    }
}
