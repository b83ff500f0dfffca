/*
 * One stream standard option with its catchup object, a default flag, a description, a title and a
 * value.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public final class StreamStandardItem {
    @SerializedName("catchup")
    private Catchup catchup;
    /**
     * Named default_ because default is a Java keyword; the boxed Boolean is null, not false, when
     * the key is absent.
     */
    @SerializedName("default")
    private Boolean default_;
    @SerializedName("description")
    private String description;
    @SerializedName("title")
    private String _title;
    @SerializedName("value")
    private String _value;

    public final Catchup getCatchup() {
        return catchup;
    }

    public final Boolean getDefault() {
        return default_;
    }

    public final String getDescription() {
        return description;
    }

    /**
     * Title and value fall back to an empty string; description and catchup may still be null.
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
