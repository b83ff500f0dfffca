/*
 * Wraps the genre list answer, and passes it through a Parcel as a typed list of Genre. getGenres
 * creates an empty list on first access when none was received, so callers never get null.
 */
package md.idc.iptv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The VOD genres (genres_url, mgg_genres).
 */
public class Genres extends BaseEntity implements Parcelable {
    @SerializedName("genres")
    private ArrayList<Genre> genres;

    public Genres() {
    }

    /**
     * Stores the new empty list, so later calls and additions use the same instance.
     */
    public ArrayList<Genre> getGenres() {
        if (genres == null) {
            genres = new ArrayList<>();
        }
        return genres;
    }

    /**
     * Only the genre list goes into the parcel, using Genre.CREATOR for each entry.
     */
    protected Genres(Parcel in) {
        genres = in.createTypedArrayList(Genre.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(genres);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Genres> CREATOR = new Creator<Genres>() {
        @Override
        public Genres createFromParcel(Parcel in) {
            return new Genres(in);
        }

        @Override
        public Genres[] newArray(int size) {
            return new Genres[size];
        }
    };
}
