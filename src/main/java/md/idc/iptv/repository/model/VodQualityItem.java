package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public final class VodQualityItem {
    @SerializedName("title")
    private String _title;
    @SerializedName("val")
    private String _value;

    /**
     * Title and value fall back to "" rather than null.
     */
    public final String getTitle() {
        String title = _title;
        return title == null ? "" : title;
    }

    public final String getValue() {
        String value = _value;
        return value == null ? "" : value;
    }
}
