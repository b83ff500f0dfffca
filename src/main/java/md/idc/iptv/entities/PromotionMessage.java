/*
 * Holds one middleware message as parsed from JSON, and passes it through a Parcel with the six
 * fields in a fixed order. The body can be replaced, and markRead changes only the local status.
 */
package md.idc.iptv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A message of the middleware (messages_api): title, body, type, status ("new" or "read") and its
 * creation time in epoch seconds, as text.
 */
public class PromotionMessage implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    @SerializedName("type")
    private String type;
    @SerializedName("status")
    private String status;
    /**
     * Kept as the received text; it is not converted to a number or a date here.
     */
    @SerializedName("dt_create")
    private String dtCreate;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /**
     * Replaces the body text in place, for example with a reformatted version.
     */
    public void setBody(String body) {
        this.body = body;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getDtCreate() {
        return dtCreate;
    }

    /** Marks the message read here; the server marks it when it is fetched. */
    public void markRead() {
        status = "read";
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, title, body, type, status,
     * dtCreate.
     */
    protected PromotionMessage(Parcel in) {
        id = in.readInt();
        title = in.readString();
        body = in.readString();
        type = in.readString();
        status = in.readString();
        dtCreate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(dtCreate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionMessage> CREATOR = new Creator<PromotionMessage>() {
        @Override
        public PromotionMessage createFromParcel(Parcel in) {
            return new PromotionMessage(in);
        }

        @Override
        public PromotionMessage[] newArray(int size) {
            return new PromotionMessage[size];
        }
    };
}
