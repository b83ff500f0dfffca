/*
 * Declares the get and set accessor pairs for an item that holds three strings (value, description
 * and title) and one linked Catchup object.
 */
package io.realm;

import md.idc.iptv.entities.login.Catchup;

public interface StreamStandardItemRealmProxyInterface {
    public String realmGet$value();
    public void realmSet$value(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public Catchup realmGet$catchup();
    public void realmSet$catchup(Catchup value);
}
