/*
 * A stream server entry from the list in StreamServer. The JSON key "descr" is mapped to
 * description, and ip is kept as a plain string.
 */
package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

@SuppressWarnings("unused")
public class Server extends RealmObject {

    @SerializedName("descr")
    private String description;

    @SerializedName("ip")
    private String ip;

    public String getIp() {
        return ip;
    }

    public String getDescription() {
        return description;
    }
}
