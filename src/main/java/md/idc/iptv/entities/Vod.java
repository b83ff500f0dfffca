package md.idc.iptv.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of a VOD list (vod_list, mgg_list, vod_favlist, mgg_favlist).
 */
public class Vod extends BaseEntity {
    @SerializedName("rows")
    private ArrayList<VodItem> rows;

    public ArrayList<VodItem> getRows() {
        if (rows == null) {
            rows = new ArrayList<>();
        }
        return rows;
    }
}
