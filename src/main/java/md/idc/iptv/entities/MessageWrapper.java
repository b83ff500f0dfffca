/*
 * Parses an answer whose message object carries a numeric code and a text. Message is a plain
 * nested holder read through its getters.
 */
package md.idc.iptv.entities;

import com.google.gson.annotations.SerializedName;

/**
 * An answer with a message {"code":N,"text":"..."} (settings_set, the parental code).
 */
public class MessageWrapper extends BaseEntity {
    /**
     * Null when the answer has no "message" object.
     */
    @SerializedName("message")
    private Message message;

    public Message getMessage() {
        return message;
    }

    public static class Message {
        @SerializedName("code")
        private int code;
        @SerializedName("text")
        private String text;

        public int getCode() {
            return code;
        }

        public String getText() {
            return text;
        }
    }
}
