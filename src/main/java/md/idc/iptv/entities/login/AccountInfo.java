/*
 * Holds the account part of the login response, which Gson maps and Realm stores.
 * Account.saveAccountData reads the login from here, so this object must be present before that
 * call.
 */
package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

@SuppressWarnings("unused")
public class AccountInfo extends RealmObject {

    @SerializedName("login")
    private String login;

    @SerializedName("packet_name")
    private String packetName;

    /**
     * packetExpire is a long taken as-is from JSON, and no unit or conversion is applied here.
     */
    @SerializedName("packet_expire")
    private long packetExpire;

    @SerializedName("packet_id")
    private int packetId;

    public String getLogin() {
        return login;
    }

    public String getPacketName() {
        return packetName;
    }

    public long getPacketExpire() {
        return packetExpire;
    }

    public int getPacketId() {
        return packetId;
    }
}
