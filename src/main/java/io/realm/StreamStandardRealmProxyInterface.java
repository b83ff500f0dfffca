/*
 * Declares the get and set accessor pairs for a record that holds three strings (name, value and
 * scope) and a Realm list of StreamStandardItem entries.
 */
package io.realm;

import md.idc.iptv.entities.login.StreamStandardItem;

public interface StreamStandardRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public String realmGet$scope();
    public void realmSet$scope(String value);
    public RealmList<StreamStandardItem> realmGet$list();
    public void realmSet$list(RealmList<StreamStandardItem> value);
}
