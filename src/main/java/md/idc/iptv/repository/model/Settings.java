/*
 * Groups the setting blocks read from one settings object: bitrate, HTTP caching, VOD quality,
 * stream server, stream standard, timeshift and timezone. LoginResponse and SettingsResponse both
 * hold one. Most blocks share a list, scope and value shape, and any block missing from the reply
 * is null here.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public final class Settings {
    @SerializedName("bitrate")
    private Bitrate bitrate;
    @SerializedName("http_caching")
    private HttpCaching httpCaching;
    /**
     * The JSON key vod_quality lands in a field named quality, read through getQuality.
     */
    @SerializedName("vod_quality")
    private VodQuality quality;
    @SerializedName("stream_server")
    private StreamServer streamServer;
    @SerializedName("stream_standard")
    private StreamStandard streamStandard;
    @SerializedName("timeshift")
    private Timeshift timeshift;
    @SerializedName("timezone")
    private Timezone timezone;

    public final Bitrate getBitrate() {
        return bitrate;
    }

    public final HttpCaching getHttpCaching() {
        return httpCaching;
    }

    public final VodQuality getQuality() {
        return quality;
    }

    public final StreamServer getStreamServer() {
        return streamServer;
    }

    public final StreamStandard getStreamStandard() {
        return streamStandard;
    }

    public final Timeshift getTimeshift() {
        return timeshift;
    }

    public final Timezone getTimezone() {
        return timezone;
    }
}
