/*
 * Holds one video-on-demand entry read from JSON through Gson field names, and moves it between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must agree on
 * field order, because a Parcel is read back by position. The companion's CREATOR exposes Creator
 * under the static field name the platform looks up.
 */
package md.idc.iptv.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Vod(
    @SerializedName("id")
    val id: Long = -1L,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("poster")
    val poster: String? = null,
    @SerializedName("year")
    val year: String? = null,
    @SerializedName("rate_imdb")
    val imdb: Double = 0.0,
    @SerializedName("rate_kinopoisk")
    val kinopoisk: Double = 0.0,
    @SerializedName("rate_mpaa")
    val mpaa: String? = null,
    @SerializedName("genre_str")
    val genres: String? = null
) : Parcelable {
    /**
     * Computed on each read by putting a fixed host in front of the relative poster path; nothing
     * is stored.
     */
    val urlPoster: String
        get() = "http://media.example$poster"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        // Fields are written as id, name, description, poster, year, imdb, kinopoisk, mpaa,
        // genres, and the read side repeats this order exactly.
        out.writeLong(id)
        out.writeString(name)
        out.writeString(description)
        out.writeString(poster)
        out.writeString(year)
        out.writeDouble(imdb)
        out.writeDouble(kinopoisk)
        out.writeString(mpaa)
        out.writeString(genres)
    }

    class Creator : Parcelable.Creator<Vod> {
        override fun createFromParcel(parcel: Parcel): Vod {
            // Arguments are positional and follow the write order, so reordering either side would
            // load values into the wrong fields.
            return Vod(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Vod?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Vod> = Creator()
    }
}
