/*
 * A stored record of a downloaded video: playback files, subtitles and localizations, catalog
 * metadata, and download state such as progress, timings, pause and error flags. The four-argument
 * constructor takes a snapshot of a VideoFull and a Video, marks every media file as local and
 * sets copyIndex one above the video's. Records are identified by a key built from id,
 * compilation, season and episode. getObjectType classifies the download by the first purchase in
 * productOptions.
 */
package ru.valvonex.models;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;

import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.ShortContentInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class OfflineFile extends BaseValue {

    public static final String OBJECT_TYPE_SUBSCRIPTION = "object_type_subscription";
    public static final String OBJECT_TYPE_CONTENT_TEMPORAL = "object_type_content_temporal";
    public static final String OBJECT_TYPE_CONTENT_ETERNAL = "object_type_content_eternal";

    @Value
    public String url;

    @Value
    public String title;

    @Value
    public String compilationTitle;

    @Value
    public int duration;

    @Value
    public Localization[] localizations;

    @Value
    public SubtitlesFile[] subtitles;

    @Value
    public MediaFile[] files;

    @Value
    public RpcContext localRpcContext;

    @Value
    public int id;

    @Value
    public String titleString;

    @Value
    public String description;

    @Value
    public boolean isVideo;

    @Value
    public int userId;

    @Value
    public int lastPlayedSec;

    @Value
    public long bytes = 0;

    @Value
    public float ivi_rating_10;

    @Value
    public float kp_rating;

    @Value
    public float imdb_rating;

    @Value
    public int year;

    @Value
    public int kind;

    @Value
    public int country;

    @Value
    public int[] genres;

    @Value
    public int[] categories;

    @Value
    public int restrict;

    @Value
    public String posterOriginal;

    @Value
    public String thumbOriginal;

    @Value
    public int compilation;

    @Value
    public int season;

    @Value
    public int episode;

    @Value
    public int duration_minutes;

    @Value(fieldIsEnum = true)
    public ContentPaidType[] content_paid_types;

    @Value
    public ProductOptions productOptions;

    @Value
    public long downloadStartTime;

    @Value
    public long finishTime;

    @Value
    public long firstPlayTime;

    @Value
    public long downloadResumeTime;

    @Value
    public long downloadDurationTime;

    @Value
    public boolean isExpired;

    @Value
    public boolean isDownloaded;

    @Value
    public boolean isError;

    /**
     * Starts at NONE, so a new record carries no error type until one is set.
     */
    @Value(fieldIsEnum = true)
    public DownloadErrorType lastExceptionType = DownloadErrorType.NONE;

    @Value
    public int downloadProgress = 0;

    @Value
    public boolean isPaused;

    @Value
    public boolean isVerimatrixUser;

    @Value
    public int last_episode;

    @Value
    public Property[] properties;

    @Value
    public boolean isOnSdCard;

    @Value(fieldIsEnum = true)
    public ContentQuality quality;

    public ArrayList<OfflineFile> Episodes = new ArrayList<>();

    public OfflineFile() {
    }

    public OfflineFile(VideoFull videoFull, Video video, RpcContext localRpcContext, ContentQuality quality) {
        // Counting from the source video's copyIndex makes this record's copy generation follow
        // the video's.
        copyIndex = video.copyIndex + 1;

        this.title = videoFull.title;
        this.compilationTitle = video.compilation_title;
        this.duration = videoFull.duration;
        this.localizations = videoFull.localizations;
        this.subtitles = videoFull.subtitles;

        // The array is shared with videoFull, not copied, so the isLocal flags set below also
        // change the MediaFile objects that videoFull holds. A null files array throws in the
        // loop.
        this.files = videoFull.files;

        for (int i = 0; i < files.length; i++) {
            files[i].isLocal = true;
        }
        this.localRpcContext = localRpcContext;

        this.id = video.id;
        this.titleString = video.title_string;
        this.description = video.description;
        this.isVideo = video.isVideo;
        this.ivi_rating_10 = video.ivi_rating_10;
        this.kp_rating = video.kp_rating;
        this.imdb_rating = video.imdb_rating;
        this.year = video.year;
        this.kind = video.kind;
        this.country = video.country;
        // genres and categories are copied so later changes to the video's arrays do not reach
        // this record. localizations, subtitles and content_paid_types, in contrast, are shared
        // references.
        this.genres = copy(video.genres);
        this.categories = copy(video.categories);
        this.restrict = video.restrict;
        this.posterOriginal = video.getPosterOriginal();
        this.thumbOriginal = video.getThumbOriginal();
        this.compilation = video.compilation;
        this.season = video.season;
        this.episode = video.episode;
        this.duration_minutes = video.duration_minutes;
        this.content_paid_types = video.content_paid_types;
        this.productOptions = video.productOptions;
        this.quality = quality;
    }

    /**
     * Returns null for null input, otherwise an independent array of the same length and contents.
     */
    public static int[] copy(int[] array) {
        return array != null ? Arrays.copyOf(array, array.length) : null;
    }

    /**
     * Creates key string from Video's fields
     *
     * @param video for creating key
     * @return String - key
     */
    public static String getKey(@NonNull Video video) {
        return getKey(video.getId(), video.compilation, video.season, video.episode);
    }

    @Deprecated
    public static int getContentId(@NonNull ShortContentInfo contentInfo) {
        // Takes the id of videoForPlayer first, then of video, and falls back to the info's own id
        // when both are null.
        return contentInfo.videoForPlayer != null
                ? contentInfo.videoForPlayer.id
                : contentInfo.video != null
                ? contentInfo.video.id
                : contentInfo.id;
    }

    public static String getKey(OfflineFile file) {
        return getKey(file.id, file.compilation, file.season, file.episode);
    }

    /**
     * For example, id 10, compilation 5, season 1 and episode 2 give "key_10_5_1_2", and a record
     * with the last three at zero gives "key_10_0_0_0".
     */
    public static String getKey(final int id, final int compilation, final int season, final int episode) {
        return "key_" + id + "_" + compilation + "_" + season + "_" + episode;
    }

    public String getKey() {
        return getKey(this);
    }

    public boolean isCartoon() {
        return hasCategory(17);
    }

    public boolean isSerial() {
        return hasCategory(15);
    }

    public boolean isMovie() {
        return hasCategory(14);
    }

    /**
     * A null or empty categories array matches no category.
     */
    private boolean hasCategory(int requiredCategory) {
        if (!ArrayUtils.isEmpty(categories)) {
            for (int category : categories) {
                if (category == requiredCategory) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getObjectType() {
        // With no product options or no purchases, the download counts as subscription content.
        if (productOptions == null || ArrayUtils.isEmpty(productOptions.purchases)) {
            return OBJECT_TYPE_SUBSCRIPTION;
        }
        // Only the first purchase decides: SVOD gives subscription, EST gives eternal, and
        // anything else gives temporal.
        IviPurchase purchase = productOptions.purchases[0];
        if (purchase.isSvod()) {
            return OBJECT_TYPE_SUBSCRIPTION;
        } else if (purchase.isEst()) {
            return OBJECT_TYPE_CONTENT_ETERNAL;
        }
        return OBJECT_TYPE_CONTENT_TEMPORAL;
    }

    /**
     * The DRM key id is the content id as text, so id 10 gives "10".
     */
    public String getDrmKeyId() {
        return String.valueOf(id);
    }
}
