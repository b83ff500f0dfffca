/*
 * Wraps a film card answer around one Film, and passes it through a Parcel by nesting the Film's
 * own parcelable form.
 */
package md.idc.iptv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A film card answer (vod_info, mgg_info).
 */
public class MovieInfo extends BaseEntity implements Parcelable {
    @SerializedName("film")
    private Film film;

    public Film getFilm() {
        return film;
    }

    protected MovieInfo(Parcel in) {
        // Film's class loader is passed so the nested parcelable can be found when the parcel is
        // read. The film may be null if it was written as null.
        film = in.readParcelable(Film.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(film, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MovieInfo> CREATOR = new Creator<MovieInfo>() {
        @Override
        public MovieInfo createFromParcel(Parcel in) {
            return new MovieInfo(in);
        }

        @Override
        public MovieInfo[] newArray(int size) {
            return new MovieInfo[size];
        }
    };
}
