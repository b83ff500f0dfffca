/*
 * Declares get and set accessor pairs for a record with a long id, a Realm list of Group entries
 * and a long added-date value.
 */
package io.realm;

import md.idc.iptv.entities.Group;

public interface TVItemRealmRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public RealmList<Group> realmGet$groups();
    public void realmSet$groups(RealmList<Group> value);
    public long realmGet$dateAdded();
    public void realmSet$dateAdded(long value);
}
