/*
 * Declares the get and set accessor pairs for a record that holds three strings (name, scope and
 * value) and a Realm list of RealmString entries.
 */
package io.realm;

import md.idc.iptv.entities.RealmString;

public interface TimeShiftRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<RealmString> realmGet$list();
    public void realmSet$list(RealmList<RealmString> value);
    public String realmGet$scope();
    public void realmSet$scope(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
