/*
 * Describes the HTTP caching setting with a list of integer options, a scope and the chosen value
 * kept as a string.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class HttpCaching {
    @SerializedName("list")
    private List<Integer> _list;
    @SerializedName("scope")
    private String scope;
    @SerializedName("value")
    private String value;

    /**
     * A missing list gives a fresh empty list on every call; scope and value may still be null.
     */
    public final List<Integer> getList() {
        List<Integer> list = _list;
        return list == null ? new ArrayList<>() : list;
    }

    public final String getScope() {
        return scope;
    }

    public final String getValue() {
        return value;
    }
}
