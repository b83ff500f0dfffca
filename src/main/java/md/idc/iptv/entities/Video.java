/*
 * Holds one video file's id, title and format, which Gson fills from the JSON keys named in
 * @SerializedName. The object travels between Android components as a Parcel. writeToParcel and
 * the Parcel constructor must keep the same field order (id, then title, then format), because a
 * Parcel is read back by position.
 */
package md.idc.iptv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A file of a film: id, title and format (dvd, hd, fullhd, tv).
 */
public class Video implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("format")
    private String format;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFormat() {
        return format;
    }

    protected Video(Parcel in) {
        id = in.readInt();
        title = in.readString();
        format = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(format);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild a Video from a Parcel; newArray only sizes a
     * typed array.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
