/*
 * One page of VOD results: the films in rows plus count, page, total and type, each boxed and null
 * when missing.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class VodResponse extends BaseResponse {
    @SerializedName("count")
    private Integer count;
    @SerializedName("page")
    private Integer page;
    @SerializedName("rows")
    private List<Vod> _rows;
    @SerializedName("total")
    private Integer total;
    @SerializedName("type")
    private String type;

    public final Integer getCount() {
        return count;
    }

    public final Integer getPage() {
        return page;
    }

    /**
     * A missing rows key falls back to a new empty list, so such a reply reads as an empty page;
     * modifying that returned list changes nothing stored here.
     */
    public final List<Vod> getRows() {
        List<Vod> rows = _rows;
        return rows == null ? new ArrayList<>() : rows;
    }

    public final Integer getTotal() {
        return total;
    }

    public final String getType() {
        return type;
    }
}
