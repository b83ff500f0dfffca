/*
 * Declares get and set accessor pairs for a record that holds only three strings: name, scope and
 * value.
 */
package io.realm;

public interface TimeZoneRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$scope();
    public void realmSet$scope(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
