/*
 * Formats and parses dates in the app's current locale and keeps a clock corrected by the server.
 * setRealTime stores the offset between a server timestamp and the device clock. getTime,
 * getTimeSeconds and the parse fallback in getTimeFromDate add that offset to the device time, so
 * they report plain device time until setRealTime has been called.
 */
package md.idc.iptv.utils.helpers

import android.os.SystemClock
import android.text.TextUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

import md.idc.iptv.App
import md.idc.iptv.R

object TimeHelper {

    private var serverTime: Long = 0
    /**
     * Server time minus device time in milliseconds; e.g. a server time of 1000 s while the device
     * reads 998000 ms gives 2000.
     */
    private var diffTime: Long = 0
    private var lastElapsedTime: Long = 0

    @JvmOverloads
    fun getFormattedDate(timeStamp: Long, format: String = "EEEE, d MMMM"): String {
        try {
            val date = timeStamp.let { Date(it) }
            // Upper-cases only the first character; an empty result throws in substring and, like
            // an invalid pattern, ends in the empty-string return.
            return SimpleDateFormat(format, App.currentLocale)
                    .format(date)
                    .run { substring(0, 1).uppercase(App.currentLocale) + substring(1, this.length) }
        } catch (e: Exception) {
            return ""
        }
    }

    fun convertToTime(timeStamp: Long): String {
        // Takes seconds rather than milliseconds and shows the hour without a leading zero, e.g.
        // 9:05.
        return Date(timeStamp * 1000).let { SimpleDateFormat("H:mm", App.currentLocale).format(it) }
    }

    fun getParamDate(date: Date): String {
        return SimpleDateFormat("ddMMyy", App.currentLocale).format(date)
    }

    fun getTime() = System.currentTimeMillis() + diffTime

    fun getTimeFromDate(curDate: String): Long {
        return if(TextUtils.isEmpty(curDate)) 0L
            else {
                (try {
                    SimpleDateFormat("ddMMyy", App.currentLocale).parse(curDate)
                } catch (e: ParseException) {
                    // A non-empty string that fails to parse falls back to the current corrected
                    // time instead of zero.
                    return getTime()
                })?.time ?: 0L
            }
    }

    fun getTimeSeconds() = getTime() / 1000

    fun getTimeZoneSeconds(): Long {
        val tz = GregorianCalendar().timeZone
        return TimeUnit.MILLISECONDS.toSeconds(tz.rawOffset.toLong())
    }

    fun millisecondsToString(milliseconds: Long): String {
        // For example, 3725000 ms gives 1 hour, 62-60=2 minutes and 3725-3720=5 seconds; 125000 ms
        // has zero hours and uses the minutes-seconds format.
        val millis = TimeUnit.MILLISECONDS.toHours(milliseconds)
        val minutes = (TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)))
        val seconds = (TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)))
        return if (TimeUnit.MILLISECONDS.toHours(milliseconds) == 0L) {
            App.instance.getString(R.string.formatMS, minutes, seconds)
        } else {
            App.instance.getString(R.string.formatHMS, millis, minutes, seconds)
        }
    }

    fun setRealTime(timeSec: Long) {
        val curTime = System.currentTimeMillis()
        serverTime = timeSec * 1000
        diffTime = serverTime - curTime
        lastElapsedTime = SystemClock.elapsedRealtime()
    }

}
