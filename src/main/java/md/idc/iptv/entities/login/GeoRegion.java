/*
 * A region entry with an id and a name, mapped by Gson and storable in Realm. The id is 0 when
 * absent.
 */
package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

@SuppressWarnings("unused")
public class GeoRegion extends RealmObject {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
