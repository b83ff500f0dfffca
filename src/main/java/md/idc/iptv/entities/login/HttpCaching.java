/*
 * Holds the HTTP caching setting from the login response. value carries the current choice as a
 * string, and list holds the allowed choices as RealmString entries. No check here ties value to
 * an entry in list.
 */
package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import md.idc.iptv.entities.RealmString;

@SuppressWarnings("unused")
public class HttpCaching extends RealmObject {

    @SerializedName("scope")
    private String scope;

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    @SerializedName("list")
    private RealmList<RealmString> list;

    public String getScope() {
        return scope;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public RealmList<RealmString> getList() {
        return list;
    }
}
