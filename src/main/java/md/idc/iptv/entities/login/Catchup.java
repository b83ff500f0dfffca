/*
 * Holds the two numbers under a stream standard's "catchupa" key. The ints default to 0 when the
 * key is missing.
 */
package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

@SuppressWarnings("unused")
public class Catchup extends RealmObject {

    @SerializedName("length")
    private int length;

    @SerializedName("delay")
    private int delay;

    public int getDelay() {
        return delay;
    }

    public int getLength() {
        return length;
    }
}
