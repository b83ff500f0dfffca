/*
 * A single bitrate option. Gson fills it from the "val" and "title" keys, and getValue returns the
 * "val" entry.
 */
package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

@SuppressWarnings("unused")
public class BitrateItem extends RealmObject {

    @SerializedName("val")
    private String val;

    @SerializedName("title")
    private String title;

    public String getValue() {
        return val;
    }

    public String getTitle() {
        return title;
    }
}
