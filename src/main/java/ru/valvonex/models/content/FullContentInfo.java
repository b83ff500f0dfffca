/*
 * Holds the full detail state of one content item: cast, comments, episodes, product options,
 * recommendations and load flags. Instances are shared. The static create methods look up a
 * process-wide cache keyed by id plus kind times KIND_THRESHOLD_VALUE, and construct a new object
 * only on a miss. Every caller asking for the same key therefore gets the same object and sees
 * changes made by the others. Purchase state comes from productOptions, and getVideoId chooses
 * which video id to report.
 */
package ru.valvonex.models.content;

import android.util.SparseArray;

import ru.valvonex.mapping.value.UniqueObject;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public final class FullContentInfo extends BaseValue implements UniqueObject, RecommendationInfoOwner {
    /**
     * Every read and write goes through a synchronized block on this map, because SparseArray
     * itself is not thread-safe.
     */
    public final static SparseArray<FullContentInfo> UNIQUE_OBJECTS_CACHE = new SparseArray<>();
    private static final int KIND_THRESHOLD_VALUE = 1000000;

    @Value(uniqueField = true)
    public int id;

    @Value
    public int countNominations = 0;

    @Value
    public int countAwards = 0;

    @Value
    public int loadedEpisodesPage = 0;

    @Value
    public boolean mainLoaded = false;

    @Value
    public boolean additionalLoaded = false;

    @Value
    public boolean productOptionsLoaded = false;

    @Value
    public boolean isVideo = true;

    @Value
    public boolean canLoadElse = true;

    @Value
    public boolean inQueue = false;

    @Value
    public Person[] actors = null;

    @Value
    public Person[] directors = null;

    @Value
    public Comment[] comments = null;

    @Value
    public ShortContentInfo contentInfo = null;

    @Value
    public Video[] episodes;

    @Value
    public ProductOptions productOptions = null;

    @Value
    public BaseRecommendationInfo recommendationInfo;

    //массив таймкодов к ролику с сериями
    public CompilationWatchtime[] mCompilationWatchtimes;

    //ролик к сериалу полностью с таймкодами серий.
    public ShortContentInfo mCompilationVideoForPlay;

    public FullContentInfo() {}

    private FullContentInfo(final ShortContentInfo contentInfo) {
        Assert.assertNotNull(contentInfo);
        this.id = contentInfo.id;
        this.isVideo = contentInfo.isVideo;
        this.contentInfo = contentInfo;
        this.productOptions = contentInfo.productOptions;
    }

    private FullContentInfo(final Video video) {
        Assert.assertNotNull(video);
        this.id = video.id;
        this.isVideo = video.isVideo;
        this.contentInfo = new ShortContentInfo(video);
        this.productOptions = video.productOptions;
    }

    public static FullContentInfo create(final ShortContentInfo contentInfo) {
        // The key combines kind and id so that equal ids of different kinds stay apart: id 42 of
        // kind 1 gives 1000042. For kind 2 with a videoForPlayer, that video's id is used instead,
        // so videoForPlayer 7 gives 2000007.
        final int hashCode = contentInfo.kind == 2 && contentInfo.videoForPlayer != null ?
                contentInfo.videoForPlayer.id + contentInfo.kind * KIND_THRESHOLD_VALUE :
                contentInfo.id + contentInfo.kind * KIND_THRESHOLD_VALUE;

        // Locked lookup first. The recheck under the lock keeps two threads from each creating
        // and storing an instance for the same key.
        FullContentInfo result;
        synchronized (UNIQUE_OBJECTS_CACHE) {
            result = UNIQUE_OBJECTS_CACHE.get(hashCode);
        }
        // On a cache hit the cached object is returned as is, and the contentInfo passed in does
        // not update it.
        if (result == null) {
            synchronized (UNIQUE_OBJECTS_CACHE) {
                result = UNIQUE_OBJECTS_CACHE.get(hashCode);
                if (result == null) {
                    result = new FullContentInfo(contentInfo);
                    UNIQUE_OBJECTS_CACHE.put(hashCode, result);
                }
            }
        }
        return result;
    }

    public static FullContentInfo create(final Video video) {
        // Same lookup as the ShortContentInfo variant, but the key always uses video.id, with no
        // substitution for kind 2.
        final int hashCode = video.id + video.kind * KIND_THRESHOLD_VALUE;
        FullContentInfo result;
        synchronized (UNIQUE_OBJECTS_CACHE) {
            result = UNIQUE_OBJECTS_CACHE.get(hashCode);
        }
        if (result == null) {
            synchronized (UNIQUE_OBJECTS_CACHE) {
                result = UNIQUE_OBJECTS_CACHE.get(hashCode);
                if (result == null) {
                    result = new FullContentInfo(video);
                    UNIQUE_OBJECTS_CACHE.put(hashCode, result);
                }
            }
        }
        return result;
    }

    /**
     * For a non-video item that has contentInfo, returns the id of videoForPlayer if set, else the
     * id of video, else 0. Otherwise it returns this object's own id.
     */
    public int getVideoId() {
        if (contentInfo != null && !isVideo) {
            final Video video = contentInfo.videoForPlayer != null ? contentInfo.videoForPlayer : contentInfo.video;
            return video != null ? video.id : 0;
        } else {
            return id;
        }
    }

    /**
     * Counts as purchased only if productOptions exists, reports purchased and is not expired. A
     * missing productOptions counts as expired.
     */
    public boolean isPurchased(){
        return productOptions != null && productOptions.isPurchased() && !isExpired();
    }

    public boolean isExpired() {
        return productOptions == null || productOptions.isExpired();
    }

    public boolean hasCreators() {
        return !ArrayUtils.isEmpty(directors) || !ArrayUtils.isEmpty(actors);
    }

    /**
     * Checks only the first watchtime entry, requiring a non-zero id and a positive time.
     */
    public boolean hasCompilationWatchtimes() {
        return !ArrayUtils.isEmpty(mCompilationWatchtimes) && mCompilationWatchtimes[0].id != 0 && mCompilationWatchtimes[0].time > 0;
    }

    public boolean hasCompilationVideoForPlay() {
        return mCompilationVideoForPlay != null;
    }

    public boolean hasRecommendations() {
        return recommendationInfo != null && !ArrayUtils.isEmpty(recommendationInfo.getContent());
    }

    /**
     * Returns true once contentInfo is set and is not marked needReload.
     */
    @Override
    public boolean skipOnRead() {
        return contentInfo != null && !contentInfo.needReload;
    }

    @Override
    public void setRecommendationInfo(final BaseRecommendationInfo baseRecommendationInfo) {
        this.recommendationInfo = baseRecommendationInfo;
    }
}
