/*
 * Stream server setting: the available servers as ServerInfo entries, a scope and the selected
 * value.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class StreamServer {
    @SerializedName("list")
    private List<ServerInfo> list;
    @SerializedName("scope")
    private String scope;
    @SerializedName("value")
    private String value;

    /**
     * Unlike several sibling settings, this returns null rather than an empty list when list is
     * absent.
     */
    public final List<ServerInfo> getList() {
        return list;
    }

    public final String getScope() {
        return scope;
    }

    public final String getValue() {
        return value;
    }
}
