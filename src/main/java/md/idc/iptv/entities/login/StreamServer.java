/*
 * Holds the stream server setting. value is the current choice, and list holds Server entries with
 * an ip and a description. Nothing here checks that value matches an ip in the list.
 */
package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

@SuppressWarnings("unused")
public class StreamServer extends RealmObject {

    @SerializedName("scope")
    private String scope;

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    /**
     * Unlike the RealmString lists in HttpCaching and Bitrate, this list holds full Server
     * objects.
     */
    @SerializedName("list")
    private RealmList<Server> list;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public RealmList<Server> getList() {
        return list;
    }

    public String getScope() {
        return scope;
    }
}
