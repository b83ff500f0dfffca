/*
 * Reply whose result key holds a list of Rate entries; getResult returns null when that key is
 * absent.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UserRatesResponse extends BaseResponse {
    @SerializedName("result")
    private List<Rate> result;

    public final List<Rate> getResult() {
        return result;
    }
}
