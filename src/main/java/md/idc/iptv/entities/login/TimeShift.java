/*
 * Holds one time-shift setting read from JSON and kept in Realm: a name, a scope, a value and a
 * list of RealmString entries. Gson fills the four fields by reflection from the keys name, scope,
 * value and list. The public getters read through the realmGet$ accessors, so a Realm-managed
 * proxy that overrides them answers from its stored values instead of the plain fields.
 */
package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.TimeShiftRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import md.idc.iptv.entities.RealmString;

public class TimeShift extends RealmObject implements TimeShiftRealmProxyInterface {

    @SerializedName("name")
    private String name;

    @SerializedName("scope")
    private String scope;

    @SerializedName("value")
    private String value;

    @SerializedName("list")
    private RealmList<RealmString> list;

    public TimeShift(){
        // When Realm builds this object as a proxy, the object context is attached here, before
        // any accessor is used.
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

    public RealmList<RealmString> getList() {
        return realmGet$list();
    }

    @Override
    public RealmList realmGet$list() {
        return list;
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
    public void realmSet$list(RealmList list) {
        this.list = list;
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
