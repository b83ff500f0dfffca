/*
 * Abstract base for server responses built by Gson. It maps the shared "error", "servertime" and
 * "messages" fields, which stay null or 0 when absent from the JSON.
 */
package md.idc.iptv.entities;

import com.google.gson.annotations.SerializedName;

public abstract class BaseEntity {
	@SerializedName("error")
	private Error error;
	@SerializedName("servertime")
	private long servertime;
	@SerializedName("messages")
	private long messages;

	public Error getError() {
		return error;
	}

	public long getMessagesAmount() {
		return messages;
	}

	public long getServerTime() {
		return servertime;
	}
}
