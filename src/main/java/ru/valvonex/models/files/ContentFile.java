/*
 * Describes one content file by id, url and format name. equals and hashCode compare the url
 * together with the ContentFormat resolved from the name, so two different names that resolve to
 * the same format count as equal. read rewrites the scheme of some urls.
 */
package ru.valvonex.models.files;

import android.text.TextUtils;

import java.io.IOException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.processor.Value;

public class ContentFile extends BaseValue implements CustomJsonable, ContentFormatBased {
    private static final String ID = "id";
    private static final String URL = "url";
    private static final String CONTENT_FORMAT = "content_format";
    @Value(jsonKey = ID) public int id;
    @Value(jsonKey = URL) public String url;
    @Value(jsonKey = CONTENT_FORMAT) public String content_format;

    public ContentFile() {

    }

    public ContentFile(final String url, final String contentFormat) {
        this.url = url;
        this.content_format = contentFormat;
    }

    @Override
    public void read(final JsonableReader reader) throws IOException {
        if(url != null) {
            if (url.contains(".wvm")) {
                url = url.replace("http://", "widevine://");
            }
        }
    }

    @Override
    public void write(final JsonableWriter writer) {

    }

    @Override
    public String toString() {
        return content_format + "@" + url;
    }

    @Override
    public String getContentFormatName() {
        return content_format;
    }

    /**
     * Resolves the format from the stored name on every call; the result is not cached.
     */
    @Override
    public ContentFormat getContentFormat() {
        return ContentFormat.fromName(content_format);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContentFile)) return false;
        ContentFile contentFile = (ContentFile)o;
        return TextUtils.equals(url, contentFile.url) && ContentFormat.fromName(content_format) == ContentFormat.fromName(contentFile.content_format);
    }

    /**
     * Hashes the resolved format rather than the raw name so it agrees with equals; a null url or
     * an unresolved format contributes zero.
     */
    @Override
    public int hashCode() {
        final ContentFormat format = ContentFormat.fromName(content_format);
        return 31 * (url == null ? 0 : url.hashCode()) + (format == null ? 0 : format.hashCode());
    }
}
