/*
 * A single stream standard option, with a title, description and value. The JSON key "catchupa" is
 * mapped to a nested Catchup object.
 */
package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

@SuppressWarnings("unused")
public class StreamStandardItem extends RealmObject {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("value")
    private String value;

    /**
     * Stays null when the reply has no "catchupa" key, so callers must check before reading length
     * or delay.
     */
    @SerializedName("catchupa")
    private Catchup catchup;

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Catchup getCatchup() {
        return catchup;
    }
}
