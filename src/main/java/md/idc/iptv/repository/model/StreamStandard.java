/*
 * Stream standard setting: the available standards as StreamStandardItem entries, a scope and the
 * chosen value string.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class StreamStandard {
    @SerializedName("list")
    private List<StreamStandardItem> _list;
    @SerializedName("scope")
    private String scope;
    @SerializedName("value")
    private String value;

    /**
     * Falls back to a new empty list when list is missing, so callers can iterate without a null
     * check.
     */
    public final List<StreamStandardItem> getList() {
        List<StreamStandardItem> list = _list;
        return list == null ? new ArrayList<>() : list;
    }

    public final String getScope() {
        return scope;
    }

    public final String getValue() {
        return value;
    }
}
