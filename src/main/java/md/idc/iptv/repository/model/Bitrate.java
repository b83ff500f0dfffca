/*
 * Describes the bitrate setting: the offered values, their display names, a scope and the current
 * value.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class Bitrate {
    @SerializedName("list")
    private List<String> list;
    @SerializedName("names")
    private List<BitrateInfo> _names;
    @SerializedName("scope")
    private String scope;
    @SerializedName("value")
    private String value;

    public final List<String> getList() {
        return list;
    }

    /**
     * A missing names array yields a new empty list on each call, so items added to that list are
     * not kept in this object.
     */
    public final List<BitrateInfo> getNames() {
        List<BitrateInfo> names = _names;
        return names == null ? new ArrayList<>() : names;
    }

    public final String getScope() {
        return scope;
    }

    public final String getValue() {
        return value;
    }
}
