/*
 * Carries the detail record for a VOD item, built from JSON and passed through Parcels. The raw
 * video and genre lists stay private, and callers see derived views instead: videos keeps only the
 * largest group by format, isSerial checks that group's size, and genres becomes one display
 * string. Each nullable field is written as a 0/1 presence flag followed by its value, and Creator
 * reads the flags and values back in the same order.
 */
package md.idc.iptv.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import md.idc.iptv.utils.helpers.UtilHelper

class VodInfo(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("id_mb")
    val idMb: String? = null,
    @SerializedName("director")
    val director: String? = null,
    @SerializedName("scenario")
    val scenario: String? = null,
    @SerializedName("country")
    val countries: String? = null,
    @SerializedName("actors")
    val actors: String? = null,
    @SerializedName("videos")
    private val _videos: List<Video>? = null,
    @SerializedName("genres")
    private val _genres: List<Genre>? = null,
    @SerializedName("favorite")
    var favorite: Boolean? = null
) : Parcelable {

    /**
     * For example, formats hd, hd, sd give an hd group of 2, so this is true; one video in each
     * format gives a group of 1 and false.
     */
    val isSerial: Boolean
        get() = videos.size > 1

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Names pass through UtilHelper.capitalize and are joined with a comma and a space; a null
     * list yields an empty string.
     */
    val genres: String
        get() = _genres?.joinToString(separator = ", ") { UtilHelper.capitalize(it.name) } ?: ""

    // Videos of the format that has the most entries
    val videos: List<Video>
        get() = _videos?.let { videos ->
            val videosGroup = videos.groupBy { it.format }
            // groupBy keeps first-seen order, so when two groups tie in size, the format that
            // appears first in the list wins. An empty list has no groups and falls through to the
            // empty result.
            videosGroup.maxByOrNull { it.value.size }?.value
        } ?: mutableListOf()


    override fun writeToParcel(out: Parcel, flag: Int) {
        // Flag 0 means null and no value follows; flag 1 means the value comes next.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(idMb)
        out.writeString(director)
        out.writeString(scenario)
        out.writeString(countries)
        out.writeString(actors)
        if (_videos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size comes before the elements so the reader knows how many to pull. Each
            // element writes itself and must be consumed exactly by its type's CREATOR.
            out.writeInt(_videos.size)
            _videos.forEach { it.writeToParcel(out, flag) }
        }
        if (_genres == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(_genres.size)
            _genres.forEach { it.writeToParcel(out, flag) }
        }
        if (favorite == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // favorite takes two ints: the presence flag, then 1 for true or 0 for false.
            out.writeInt(if (favorite!!) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<VodInfo> {
        override fun createFromParcel(parcel: Parcel): VodInfo {
            val id = if (parcel.readInt() == 0) null else parcel.readLong()
            val idMb = parcel.readString()
            val director = parcel.readString()
            val scenario = parcel.readString()
            val country = parcel.readString()
            val actors = parcel.readString()
            val videos = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Video>(size).apply {
                    repeat(size) {
                        add(Video.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val genres = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Genre>(size).apply {
                    repeat(size) {
                        add(Genre.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val favorite = if (parcel.readInt() == 0) null else parcel.readInt() != 0

            return VodInfo(
                id,
                idMb,
                director,
                scenario,
                country,
                actors,
                videos,
                genres,
                favorite
            )
        }

        override fun newArray(size: Int): Array<VodInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodInfo> = Creator()
    }
}
