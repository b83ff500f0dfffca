/*
 * Holds one upcoming programme entry: a timestamp from the "ts" JSON key and a name from
 * "progname". Gson fills it through the no-arg constructor, and the Parcel constructor rebuilds it
 * through CREATOR.
 */
package md.idc.iptv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EpgNextItem implements Parcelable {
    @SerializedName("ts")
    private long ts;
    @SerializedName("progname")
    private String programName;

    public long getTs() {
        return ts;
    }

    public String getProgramName() {
        return programName;
    }

    /**
     * Leaves ts at 0 and programName null until Gson sets the annotated fields.
     */
    public EpgNextItem(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ts);
        dest.writeString(this.programName);
    }

    protected EpgNextItem(Parcel in) {
        // Must read in the same order writeToParcel wrote, the long and then the string, or the
        // values are swapped or misread.
        this.ts = in.readLong();
        this.programName = in.readString();
    }

    public static final Parcelable.Creator<EpgNextItem> CREATOR = new Parcelable.Creator<EpgNextItem>() {
        @Override
        public EpgNextItem createFromParcel(Parcel source) {
            return new EpgNextItem(source);
        }

        @Override
        public EpgNextItem[] newArray(int size) {
            return new EpgNextItem[size];
        }
    };
}
