package md.idc.iptv.listeners

import android.content.Context
import org.joda.time.DateTime

/**
 * The day strip: click and focus give the row position, onDayActivated the day made active.
 */
interface DayListener {
    fun onClick(type: Int, day: DateTime)
    fun onSelect(type: Int, day: DateTime)
    fun onDayActivated(day: DateTime)
    fun getContextParent(): Context
}
