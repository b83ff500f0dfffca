/*
 * Holds a list of EpgNextItem entries that Gson fills from the "epg" JSON key, and lets that list
 * travel through an Android Parcel. writeToParcel stores the list with writeList, and the Parcel
 * constructor reads it back through CREATOR. The list field starts empty, so a JSON payload
 * without "epg" still gives a non-null list.
 */
package md.idc.iptv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import md.idc.iptv.entities.realm.EpgItemRealm;

public class EpgNext extends BaseEntity implements Parcelable {
    @SerializedName("epg")
    private ArrayList<EpgNextItem> epg = new ArrayList<>();

    public ArrayList<EpgNextItem> getEpg() {
        return epg;
    }

    public void setEpg(ArrayList<EpgNextItem> epg) {
        this.epg = epg;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is an EpgNextItem, which is Parcelable, so writeList can store it.
        dest.writeList(this.epg);
    }

    protected EpgNext(Parcel in) {
        // The field initializer has already run, so readList appends into a fresh empty list
        // rather than a null one.
        in.readList(this.epg, EpgItemRealm.class.getClassLoader());
    }

    public static final Parcelable.Creator<EpgNext> CREATOR = new Parcelable.Creator<EpgNext>() {
        @Override
        public EpgNext createFromParcel(Parcel source) {
            return new EpgNext(source);
        }

        @Override
        public EpgNext[] newArray(int size) {
            return new EpgNext[size];
        }
    };
}
