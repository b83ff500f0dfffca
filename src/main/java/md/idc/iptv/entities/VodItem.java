/*
 * Describes one VOD film that Gson fills from the id, name, description and poster keys; the film
 * is carried between screens as a Parcel. getId fulfils UniqueItem, so a film is told apart by its
 * id. getPosterLink turns a relative poster path into a full address on the host.
 */
package md.idc.iptv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import md.idc.iptv.IdcApp;
import md.idc.iptv.listeners.UniqueItem;

/**
 * A film of a VOD list (vod_list, mgg_list, the favourites lists).
 */
public class VodItem implements Parcelable, UniqueItem {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("poster")
    private String poster;

    public VodItem() {
    }

    @Override
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPoster() {
        return poster;
    }

    /** The poster's address on the middleware host. */
    public String getPosterLink() {
        // A null poster stays null, and one starting with "http" is used as is. Anything else gets
        // the host prefixed: "/img/1.jpg" becomes IdcApp.getHost() + "/img/1.jpg". The test is
        // case-sensitive, so "HTTP..." is prefixed too.
        return poster == null || poster.startsWith("http") ? poster : IdcApp.getHost() + poster;
    }

    /**
     * Reads id, name, description and poster in the order writeToParcel writes them; changing one
     * means changing both.
     */
    protected VodItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        poster = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(poster);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VodItem> CREATOR = new Creator<VodItem>() {
        @Override
        public VodItem createFromParcel(Parcel in) {
            return new VodItem(in);
        }

        @Override
        public VodItem[] newArray(int size) {
            return new VodItem[size];
        }
    };
}
