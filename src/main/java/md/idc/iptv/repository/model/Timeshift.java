/*
 * Timeshift setting holding a list of integer options, a scope and the chosen value as a string.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Timeshift {
    @SerializedName("list")
    private List<Integer> list;
    @SerializedName("scope")
    private String scope;
    @SerializedName("value")
    private String value;

    /**
     * Returns null when list is absent, unlike HttpCaching.
     */
    public final List<Integer> getList() {
        return list;
    }

    public final String getScope() {
        return scope;
    }

    public final String getValue() {
        return value;
    }
}
