/*
 * A Realm record marking a video as a favourite, keyed by video id. It stamps the estimated server
 * time in milliseconds from TimeController when created.
 */
package md.idc.iptv.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import md.idc.iptv.controlles.TimeController;

@SuppressWarnings("unused")
public class FavoriteVideo extends RealmObject {
    @PrimaryKey
    private int idVideo;
    private long dateAdded;

    public FavoriteVideo() {
    }

    public FavoriteVideo(int idVideo) {
        this.idVideo = idVideo;
        // Uses TimeController's estimate, which is only server-based after setRealTime has been
        // called.
        this.dateAdded = TimeController.getTime();
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public int getIdVideo() {
        return idVideo;
    }
}
