/*
 * Holds the full description of one video as fields mapped to JSON keys through @Value. One field,
 * content_formats_require_subscription, has no key and is converted by hand in the read and write
 * callbacks. Reading turns the stored string array into distinct MediaFormat values. Writing turns
 * those values back into their Name strings under the same key. The OfflineFile constructor fills
 * only title, duration, localizations, subtitles and files, so every other field keeps its
 * declared default.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.mapping.ValueReader;
import ru.valvonex.mapping.ValueWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class VideoFull extends BaseValue implements CustomJsonable, CustomSerializable {
    private static final String WATCHID = "watchid";
    private static final String TITLE = "title";
    private static final String COMPILATION = "compilation";
    private static final String COMPILATION_ID = "compilation_id";
    private static final String SHARING_DISABLE = "sharing_disabled";
    private static final String GENRY_IDS = "genry_ids";
    private static final String CATEGORY_IDS = "category_ids";
    private static final String MIDROLL = "midroll";
    private static final String TNS_ID = "tns_id";
    private static final String COPYRIGHT_OVERLAY = "copyright_overlay";
    private static final String ALLOW_DOWNLOAD = "allow_download";
    private static final String PERCENT_TO_MARK = "percent_to_mark";
    private static final String CREDITS_BEGIN_TIME = "credits_begin_time";
    /**
     * Zero serves as the "no credits start time" marker, and isCreditsBeginTimeUndefined compares
     * against it.
     */
    public static final int UNDEFINED_CREDITS_BEGIN_TIME = 0;
    private static final String MAX_PAUSEROLLS = "max_pauserolls";
    private static final String DURATION = "duration";
    private static final String FILES = "files";
    private static final String WATERMARK = "watermark";
    private static final String PIXELAUDIT = "pixelaudit";
    private static final String CONTENT_FORMATS_REQUIRE_SUBSCRIPTION = "content_formats_require_subscription";
    private static final String LOCALIZATIONS = "localizations";
    private static final String SUBTITLES = "subtitles";
    @Value(jsonKey = WATCHID) public String watchid = null;
    @Value(jsonKey = TITLE) public String title = null;
    @Value(jsonKey = COMPILATION) public String compilation = null;
    @Value(jsonKey = COMPILATION_ID) public int compilation_id;

    @Value(jsonKey = SHARING_DISABLE) public boolean sharing_disabled = false;

    @Value(jsonKey = GENRY_IDS) public int[] genry_ids = null;

    @Value(jsonKey = CATEGORY_IDS) public int[] category_ids = null;

    @Value(jsonKey = MIDROLL) public int[] midroll = null;

    @Value(jsonKey = TNS_ID) public String tns_id = null;
    @Value(jsonKey = COPYRIGHT_OVERLAY) public String copyright_overlay = null;
    @Value(jsonKey = ALLOW_DOWNLOAD) public boolean allow_download;

    @Value(jsonKey = PERCENT_TO_MARK) public float percent_to_mark = 0;

    @Value(jsonKey = CREDITS_BEGIN_TIME) public int credits_begin_time = UNDEFINED_CREDITS_BEGIN_TIME;

    /**
     * Starts at -1 rather than zero, unlike the other numeric fields here.
     */
    @Value(jsonKey = MAX_PAUSEROLLS) public int max_pauserolls = -1;

    @Value(jsonKey = DURATION) public int duration = 0;

    @Value(jsonKey = FILES) public MediaFile[] files = null;

    @Value(jsonKey = WATERMARK) public Watermark[] watermark = null;

    @Value(jsonKey = PIXELAUDIT) public PixelAudit[] pixelAudits = null;

    public MediaFormat[] content_formats_require_subscription = null;

    @Value(jsonKey = LOCALIZATIONS) public Localization[] localizations;
    @Value(jsonKey = SUBTITLES) public SubtitlesFile[] subtitles;

    public VideoFull() {

    }

    /**
     * Assigns the array references from offlineFile without cloning them, so both objects share
     * the same files, localizations and subtitles arrays. A null offlineFile throws
     * NullPointerException.
     */
    public VideoFull(final OfflineFile offlineFile) {
        this.title = offlineFile.title;
        this.duration = offlineFile.duration;
        this.localizations = offlineFile.localizations;
        this.subtitles = offlineFile.subtitles;
        this.files = offlineFile.files;
    }

    @Override
    public void read(JsonableReader reader) throws IOException {
        String[] formatsRequiredSubscription;
        // Resets the field first, so a missing, empty or fully unrecognised array leaves it null
        // rather than keeping an earlier value.
        content_formats_require_subscription = null;
        formatsRequiredSubscription = reader.readStringArray(CONTENT_FORMATS_REQUIRE_SUBSCRIPTION);
        // Blank names are skipped, and names whose ContentFormat is not a MediaFormat are dropped.
        // The stored array's order follows the set's iteration, not the input order.
        if (!ArrayUtils.isEmpty(formatsRequiredSubscription)) {
            //HashSet отбрасывает повторяющиеся форматы
            Collection<MediaFormat> mediaFormatCollection = new HashSet<MediaFormat>();
            ContentFormat contentFormat;
            for (String name : formatsRequiredSubscription) {
                if (!TextUtils.isEmpty(name)) {
                    contentFormat = ContentFormat.fromName(name);
                    if (contentFormat instanceof MediaFormat) {
                        mediaFormatCollection.add((MediaFormat) contentFormat);
                    }
                }
            }
            // Only a non-empty result is stored. For example, an input holding only unknown names
            // still leaves the field null.
            if (!mediaFormatCollection.isEmpty()) {
                content_formats_require_subscription = mediaFormatCollection.toArray(new MediaFormat[mediaFormatCollection.size()]);
            }
        }
    }

    /**
     * A JSONException from the writer is rethrown to the caller; any other exception is printed
     * and not propagated.
     */
    @Override
    public void write(final JsonableWriter writer) throws JSONException {
        try {
            writeContentFormatsRequireSubscription(writer);
        } catch (JSONException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void read(final SerializableReader reader) throws IOException {
        // The serializable path reuses the shared helper, which accepts it through the common
        // ValueReader type.
        readContentFormatsRequireSubscription(reader);
    }

    @Override
    public void write(final SerializableWriter writer) {
        // This write declares no checked exceptions, so every failure from the helper is printed
        // and ends here.
        try {
            writeContentFormatsRequireSubscription(writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same conversion as the JSON read: reset the field to null, skip blank names,
     * keep distinct MediaFormat results, and store only a non-empty array.
     */
    private void readContentFormatsRequireSubscription(final ValueReader reader) throws IOException {
        String[] formatsRequiredSubscription;
        content_formats_require_subscription = null;
        formatsRequiredSubscription = reader.readStringArray(VideoFull.CONTENT_FORMATS_REQUIRE_SUBSCRIPTION);
        if (!ArrayUtils.isEmpty(formatsRequiredSubscription)) {
            //HashSet отбрасывает повторяющиеся форматы
            Collection<MediaFormat> mediaFormatCollection = new HashSet<MediaFormat>();
            ContentFormat contentFormat;
            for (String name : formatsRequiredSubscription) {
                if (!TextUtils.isEmpty(name)) {
                    contentFormat = ContentFormat.fromName(name);
                    if (contentFormat instanceof MediaFormat) {
                        mediaFormatCollection.add((MediaFormat) contentFormat);
                    }
                }
            }
            if (!mediaFormatCollection.isEmpty()) {
                content_formats_require_subscription = mediaFormatCollection.toArray(new MediaFormat[mediaFormatCollection.size()]);
            }
        }
    }

    /**
     * Writes nothing when the field is null or empty, so the key is left out rather than written
     * as an empty array. Each format contributes its Name in array order, and elements must be
     * non-null.
     */
    private void writeContentFormatsRequireSubscription(final ValueWriter writer) throws Exception {
        if (!ArrayUtils.isEmpty(content_formats_require_subscription)) {
            String[] requiredSubs = new String[content_formats_require_subscription.length];
            for (int i = 0; i < content_formats_require_subscription.length; ++i) {
                requiredSubs[i] = content_formats_require_subscription[i].Name;
            }
            writer.writeStringArray(CONTENT_FORMATS_REQUIRE_SUBSCRIPTION, requiredSubs);
        }
    }

    /**
     * Returns true for a real start time of zero as well, since zero is also the undefined marker.
     */
    public boolean isCreditsBeginTimeUndefined() {
        return credits_begin_time == UNDEFINED_CREDITS_BEGIN_TIME;
    }
}
