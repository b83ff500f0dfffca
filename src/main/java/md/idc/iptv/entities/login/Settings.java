/*
 * Holds the settings block of the login response, grouping timeshift, timezone, caching, stream
 * server, bitrate and stream standard objects that Realm stores with it. Account exposes a setter
 * so a new Settings can replace the stored one. The error, messages and servertime fields come
 * only from JSON.
 */
package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import md.idc.iptv.entities.Error;

@SuppressWarnings("unused")
public class Settings extends RealmObject {

    @SerializedName("timeshift")
    private TimeShift timeShift;

    @SerializedName("timezone")
    private TimeZone timeZone;

    @SerializedName("http_caching")
    private HttpCaching httpCaching;

    @SerializedName("stream_server")
    private StreamServer streamServer;

    @SerializedName("bitrate")
    private Bitrate bitrate;

    @SerializedName("stream_standard")
    private StreamStandard streamStandard;

    @Ignore
    @SerializedName("error")
    private Error error;

    @Ignore
    @SerializedName("messages")
    private long messages;

    @Ignore
    @SerializedName("servertime")
    private long serverTime;

    public TimeShift getTimeShift() {
        return timeShift;
    }

    public TimeZone getTimezone() {
        return timeZone;
    }

    public HttpCaching getHttpCaching() {
        return httpCaching;
    }

    public StreamServer getStreamServer() {
        return streamServer;
    }

    public Bitrate getBitrate() {
        return bitrate;
    }

    public StreamStandard getStreamStandard() {
        return streamStandard;
    }

    public Error getError() {
        return error;
    }

    public long getMessages() {
        return messages;
    }

    public long getServerTime() {
        return serverTime;
    }
}
