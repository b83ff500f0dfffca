/*
 * Holds one time-zone setting with a name, scope and value, mapped from the same JSON keys by Gson
 * and persisted as a Realm object. It has the same shape as TimeShift but no list, and its getters
 * go through the realmGet$ accessors so a managed Realm proxy answers from storage.
 */
package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.TimeZoneRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class TimeZone extends RealmObject implements TimeZoneRealmProxyInterface {

    @SerializedName("name")
    private String name;

    @SerializedName("scope")
    private String scope;

    @SerializedName("value")
    private String value;

    public TimeZone(){
        // A Realm proxy instance gets its object context here, while a plain new TimeZone() skips
        // this branch and keeps its values in the fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    public String getName() {
        return realmGet$name();
    }

    public String getValue() {
        return realmGet$value();
    }

    public String getScope() {
        return realmGet$scope();
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$scope() {
        return scope;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$scope(String scope) {
        this.scope = scope;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
