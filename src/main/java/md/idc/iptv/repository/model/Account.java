/*
 * Holds the account fields Gson reads from a server reply: login, package expiry, package id and
 * package name, each mapped from its snake_case JSON key.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public final class Account {
    @SerializedName("login")
    private String login;
    @SerializedName("packet_expire")
    private Long packetExpire;
    @SerializedName("packet_id")
    private String packetId;
    @SerializedName("packet_name")
    private String packetName;

    public final String getLogin() {
        return login;
    }

    public final Long getPacketExpire() {
        return packetExpire;
    }

    public final String getPacketId() {
        return packetId;
    }

    public final String getPacketName() {
        return packetName;
    }
}
