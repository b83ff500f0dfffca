/*
 * Common base for server replies, carrying an optional error, a message, a message count and the
 * server time, which every response subclass inherits.
 */
package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("error")
    private Error error;
    @SerializedName("message")
    private Message message;
    @SerializedName("messages")
    private Long _messages;
    @SerializedName("servertime")
    private Long _serverTime;

    public final Error getError() {
        return error;
    }

    public final Message getMessage() {
        return message;
    }

    /**
     * Unboxes the stored time and returns 0 when the reply had no servertime key, so callers never
     * get a null.
     */
    public final long getServerTime() {
        Long serverTime = _serverTime;
        return serverTime != null ? serverTime.longValue() : 0L;
    }
}
