/*
 * Timezone setting with a scope and an Integer value, which is null when the reply has no value
 * key.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public final class Timezone {
    @SerializedName("scope")
    private String scope;
    @SerializedName("value")
    private Integer value;

    public final String getScope() {
        return scope;
    }

    public final Integer getValue() {
        return value;
    }
}
