/*
 * Room entity and Gson-mapped record for one programme-guide entry, also passed between Android
 * components as a Parcelable. The utStart and utEnd fields hold Unix seconds. The derived
 * properties compare them with TimeHelper.getTimeSeconds() to tell whether the entry is airing and
 * how far along it is, converting to milliseconds for position and duration. writeToParcel and
 * CREATOR must handle the fields in the same order.
 */
package md.idc.iptv.repository.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import md.idc.iptv.App
import md.idc.iptv.utils.helpers.TimeHelper

@Entity(tableName = "epg")
data class Epg(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @SerializedName("progname")
    val name: String = "",
    @SerializedName("t_start")
    val tStart: String?,
    @SerializedName("t_end")
    val tEnd: String?,
    @SerializedName("ut_start")
    val utStart: Long = 0L,
    @SerializedName("ut_end")
    val utEnd: Long = 0L,
    @SerializedName("poster")
    val poster: String?,
    var idChannel: Long = -1,
    var date: String?,
) : Parcelable {
    /**
     * The interval is half-open: the entry is live from utStart inclusive up to but not including
     * utEnd, so a programme ending exactly now is no longer live.
     */
    val isLive: Boolean
        get() {
            val timeSeconds = TimeHelper.getTimeSeconds()
            return utStart <= timeSeconds && timeSeconds < utEnd
        }

    /**
     * Milliseconds elapsed since the start while live, otherwise 0. For example, a programme that
     * started 90 s ago gives 90000.
     */
    val currentPosition: Long
        get() = if (isLive) (TimeHelper.getTimeSeconds() - utStart) * 1000 else 0

    /**
     * Percentage of the duration elapsed, for example position 90000 of duration 1800000 gives 5.
     * It is 0 when the duration is zero or negative, which avoids dividing by zero, and also 0
     * when not live because the position is then 0.
     */
    val currentProgress: Int
        get() = if (duration <= 0) 0 else (currentPosition.toDouble() / duration * 100).toInt()

    val timeString: String
        get() {
            val sdf: DateFormat = SimpleDateFormat("", App.currentLocale)
            // A zero utStart is treated as having no start time and produces no text.
            return if (utStart != 0L)
                String.format("", sdf.format(Date(utStart * 1000)), tStart, tEnd)
            else
                ""
        }

    // Everything after the first part of the name
    val description: String
        get() = if (TextUtils.isEmpty(name)) "" else {
            val words = name.split(*charArrayOf())
            if (words.size >= 2) {
                words.subList(1, words.size).joinToString("")
            } else
                ""
        }

    // First part of the name
    val title: String
        get() = if (TextUtils.isEmpty(name)) "" else name.split(*charArrayOf()).get(0)

    /**
     * Converts the second-based span to milliseconds; the result is negative if utEnd precedes
     * utStart.
     */
    val duration: Long
        get() = (utEnd - utStart) * 1000

    val urlPoster: String
        get() = "" + poster

    /**
     * currentTime is in milliseconds, so the second-based utStart is scaled by 1000. For example,
     * utStart 1000, utEnd 2000 and currentTime 1500000 give 50. The result is not clamped, so
     * times outside the programme give values below 0 or above 100.
     */
    fun calculateProgress(currentTime: Long): Int {
        return if (duration <= 0) 0 else ((currentTime - utStart * 1000).toDouble() / duration * 100).toInt()
    }

    override fun describeContents() = 0

    /**
     * The write order here must match the constructor argument order read back in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(tStart)
        dest.writeString(tEnd)
        dest.writeLong(utStart)
        dest.writeLong(utEnd)
        dest.writeString(poster)
        dest.writeLong(idChannel)
        dest.writeString(date)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Epg> {
            // name is forced non-null with !! because the property is non-nullable, and
            // writeToParcel writes it from that non-null value.
            override fun createFromParcel(source: Parcel) = Epg(
                source.readLong(),
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readLong(),
                source.readLong(),
                source.readString(),
                source.readLong(),
                source.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<Epg>(size)
        }
    }

    override fun toString(): String {
        return "" +
                "$id, " +
                "name=$name, " +
                "tStart=$tStart, " +
                "tEnd=$tEnd, " +
                "utStart=$utStart, " +
                "utEnd=$utEnd, " +
                "poster=$poster, " +
                "idChannel=$idChannel, " +
                "date=$date" +
                ")"
    }
}
