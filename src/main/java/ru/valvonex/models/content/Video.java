/*
 * Represents a single playable item, possibly an episode of a compilation, which can be read from
 * JSON, written to JSON, or built from an offline file or a ShortContentInfo summary. Reading
 * fills the compilation id from the "compilation" key, falls back to "compilation_id" when that
 * read throws, and then treats any item whose compilation is zero or below as a standalone video.
 * Outside all-fields mode, writing adds compilation, season, episode and the poster and thumbnail
 * arrays explicitly. The helper methods return the first poster or thumbnail path with an optional
 * size suffix, format ratings with one decimal and a comma, and judge from watch time whether the
 * item has been watched.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;

import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public final class Video extends BaseContent {
    /**
     * Marks compilation, season and episode values that are absent.
     */
    public static final int UNDEFINED = -1;

    private static final String COMPILATION = "compilation";
    private static final String COMPILATION_ID = "compilation_id";

    private static final String COMPILATION_TITLE = "compilation_title";
    private static final String SEASON = "season";
    private static final String EPISODE = "episode";
    private static final String TITLE_STRING = "title_string";
    private static final String THUMB_ORIGINALS = "thumb_originals";
    private static final String POSTER_ORIGINALS = "poster_originals";

    /**
     * Идентификатор подборки
     */
    @Value(jsonKey = COMPILATION)
    public int compilation = UNDEFINED;
    @Value(jsonKey = COMPILATION_TITLE)
    public String compilation_title = null;
    /**
     * Номер сезона
     */
    @Value(jsonKey = SEASON)
    public int season = UNDEFINED;
    /**
     * Номер эпизода
     */
    @Value(jsonKey = EPISODE)
    public int episode = UNDEFINED;
    /**
     * Название серии
     */
    @Value(jsonKey = TITLE_STRING)
    public String title_string = null;
    /**
     * Список доступных на сайте обложек
     */
    @Value(jsonKey = THUMB_ORIGINALS)
    public Image[] thumb = null;

    /**
     * This field has no jsonKey; write adds it under poster_originals itself.
     */
    @Value
    public Image[] poster = null;
    /**
     * Not annotated, so it is carried only through the constructors and ShortContentInfo; toString
     * reports whether it is set.
     */
    public OfflineFile mOfflineFile;

    public Video() {}

    /**
     * Asserts that both the poster and the thumbnail originals are present, then wraps each one in
     * a one-element Image array.
     */
    public Video(OfflineFile offlineFile) {
        copyIndex = offlineFile.copyIndex + 1;
        id = offlineFile.id;
        title = offlineFile.title;
        compilation_title = offlineFile.compilationTitle;
        title_string = offlineFile.titleString;
        description = offlineFile.description;
        isVideo = offlineFile.isVideo;
        ivi_rating_10 = offlineFile.ivi_rating_10;
        kp_rating = offlineFile.kp_rating;
        imdb_rating = offlineFile.imdb_rating;
        year = offlineFile.year;
        kind = offlineFile.kind;

        country = offlineFile.country;
        genres = offlineFile.genres != null ? Arrays.copyOf(offlineFile.genres, offlineFile.genres.length) : null;
        categories = offlineFile.categories != null ? Arrays.copyOf(offlineFile.categories, offlineFile.categories.length) : null;

        Assert.assertNotNull(offlineFile.posterOriginal);
        poster = new Image[]{new Image(offlineFile.posterOriginal)};
        Assert.assertNotNull(offlineFile.thumbOriginal);
        thumb = new Image[]{new Image(offlineFile.thumbOriginal)};

        compilation = offlineFile.compilation;
        season = offlineFile.season;
        episode = offlineFile.episode;
        duration_minutes = offlineFile.duration_minutes;
        content_paid_types = offlineFile.content_paid_types;
        productOptions = offlineFile.productOptions;
        mOfflineFile = offlineFile;
    }

    /**
     * Takes compilation_title from the summary's title and compilation from its
     * videoCompilationId. Poster and thumb always get a one-element array, even when the summary
     * has no path.
     */
    public Video(ShortContentInfo shortContentInfo) {
        super();
        id = shortContentInfo.id;
        title = shortContentInfo.title;
        compilation_title = shortContentInfo.title;
        title_string = shortContentInfo.titleString;
        description = shortContentInfo.description;
        isVideo = shortContentInfo.isVideo;
        ivi_rating_10 = shortContentInfo.ivi_rating_10;
        kp_rating = shortContentInfo.kp_rating;
        imdb_rating = shortContentInfo.imdb_rating;
        year = shortContentInfo.year;
        kind = shortContentInfo.kind;

        country = shortContentInfo.country;
        genres = shortContentInfo.genres != null ? Arrays.copyOf(shortContentInfo.genres, shortContentInfo.genres.length) : null;
        categories = shortContentInfo.categories != null ? Arrays.copyOf(shortContentInfo.categories, shortContentInfo.categories.length) : null;

        poster = new Image[]{new Image(shortContentInfo.getPosterOriginal())};
        thumb = new Image[]{new Image(shortContentInfo.getThumbOriginal())};

        compilation = shortContentInfo.videoCompilationId;
        season = shortContentInfo.season;
        episode = shortContentInfo.episode;
        duration_minutes = shortContentInfo.duration_minutes;
        content_paid_types = shortContentInfo.content_paid_types;
        productOptions = shortContentInfo.productOptions;
        unavailable_on_current_subsite = shortContentInfo.unavailable_on_current_subsite;
        fake = shortContentInfo.fake;
        preorderable = shortContentInfo.preorderable;
        watch_time = shortContentInfo.watch_time;
        airplay_availability = shortContentInfo.airplay_availability;
        // The offline file is reused only when the summary holds a nested video.
        if (shortContentInfo.video != null) mOfflineFile = shortContentInfo.video.mOfflineFile;
    }

    @Override
    public String toString() {
        // id, kind and compilation are printed separately, e.g. 10, 1 and 5
        // give "10_1_5_" followed by the title.
        return "" + id + "_" + kind + "_" + compilation + "_" + title + (mOfflineFile != null) + copyIndex;
    }

    @Override
    public void read(JsonableReader in) throws IOException {
        super.read(in);
        // If reading "compilation" throws, "compilation_id" is read instead, with -1 as the
        // default.
        try {
            compilation = in.readInt(COMPILATION, -1);
        } catch (Exception ex) {
            compilation = in.readInt(COMPILATION_ID, -1);
        }
        season = in.readInt(SEASON, -1);
        episode = in.readInt(EPISODE, -1);
        // A compilation of -1 or 0 both count as a standalone video, so this overrides whatever
        // isVideo the base read produced.
        isVideo = compilation <= 0;
    }

    @Override
    public void write(JsonableWriter out) throws JSONException {
        super.write(out);
        // Outside all-fields mode these values are written explicitly, and each image array only
        // when it is non-null.
        if (!out.AllFields) {
            out.writeInt(COMPILATION, compilation);
            out.writeInt(SEASON, season);
            out.writeInt(EPISODE, episode);
            if (poster != null) out.writeObjectArray(POSTER_ORIGINALS, poster);
            if (thumb != null) out.writeObjectArray(THUMB_ORIGINALS, thumb);
        }
    }

    /**
     * Truncates to one decimal and uses a comma: 7.86 gives rat 78 and the string "7,8".
     */
    public static String normalizeFloat(final float rating) {
        final int rat = (int) (rating * 10);
        return "" + rat / 10 + "," + rat % 10;
    }

    /**
     * Returns the first poster's path as it is, without the null and empty checks that
     * getPosterOriginal makes.
     */
    public String getPosterPath() {
        return poster != null && !ArrayUtils.isEmpty(poster) ? poster[0].path : null;
    }

    public String getPosterPath(final String posterSizeSuffix) {
        String result = getPosterPath();
        if (result != null) {
            result += posterSizeSuffix;
        }
        return result;
    }

    public String getThumbPath() {
        return thumb != null && !ArrayUtils.isEmpty(thumb) ? thumb[0].path : null;
    }

    /**
     * A null suffix leaves the path unchanged, and a missing thumbnail gives null.
     */
    public String getThumbPath(final String posterSizeSuffix) {
        String result = getThumbPath();
        if (result != null) {
            if (posterSizeSuffix != null) {
                result += posterSizeSuffix;
            }
        } else {
            result = null;
        }
        return result;
    }

    public String getThumbOriginal() {
        if (thumb != null && !ArrayUtils.isEmpty(thumb) && thumb[0] != null && !TextUtils.isEmpty(thumb[0].path)) {
            return thumb[0].path;
        } else {
            return null;
        }
    }

    public boolean isWatched() { // Тут watch_time в сек, duration_minutes — в мин. Приходится округлять вниз
        // With watch_time 5350 s, integer division gives 89 minutes, which counts as watched for a
        // 90-minute item because 89 >= 89.
        return watch_time / 60 >= duration_minutes - 1;
    }

    public String getPosterOriginal() {
        if (poster != null && !ArrayUtils.isEmpty(poster) && poster[0] != null && !TextUtils.isEmpty(poster[0].path)) {
            return poster[0].path;
        } else {
            return null;
        }
    }

    /**
     * Same joining as getPosterPath with a suffix, but based on the stricter getPosterOriginal.
     */
    public String getPoster(final String posterSizeSuffix) {
        String posterOriginal = getPosterOriginal();
        return posterOriginal != null ? posterOriginal + posterSizeSuffix : null;
    }

}
