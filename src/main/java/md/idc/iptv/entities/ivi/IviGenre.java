/*
 * Holds one ivi genre with its id, title and the id of its category. Unlike the other entities
 * here it has setters, so code can build or change a genre after Gson or a Parcel has filled it.
 * It is also written as an element inside IviCategory's parcel.
 */
package md.idc.iptv.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An ivi genre of a category.
 */
public class IviGenre implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("category_id")
    private int categoryId;

    public IviGenre() {
    }

    /**
     * Builds a genre from a title and category only; id stays 0 until setId is called.
     */
    public IviGenre(String title, int categoryId) {
        this.title = title;
        this.categoryId = categoryId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Reads id, title and categoryId in the order writeToParcel writes them; the two must change
     * together.
     */
    protected IviGenre(Parcel in) {
        id = in.readInt();
        title = in.readString();
        categoryId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(categoryId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IviGenre> CREATOR = new Creator<IviGenre>() {
        @Override
        public IviGenre createFromParcel(Parcel in) {
            return new IviGenre(in);
        }

        @Override
        public IviGenre[] newArray(int size) {
            return new IviGenre[size];
        }
    };
}
