package ru.valvonex.models.files;

import ru.valvonex.processor.Value;

public final class MediaFile extends ContentFile {
    @Value
    public boolean isLocal;

    @Value(jsonKey = "mdrm_asset_id")
    public String mdrm_asset_id;

    @Value
    public String sessionId;

    public MediaFile() {
    }

    public MediaFile(String url, String contentFormat) {
        super(url, contentFormat);
    }

    /**
     * The URL the player opens for this file. A downloaded file stays local unless remote is set;
     * contentLanguage is the sound track's language code (null for the default one).
     */
    public VideoUrl makeVideoUrl(boolean remote, String contentLanguage) {
        final VideoUrl videoUrl = new VideoUrl();
        videoUrl.url = url;
        videoUrl.contentFormat = content_format;
        videoUrl.contentLanguage = contentLanguage;
        videoUrl.local = isLocal && !remote;
        return videoUrl;
    }
}
