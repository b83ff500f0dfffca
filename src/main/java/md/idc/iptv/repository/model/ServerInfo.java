/*
 * One stream server entry: a description read from descr and an address read from ip, both kept as
 * strings.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public final class ServerInfo {
    @SerializedName("descr")
    private String description;
    @SerializedName("ip")
    private String iP;

    public final String getDescription() {
        return description;
    }

    public final String getIP() {
        return iP;
    }
}
