/*
 * Two optional numbers, delay and length, read from a catchup object; either stays null when its
 * key is absent.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public final class Catchup {
    @SerializedName("delay")
    private Long delay;
    @SerializedName("length")
    private Long length;

    public final Long getDelay() {
        return delay;
    }

    public final Long getLength() {
        return length;
    }
}
