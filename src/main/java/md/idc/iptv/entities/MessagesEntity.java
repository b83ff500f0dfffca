/*
 * A server response holding promotion messages, a message count and an error. It is filled by Gson
 * and passed between components as a Parcelable. It does not extend BaseEntity, so it maps its own
 * "error" field. Count and Error must be Parcelable themselves, because they are written with
 * writeParcelable.
 */
package md.idc.iptv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessagesEntity implements Parcelable {
    @SerializedName("messages")
    private ArrayList<PromotionMessage> messages;
    @SerializedName("count")
    private Count count;
    @SerializedName("error")
    private Error error;

    public ArrayList<PromotionMessage> getMessages() {
        return messages;
    }

    public Count getCount() {
        return count;
    }

    public Error getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is messages, count, error, matching the parcel constructor.
        dest.writeTypedList(this.messages);
        dest.writeParcelable(this.count, flags);
        dest.writeParcelable(this.error, flags);
    }

    /**
     * This is the only declared constructor. Gson creates instances without calling a constructor
     * when no no-argument one exists.
     */
    protected MessagesEntity(Parcel in) {
        this.messages = in.createTypedArrayList(PromotionMessage.CREATOR);
        // Each class loader is passed so readParcelable can create the nested Count and Error
        // objects.
        this.count = in.readParcelable(Count.class.getClassLoader());
        this.error = in.readParcelable(Error.class.getClassLoader());
    }

    public static final Parcelable.Creator<MessagesEntity> CREATOR = new Parcelable.Creator<MessagesEntity>() {
        @Override
        public MessagesEntity createFromParcel(Parcel source) {
            return new MessagesEntity(source);
        }

        @Override
        public MessagesEntity[] newArray(int size) {
            return new MessagesEntity[size];
        }
    };
}
