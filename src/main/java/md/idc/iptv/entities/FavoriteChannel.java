/*
 * A Realm record marking a channel as a favourite, keyed by channel id. It stamps the estimated
 * server time in milliseconds from TimeController when created.
 */
package md.idc.iptv.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import md.idc.iptv.controlles.TimeController;

@SuppressWarnings("unused")
public class FavoriteChannel extends RealmObject {
    @PrimaryKey
    private int idChannel;
    private long dateAdded;

    public FavoriteChannel() {
    }

    public FavoriteChannel(int idChannel) {
        this.idChannel = idChannel;
        // Uses TimeController's estimate, which is only server-based after setRealTime has been
        // called.
        this.dateAdded = TimeController.getTime();
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public int getIdChannel() {
        return idChannel;
    }
}
