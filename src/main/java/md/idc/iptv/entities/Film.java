/*
 * Carries a film's card as parsed from JSON: id, texts, ratings, length and its list of Video
 * entries. It passes the card between components through a Parcel with the fields in a fixed
 * order. Two getters do more than return a field: getPosterlink resolves a relative poster path
 * against the middleware host, and getVideos never returns null.
 */
package md.idc.iptv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import md.idc.iptv.IdcApp;

/**
 * The card of a film (vod_info, mgg_info), held by MovieInfo.
 */
public class Film implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("poster")
    private String poster;
    @SerializedName("country")
    private String country;
    @SerializedName("year")
    private String year;
    /**
     * Kept under the JSON name, with its getter getGenre_str following it.
     */
    @SerializedName("genre_str")
    private String genre_str;
    @SerializedName("director")
    private String director;
    @SerializedName("actors")
    private String actors;
    @SerializedName("scenario")
    private String scenario;
    /**
     * Ratings and length stay as received text; they are not parsed to numbers.
     */
    @SerializedName("rate_imdb")
    private String rateImdb;
    @SerializedName("rate_kinopoisk")
    private String rateKinopoisk;
    @SerializedName("length")
    private String length;
    @SerializedName("videos")
    private ArrayList<Video> videos;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPoster() {
        return poster;
    }

    /** The poster's address on the middleware host. */
    public String getPosterlink() {
        // A null poster stays null, and a path starting with "http" is returned as it stands. Any
        // other path is appended to IdcApp.getHost(), so "/p/7.jpg" becomes the host followed by
        // "/p/7.jpg".
        return poster == null || poster.startsWith("http") ? poster : IdcApp.getHost() + poster;
    }

    public String getCountry() {
        return country;
    }

    public String getYear() {
        return year;
    }

    public String getGenre_str() {
        return genre_str;
    }

    public String getDirector() {
        return director;
    }

    public String getActors() {
        return actors;
    }

    public String getScenario() {
        return scenario;
    }

    public String getRateImdb() {
        return rateImdb;
    }

    public String getRateKinopoisk() {
        return rateKinopoisk;
    }

    public String getLength() {
        return length;
    }

    /**
     * Creates and keeps an empty list when the JSON or the parcel gave none. Callers can then
     * iterate or add without a null check.
     */
    public List<Video> getVideos() {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        return videos;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one method
     * must go at the same place in the other.
     */
    protected Film(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        poster = in.readString();
        country = in.readString();
        year = in.readString();
        genre_str = in.readString();
        director = in.readString();
        actors = in.readString();
        scenario = in.readString();
        rateImdb = in.readString();
        rateKinopoisk = in.readString();
        length = in.readString();
        // A null list written by writeTypedList comes back as null here, and getVideos later
        // replaces it with an empty list.
        videos = in.createTypedArrayList(Video.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(poster);
        dest.writeString(country);
        dest.writeString(year);
        dest.writeString(genre_str);
        dest.writeString(director);
        dest.writeString(actors);
        dest.writeString(scenario);
        dest.writeString(rateImdb);
        dest.writeString(rateKinopoisk);
        dest.writeString(length);
        dest.writeTypedList(videos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Film> CREATOR = new Creator<Film>() {
        @Override
        public Film createFromParcel(Parcel in) {
            return new Film(in);
        }

        @Override
        public Film[] newArray(int size) {
            return new Film[size];
        }
    };
}
