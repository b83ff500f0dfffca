/*
 * Turns the service flags in the login response into booleans. The server sends ints, and each
 * has-method checks for exactly 1.
 */
package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

@SuppressWarnings("unused")
public class Services extends RealmObject {

    @SerializedName("vod")
    private int vod;

    @SerializedName("ivi")
    private int ivi;

    @SerializedName("megogo")
    private int megogo;

    @SerializedName("archive")
    private int archive;

    @SerializedName("start_film")
    private int startFilm;

    /**
     * A flag counts as on only when it equals 1. A value of 0, a missing key (which defaults to 0)
     * or any other number reads as off.
     */
    public boolean hasVod() {
        return vod == 1;
    }

    public boolean hasArchive() {

        return archive == 1;
    }

    public boolean hasIvi() {
        return ivi == 1;
    }

    public boolean hasMegogo() {
        return megogo == 1;
    }

    public boolean hasStartFilm() {
        return startFilm == 1;
    }
}
