/*
 * Holds the stream standard setting, in the same scope, name, value and list shape as the other
 * settings. Each option in list is a StreamStandardItem with its own catchup numbers.
 */
package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

@SuppressWarnings("unused")
public class StreamStandard extends RealmObject {

    @SerializedName("scope")
    private String scope;

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    /**
     * Each item's value is a candidate for the value field above, but no link between them is
     * enforced.
     */
    @SerializedName("list")
    private RealmList<StreamStandardItem> list;

    public String getScope() {
        return scope;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public RealmList<StreamStandardItem> getList() {
        return list;
    }
}
