/*
 * Reply carrying one VodInfo read from the film key, null when absent.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public final class VodInfoResponse extends BaseResponse {
    @SerializedName("film")
    private VodInfo film;

    public final VodInfo getFilm() {
        return film;
    }
}
