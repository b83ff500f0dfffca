/*
 * Holds an ivi category with its id, title and genre list, read by Gson and sent between
 * components as a Parcel. The genres travel inside the same Parcel through IviGenre.CREATOR, so
 * both classes must stay parcelable together.
 */
package md.idc.iptv.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An ivi catalogue category with its genres.
 */
public class IviCategory implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("genres")
    private ArrayList<IviGenre> genres;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * When the JSON had no genres, an empty list is created and kept, so callers can iterate or
     * add without a null check. The stored list itself is returned, so changing it changes the
     * category.
     */
    public ArrayList<IviGenre> getGenres() {
        if (genres == null) {
            genres = new ArrayList<>();
        }
        return genres;
    }

    protected IviCategory(Parcel in) {
        id = in.readInt();
        title = in.readString();
        // createTypedArrayList reads back exactly what writeTypedList wrote, a null list included,
        // so this order must match writeToParcel.
        genres = in.createTypedArrayList(IviGenre.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeTypedList(genres);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IviCategory> CREATOR = new Creator<IviCategory>() {
        @Override
        public IviCategory createFromParcel(Parcel in) {
            return new IviCategory(in);
        }

        @Override
        public IviCategory[] newArray(int size) {
            return new IviCategory[size];
        }
    };
}
