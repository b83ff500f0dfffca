/*
 * One bitrate option pairing a display title with its val; both getters return an empty string
 * instead of null when the key is absent.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public final class BitrateInfo {
    @SerializedName("title")
    private String _title;
    @SerializedName("val")
    private String _value;

    public final String getTitle() {
        String title = _title;
        return title == null ? "" : title;
    }

    public final String getValue() {
        String value = _value;
        return value == null ? "" : value;
    }
}
