package md.idc.iptv.repository.model;

import com.google.gson.annotations.SerializedName;

public final class UrlResponse extends BaseResponse {
    private Integer episode;
    private Long gmt;
    @SerializedName("url")
    private String _url;

    public final Integer getEpisode() {
        return episode;
    }

    public final Long getGmt() {
        return gmt;
    }

    // Keeps the part before the first space and maps the "http/ts" scheme to plain http.
    public final String getUrl() {
        String url = _url;
        // An absent url yields "", and so does one starting with a space.
        if (url == null) {
            return "";
        }
        int spaceIndex = url.indexOf(" ");
        String head = spaceIndex == -1 ? url : url.substring(0, spaceIndex);
        return head.replace("http/ts://", "http://");
    }
}
