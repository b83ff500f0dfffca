/*
 * A TV channel that is stored in Realm by id, mapped from server JSON by Gson, and passed between
 * Android components as a Parcelable. Server flags arrive as ints and are exposed as booleans that
 * are true only for the value 1. The live, url and streamType fields are marked @Ignore, so Realm
 * does not store them; they are set at runtime and survive only through the parcel. EPG times are
 * held in seconds, and the Millis getters convert them.
 */
package md.idc.iptv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("unused")
public class Channel extends RealmObject implements Parcelable {
    /**
     * Primary key, so Realm keeps at most one stored Channel per id.
     */
    @PrimaryKey
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("is_video")
    private int isVideo;
    @SerializedName("have_archive")
    private int haveArchive;
    @SerializedName("big_icon")
    private String icon;
    @SerializedName("epg_progname")
    private String epgProgname;
    @SerializedName("epg_start")
    private long epgStart;
    @SerializedName("epg_end")
    private long epgEnd;
    @SerializedName("hide")
    private int hide;
    /**
     * Kept as an int 0 or 1 rather than a boolean; setLive and isLive convert between the two.
     */
    @Ignore
    private int live;
    @Ignore
    private String url;
    @Ignore
    private String streamType;
    @SerializedName("protected")
    private int isProtected;

    public Channel() {
    }

    public Channel(int id) {
        this.id = id;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Any value other than 1 counts as false, including 0 when the field is missing from the JSON.
     */
    public boolean isVideo() {
        return isVideo == 1;
    }

    public boolean hasArchive() {
        return haveArchive == 1;
    }

    public int getHide() {
        return hide;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Null is mapped to "" so callers need no null check; getStreamType does the same. getName,
     * getIcon and getUrl may still return null.
     */
    public String getEpgProgname() {
        return epgProgname == null ? "" : epgProgname;
    }

    public void setEpgProgname(String epg_progname) {
        this.epgProgname = epg_progname;
    }

    public long getEpgStart() {
        return epgStart;
    }

    /**
     * Example: an epgStart of 1,500,000,000 s gives 1,500,000,000,000 ms. The multiplication is
     * done in long arithmetic, so it does not overflow.
     */
    public long getEpgStartMillis() {
        return getEpgStart() * 1000;
    }

    public void setEpgStart(long epg_start) {
        this.epgStart = epg_start;
    }

    public long getEpgEnd() {
        return epgEnd;
    }

    public long getEpgEndMillis() {
        return getEpgEnd() * 1000;
    }

    public void setEpgEnd(long epg_end) {
        this.epgEnd = epg_end;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public boolean isProtected() {
        return isProtected == 1;
    }

    public void setProtected(int protectedValue) {
        this.isProtected = protectedValue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Same effect as setUrl(null).
     */
    public void cleanUrl() {
        this.url = null;
    }

    public void setLive(boolean live) {
        this.live = live ? 1 : 0;
    }

    public boolean isLive() {
        return live == 1;
    }

    public String getStreamType() {
        return streamType == null ? "" : streamType;
    }

    public void setStreamType(String type) {
        this.streamType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match Channel(Parcel) exactly. Note that isProtected is written before
     * url and streamType, not in declaration order. A new field must be added at the same position
     * in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.isVideo);
        dest.writeInt(this.haveArchive);
        dest.writeString(this.icon);
        dest.writeString(this.epgProgname);
        dest.writeLong(this.epgStart);
        dest.writeLong(this.epgEnd);
        dest.writeInt(this.hide);
        dest.writeInt(this.isProtected);
        dest.writeString(this.url);
        dest.writeString(this.streamType);
        dest.writeInt(this.live);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Any mismatch would shift every later
     * value.
     */
    protected Channel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.isVideo = in.readInt();
        this.haveArchive = in.readInt();
        this.icon = in.readString();
        this.epgProgname = in.readString();
        this.epgStart = in.readLong();
        this.epgEnd = in.readLong();
        this.hide = in.readInt();
        this.isProtected = in.readInt();
        this.url = in.readString();
        this.streamType = in.readString();
        this.live = in.readInt();
    }

    /**
     * Also used by Group when it rebuilds its channel list from a parcel.
     */
    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
