/*
 * Two boxed Integer values, archive and vod, that LoginResponse reads from its services object;
 * each is null when absent.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public final class Services {
    @SerializedName("archive")
    private Integer archive;
    @SerializedName("vod")
    private Integer vod;

    public final Integer getArchive() {
        return archive;
    }

    public final Integer getVod() {
        return vod;
    }
}
