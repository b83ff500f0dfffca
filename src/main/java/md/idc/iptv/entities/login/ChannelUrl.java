package md.idc.iptv.entities.login;

import com.google.gson.annotations.SerializedName;

import md.idc.iptv.entities.BaseEntity;

/**
 * A stream address (get_url, vod_getUrl, mgg_getUrl); "protected" asks for the parental code.
 * The ad address plays before the film when the server gives one.
 */
public class ChannelUrl extends BaseEntity {
    @SerializedName("url")
    private String url;
    @SerializedName("ad_url")
    private String adUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
