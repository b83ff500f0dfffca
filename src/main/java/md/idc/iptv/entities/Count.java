/*
 * Carries the total and unread message counts parsed from JSON, and passes them between components
 * as a Parcelable.
 */
package md.idc.iptv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The message counters of a messages list: all and unread.
 */
public class Count implements Parcelable {
    @SerializedName("total")
    private int total;
    @SerializedName("unread")
    private int unread;

    /**
     * Reads in the order writeToParcel writes: total, then unread. Changing one order without the
     * other mixes the two counts.
     */
    protected Count(Parcel in) {
        total = in.readInt();
        unread = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(unread);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Count> CREATOR = new Creator<Count>() {
        @Override
        public Count createFromParcel(Parcel in) {
            return new Count(in);
        }

        @Override
        public Count[] newArray(int size) {
            return new Count[size];
        }
    };
}
