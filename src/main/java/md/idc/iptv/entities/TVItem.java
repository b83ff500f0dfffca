/*
 * Wraps the channel list answer as a list of Group entries, and passes it through a Parcel as a
 * typed list. getGroups creates an empty list on first access when none was received, so callers
 * never get null.
 */
package md.idc.iptv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The channel list (channels_list): channel groups.
 */
public class TVItem extends BaseEntity implements Parcelable {
    @SerializedName("groups")
    private ArrayList<Group> groups;

    /**
     * Stores the empty list it creates, so additions by a caller persist in this object.
     */
    public ArrayList<Group> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }

    protected TVItem(Parcel in) {
        // The groups are rebuilt with Group.CREATOR. A null list written by writeTypedList comes
        // back as null until getGroups is called.
        groups = in.createTypedArrayList(Group.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(groups);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TVItem> CREATOR = new Creator<TVItem>() {
        @Override
        public TVItem createFromParcel(Parcel in) {
            return new TVItem(in);
        }

        @Override
        public TVItem[] newArray(int size) {
            return new TVItem[size];
        }
    };
}
