/*
 * Genre of video-on-demand items, deserialized by Gson and extending BaseResponse, optionally
 * carrying its Vod rows. It is Parcelable. The rows list is encoded behind a presence flag, so a
 * null list comes back null rather than empty after the round trip.
 */
package md.idc.iptv.repository.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Genre(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("rows")
    val rows: List<Vod>? = null
) : BaseResponse(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(name)
        // Writes 0 for a null list, or 1 followed by the count and each Vod's own parcel data;
        // createFromParcel reads exactly this sequence back.
        if (rows == null) {
            writeInt(0)
        } else {
            writeInt(1)
            rows.let {
                writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Genre> = object : Parcelable.Creator<Genre> {
            override fun createFromParcel(source: Parcel): Genre {
                val id = source.readLong()
                val name = source.readString()!!
                val rows: ArrayList<Vod>?
                if (source.readInt() == 0) {
                    rows = null
                } else {
                    val size = source.readInt()
                    rows = ArrayList(size)
                    for (i in 0 until size) {
                        // Each element is read with Vod's creator, mirroring the per-item
                        // writeToParcel calls above.
                        rows.add(Vod.CREATOR.createFromParcel(source))
                    }
                }
                return Genre(id, name, rows)
            }
            override fun newArray(size: Int): Array<Genre?> = arrayOfNulls(size)
        }
    }
}
