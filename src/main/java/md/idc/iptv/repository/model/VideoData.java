/*
 * Two strings, format and nums, read from same-named JSON keys; both are null when missing.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public final class VideoData {
    @SerializedName("format")
    private String format;
    @SerializedName("nums")
    private String nums;

    public final String getFormat() {
        return format;
    }

    public final String getNums() {
        return nums;
    }
}
