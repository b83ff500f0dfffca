/*
 * One rate entry mapped from action, id_rate and rate_name; the id is a boxed Integer, so it is
 * null when id_rate is absent.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public final class Rate {
    @SerializedName("action")
    private String action;
    @SerializedName("id_rate")
    private Integer id;
    @SerializedName("rate_name")
    private String name;

    public final String getAction() {
        return action;
    }

    public final Integer getId() {
        return id;
    }

    public final String getName() {
        return name;
    }
}
