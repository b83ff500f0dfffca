/*
 * A channel group that is stored in Realm by id, mapped from server JSON, and holds its channels
 * in a RealmList. As a Parcelable it writes the channels as a typed list of Channel parcels and
 * rebuilds them through Channel.CREATOR. On that path the channels' runtime-only live, url and
 * streamType values are kept.
 */
package md.idc.iptv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class Group extends RealmObject implements Parcelable {
    @PrimaryKey
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("big_icon_link")
    private String icon;
    @SerializedName("channels")
    private RealmList<Channel> channels;

    public Group() {
    }

    /**
     * The int id is widened to the long field.
     */
    public Group(int id, String name) {
        this(id, name, new ArrayList<Channel>());
    }

    /**
     * Copies the given channels into a new RealmList, so later changes to the caller's ArrayList
     * do not affect the group.
     */
    public Group(int id, String name, ArrayList<Channel> channels) {
        this.id = id;
        this.name = name;
        this.channels = new RealmList<>();
        this.channels.addAll(channels);
    }

    public long getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Creates and keeps an empty list when none is set, for example when the JSON has no
     * "channels". Callers therefore get a non-null list, and additions to it stay in the group.
     */
    public RealmList<Channel> getChannels() {
        if (channels == null) {
            channels = new RealmList<>();
        }
        return channels;
    }

    public void setChannels(RealmList<Channel> channels) {
        this.channels = channels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order is id, name, icon, channels, and it must match Group(Parcel).
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeTypedList(this.channels);
    }

    protected Group(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.icon = in.readString();
        // A new RealmList is filled from the parcel, and each Channel is rebuilt by
        // Channel.CREATOR.
        this.channels = new RealmList<>();
        this.channels.addAll(in.createTypedArrayList(Channel.CREATOR));
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
