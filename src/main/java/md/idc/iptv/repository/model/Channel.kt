/*
 * Models a TV channel that Gson parses from JSON, Room stores as an entity, and Android passes
 * between components as a Parcelable. Derived properties turn the current programme's start and
 * end, held in seconds, into a duration and an elapsed position in milliseconds and a percent
 * progress. checkArchive decides whether a past moment can be played from the archive.
 * writeToParcel and Creator must handle the fields in the same order.
 */
package md.idc.iptv.repository.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import md.idc.iptv.App
import md.idc.iptv.utils.BooleanJsonDeserializer
import md.idc.iptv.utils.helpers.TimeHelper
import org.joda.time.DateTime

@Entity(tableName = "channels")
data class Channel(
    @PrimaryKey(autoGenerate = true)
    val idInternal: Long,

    @SerializedName("id")
    var idChannel: Long = 0,

    var name: String? = "",

    @JsonAdapter(BooleanJsonDeserializer::class)
    @SerializedName("is_video")
    var isVideo: Boolean = false,

    @JsonAdapter(BooleanJsonDeserializer::class)
    @SerializedName("have_archive")
    var hasArchive: Boolean = false,

    var icon: String? = "",

    @SerializedName("big_icon")
    var bigIcon: String? = "",

    @SerializedName(value = "epg_progname", alternate = ["progname"])
    var epgProgname: String? = "",

    @SerializedName(value = "epg_start", alternate = ["ut_start"])
    var epgStart: Long = 0,

    @SerializedName(value = "epg_end", alternate = ["ut_end"])
    var epgEnd: Long = 0,

    @JsonAdapter(BooleanJsonDeserializer::class)
    @SerializedName("protected")
    var isProtected: Boolean = false,

    var shownAsFavorite: Boolean = false,

    var idGroup: Long = 0,

    @SerializedName("favorite_place")
    var favoritePlace: Int? = null,

    var index: Int = 0
) : Parcelable {
    /**
     * Seconds are converted to milliseconds; for example, a start of 3600 and an end of 7200 give
     * 3600000.
     */
    val duration: Long
        get() = (epgEnd - epgStart) * 1000

    private val currentPosition: Long
        get() = (TimeHelper.getTimeSeconds() - epgStart) * 1000

    val currentProgress: Int
        get() {
            val duration = duration

            // For example, 1800 s into a 3600 s show gives 1800000 / 3600000 * 100 = 50. A zero or
            // negative duration yields 0, and the result is not clamped to 0..100.
            return if (duration <= 0) 0 else (currentPosition.toDouble() / duration * 100).toInt()
        }

    val isFavorite: Boolean
        get() = favoritePlace != null

    /**
     * bigIcon is used unless it is null or empty, in which case icon is used; the chosen path is
     * appended to a fixed host.
     */
    val urlIcon: String
        get() = "http://media.example" + (if (TextUtils.isEmpty(bigIcon)) icon else bigIcon)

    fun checkArchive(time: Long): Boolean {
        // The cutoff is the start of today minus 14 days, in Unix seconds.
        val weekTime = DateTime.now().withTimeAtStartOfDay().plusDays(-14).millis / 1000

        // Requires an archive, a positive App.delay, a time earlier than now minus App.delay, and
        // a time no earlier than the cutoff.
        if (hasArchive && TimeHelper.getTimeSeconds() - App.delay > time && App.delay > 0 && time >= weekTime) {
            return true
        }

        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(idInternal)
        out.writeLong(idChannel)
        out.writeString(name)
        out.writeInt((if (isVideo) 1 else 0))
        out.writeInt((if (hasArchive) 1 else 0))
        out.writeString(icon)
        out.writeString(bigIcon)
        out.writeString(epgProgname)
        out.writeLong(epgStart)
        out.writeLong(epgEnd)
        out.writeInt((if (isProtected) 1 else 0))
        out.writeInt((if (shownAsFavorite) 1 else 0))
        out.writeLong(idGroup)
        // The nullable value is written as a presence flag, followed by the value only when one is
        // present.
        if (favoritePlace == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(favoritePlace!!)
        }
        out.writeInt(index)
    }

    class Creator : Parcelable.Creator<Channel> {
        override fun createFromParcel(`in`: Parcel): Channel {
            // Reads in exactly the order writeToParcel writes, matching the constructor's
            // positional parameters; a nonzero int becomes true, and a zero flag leaves
            // favoritePlace null.
            return Channel(
                `in`.readLong(),
                `in`.readLong(),
                `in`.readString(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readLong(),
                `in`.readLong(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readLong(),
                if (`in`.readInt() == 0) null else `in`.readInt(),
                `in`.readInt()
            )
        }

        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Channel> = Creator()
    }
}
