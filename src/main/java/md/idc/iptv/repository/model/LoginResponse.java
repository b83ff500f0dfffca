/*
 * Reply to a login: besides the BaseResponse fields it carries the account, services, settings,
 * and a sid with its sid_name, each null when absent.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public final class LoginResponse extends BaseResponse {
    private Account account;
    private Services services;
    private Settings settings;
    private String sid;
    @SerializedName("sid_name")
    private String sidName;

    public final Account getAccount() {
        return account;
    }

    public final Services getServices() {
        return services;
    }

    public final Settings getSettings() {
        return settings;
    }

    public final String getSid() {
        return sid;
    }

    public final String getSidName() {
        return sidName;
    }
}
