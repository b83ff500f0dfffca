/*
 * Video entry mapped from JSON by Gson and passed between components as a Parcelable. The raw
 * title is kept private and nullable, and callers read the non-null title property instead.
 * Parcelling uses the raw fields in a fixed order shared by writeToParcel and CREATOR.
 */
package md.idc.iptv.repository.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Video(
    @SerializedName("id")
    val id: Long,
    @SerializedName("num")
    val num: String? = null,
    @SerializedName("title")
    private val _title: String? = null,
    @SerializedName("format")
    val format: String? = null
) : Parcelable {

    /**
     * Never null: falls back to an empty value when the JSON carried no title.
     */
    val title
        get() = _title ?: ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(num)
        // Writes _title rather than title, so a missing title stays null after unparcelling.
        dest.writeString(_title)
        dest.writeString(format)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> =
            object : Parcelable.Creator<Video> {
                // Reads in the same order writeToParcel writes: id, num, _title, format.
                override fun createFromParcel(source: Parcel): Video =
                    Video(
                        source.readLong(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<Video?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
