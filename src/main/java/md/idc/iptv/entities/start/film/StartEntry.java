/*
 * Carries the reply to a film start request: a playback url, a numeric status and an ivi_id
 * identifier, each filled by Gson or by the constructor.
 */
package md.idc.iptv.entities.start.film;

import com.google.gson.annotations.SerializedName;

import md.idc.iptv.entities.BaseEntity;

public class StartEntry extends BaseEntity{

    @SerializedName("url")
    private String url;

    @SerializedName("status")
    private int status;

    @SerializedName("ivi_id")
    private String iviId;

    public StartEntry(String url, int status, String iviId) {
        this.url = url;
        this.status = status;
        this.iviId = iviId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * True only for status 1; 0 or any other value gives false.
     */
    public boolean iviAvailable(){
        return status == 1;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIviId() {
        return iviId;
    }

    public void setIviId(String iviId) {
        this.iviId = iviId;
    }
}
