/*
 * Holds a short summary of a catalogue item, either a single video or a compilation with seasons
 * and episodes. Annotated fields are filled from JSON, and a custom read then works out the
 * compilation id, season and episode, and for a single video parses the same JSON again into a
 * nested Video. The summary can also be built from an existing Video, which sets needReload so
 * that skipOnRead stops reporting true. At the end of read the code recomputes derived values:
 * trimmed money strings, the watch timestamp and formatted date, the branding to use and the
 * season to load. Equality uses id, season and episode, while ordering uses id alone.
 */
package ru.valvonex.models.content;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.node.JsonNodeType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.json.JSONException;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.mapping.value.UniqueObject;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.SeasonsExtraInfoMap;
import ru.valvonex.models.billing.IPurchaseItem;
import ru.valvonex.models.billing.PurchaseOption;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DateUtils;

/**
 * The fields marked with uniqueField are hru, videoCompilationId, season and episode.
 */
public final class ShortContentInfo extends BaseContentInfo implements Comparable<ShortContentInfo>, UniqueObject {

    private static final String ADDITIONAL_DATA = "additional_data";
    private static final String SYNOPSIS = "synopsis";
    private static final String LOCALIZATIONS = "localizations";
    private static final String SUBTITLES = "subtitles";
    private static final String BACKGROUND = "background";
    private static final String BUDGET_MILLION = "budget_million";
    private static final String GROSS_WORLD_MILLION = "gross_world_million";
    private static final String HAS_CREATORS = "has_creators";
    private static final String HAS_AWARDS = "has_awards";
    private static final String HAS_REVIEWS = "has_reviews";
    private static final String WATCH_DATE = "watch_date";
    private static final String SEASONS_EXTRA_TOTAL = "seasons_extra_info";
    private static final String SEASONS = "seasons";
    private static final String YEARS = "years";
    private static final String POSTER_ORIGINALS = "poster_originals";
    private static final String HD_AVAILABLE = "hd_available";
    private static final String TOTAL_CONTENTS = "total_contents";
    private static final String SEASONS_COUNT = "seasons_count";
    private static final String HRU = "hru";
    private static final String SEASONS_CONTENT_TOTAL = "seasons_content_total";
    private static final String BRANDING = "branding";
    private static final String SUBSITES_AVAILABILITY = "subsites_availability";
    private static final String AVAILABLE_IN_COUNTRIES = "available_in_countries";

    /**
     * Filled by read, either from the top-level fields or from a nested "compilation" object. When
     * write is not in all-fields mode, it is written back by appending its serialized keys into
     * the top-level JSON.
     */
    @Value(containsValues = true)
    public CompilationInfo compilationInfo;

    /**
     * Mixed extra data entries; the trailer getters keep only those whose data_type is "trailer".
     */
    @Value(jsonKey = ADDITIONAL_DATA)
    public AdditionalDataInfo[] additional_data;

    /**
     * After read, the last two characters are cut off whenever the string is longer than two, so
     * "15000" becomes "150" and getBudget then gives "$150 млн".
     */
    @Value(jsonKey = BUDGET_MILLION)
    public String budget_million = null;
    @Value(jsonKey = GROSS_WORLD_MILLION)
    public String gross_world_million = null;
    @Value(jsonKey = SEASONS_CONTENT_TOTAL)
    public SeasonsContentTotal seasonsContentTotal;
    /**
     * ISO 8601 text that read turns into watchDateTimestamp and watchDateFormatted.
     */
    @Value(jsonKey = WATCH_DATE)
    public String watch_date = null;
    /**
     * When write is not in all-fields mode, appended into the top-level JSON in the same way as
     * compilationInfo.
     */
    @Value(jsonKey = SEASONS_EXTRA_TOTAL)
    public SeasonsExtraInfoMap seasonsExtraInfoMap;

    @Value(jsonKey = SYNOPSIS)
    public String synopsis;

    @Value(jsonKey = LOCALIZATIONS)
    public String[] localizations;

    @Value(jsonKey = SUBTITLES)
    public String[] subtitles;

    @Value(jsonKey = BACKGROUND)
    public Background background;

    @Value
    public String actorsNames;

    @Value
    public String directorsNames;

    @Value (jsonKey = HAS_CREATORS)
    public boolean has_creators;

    @Value (jsonKey = HAS_AWARDS)
    public boolean has_awards;

    @Value (jsonKey = HAS_REVIEWS)
    public boolean has_reviews;

    @Value(jsonKey = HRU, uniqueField = true)
    public String hru;

    /**
     * Признак того, что на сайте доступно HD качество для этого фильма
     */
    @Value(jsonKey = HD_AVAILABLE)
    public boolean hd_available = false;
    @Value(jsonKey = YEARS)
    public int[] years;

    @Value(jsonKey = TOTAL_CONTENTS)
    public int total_contents = 0;
    @Value(jsonKey = SEASONS_COUNT)
    public int seasons_count = 0;

    /**
     * read and copy take the first entry as currentLoadSeason, and getLastSeason takes the last;
     * hasSeasons also requires seasons_count above zero.
     */
    @Value(jsonKey = SEASONS)
    public int[] seasons;
    /**
     * Список доступных на сайте постров
     */
    @Value(jsonKey = POSTER_ORIGINALS)
    public Image[] poster = null;
    @Value
    public MovieRecommendationInfo recommendationInfo;

    /**
     * Брендинги @see Branding
     */
    @Value(jsonKey = BRANDING)
    public Branding[] branding = null;

    @Value(jsonKey = SUBSITES_AVAILABILITY)
    public String[] subsites_availability = null;

    @Value(jsonKey = AVAILABLE_IN_COUNTRIES)
    public String[] available_in_countries = null;

    /**
     * Идентификатор подборки
     */
    @Value(skipReadWrite = true)
    public int compilation = -1;
    /**
     * Идентификатор подборки
     */
    @Value(uniqueField = true)
    public int videoCompilationId = -1;
    /**
     * Номер сезона
     */
    @Value(jsonKey = "season", uniqueField = true)
    public int season = -1;
    /**
     * Номер эпизода
     */
    @Value(jsonKey = "episode", uniqueField = true)
    public int episode = -1;
    /**
     * Название серии
     */
    @Value
    public String titleString = "";
    /**
     * Максимальное количество серий сериала, подгружаемых за один запрос
     */
    @Value
    public int countSerialsLoad = 40;

    /**
     * Первая серия загруженная в массив episodes (идентификатор первого загруженного диапазона серий сериала,
     * а точнее его индекс умноженный на countSerialsLoad(максимально возможное количество серий, которые могут прийти с сервера))
     */
    @Value
    public int currentStartSerial = -1;

    /**
     * Defaults to 0 and is replaced by the first entry of seasons in read and copy when that array
     * is not empty.
     */
    @Value
    public int currentLoadSeason = 0;

    /**
     * Признак того, что данный контент находится в корзине пользователя
     */
    @Value
    public boolean inQueue = false;
    /**
     * Время просмотра и его отображение
     */
    @Value
    public long watchDateTimestamp = 0;
    /**
     * Stays null when watch_date is missing or cannot be parsed.
     */
    @Value
    public String watchDateFormatted = null;
    /**
     * Set by read to the first element of branding; it is left unchanged when branding is null or
     * empty.
     */
    @Value
    public Branding brandingForUse = null;

    public ShortContentInfo() {
        super();
    }

    /**
     * Builds a summary from a video. The stored video is the Copier.copy result, with mOfflineFile
     * assigned directly from the source and copyIndex one higher than the copy's own.
     */
    public ShortContentInfo(final Video video) {
        super();
        this.video = Copier.copy(video);
        this.video.mOfflineFile = video.mOfflineFile;
        this.copyIndex = this.video.copyIndex + 1;
        // The item counts as a single video only when the source is a video with no episode
        // number; an episode becomes a compilation item.
        this.isVideo = video.isVideo && video.episode == -1;
        // Episodes take the compilation id: a video with id 100, compilation 7 and isVideo false
        // gives id 7. Videos, or items with compilation -1, keep the video id.
        this.id = isVideo || video.compilation == -1 ? video.id : video.compilation;
        videoCompilationId = video.compilation;
        // The compilation title is preferred when it is non-empty, so the summary of an episode
        // shows the series name.
        this.title = video.compilation_title == null || video.compilation_title.isEmpty() ? video.title : video.compilation_title;
        this.orig_title = video.orig_title;
        this.description = video.description;
        this.ivi_rating_10 = video.ivi_rating_10;
        this.kp_rating = video.kp_rating;
        this.imdb_rating = video.imdb_rating;
        this.titleString = video.title_string;
        this.episode = video.episode;
        this.season = video.season;
        // Genre and category arrays are copied, so changes to the summary do not touch the source
        // arrays; null stays null.
        this.genres = video.genres == null ? null : Arrays.copyOf(video.genres, video.genres.length);
        this.categories = video.categories == null ? null : Arrays.copyOf(video.categories, video.categories.length);
        this.duration_minutes = video.duration_minutes;
        this.content_paid_types = video.content_paid_types;
        this.unavailable_on_current_subsite = video.unavailable_on_current_subsite;
        this.fake = video.fake;
        this.preorderable = video.preorderable;
        this.kind = video.kind;
        this.airplay_availability = video.airplay_availability;
        this.restrict = video.restrict;
        // Compilation items whose kind is not 2 register the copied video as the one to play,
        // which getCurrentSeason and getCurrentVideoEpisode then read through videoForPlayer.
        if (!isVideo && kind != 2 && this.video != null) {
            setVideoForPlayer(this.video);
        }
        this.allow_download = video.allow_download;
        this.er_allow_download = video.er_allow_download;
        this.vr_allow_download = video.vr_allow_download;
        this.productOptions = video.productOptions;
        poster = video.poster;

        // Marks the summary as incomplete, so that skipOnRead returns false and a later read fills
        // it in.
        needReload = true;
    }

    @Override
    public boolean skipOnRead() {
        // Reports true, meaning skip, unless needReload has been set.
        return !needReload;
    }

    @Override
    public void read(JsonableReader in) throws IOException {
        super.read(in);
        // The name of the key that holds the compilation id; it stays empty when no such key
        // exists.
        String subField = "";
        // ключ, под которым лежит объект подборки
        String objectField = "";
        // Three JSON shapes are accepted. In the first, "compilation" is an object: the id comes
        // from "compilation_id" if present and the info from the nested object. In the second,
        // "compilation" is a plain value that is itself the id. In the third, only
        // "compilation_id" is present.
        if (in.contains("compilation")) {
            if (in.getData().get("compilation").getNodeType() == JsonNodeType.OBJECT) {
                if (in.contains("compilation_id")) {
                    subField = "compilation_id";
                }
                objectField = "compilation";
            } else {
                subField = "compilation";
            }
        } else if (in.contains("compilation_id")) {
            subField = "compilation_id";
        }

        // With no id key, videoCompilationId keeps its earlier value.
        if (!subField.isEmpty()) {
            videoCompilationId = in.readInt(subField, -1);
        }
        // Every non-video item uses its own id as the compilation id, overriding the value just
        // read.
        if (!isVideo) {
            videoCompilationId = id;
        }

        season = in.readInt("season", -1);
        episode = in.readInt("episode", -1);

        // A single video parses the whole JSON again as a Video through Jackson and then shares
        // this object's paid types and posters with it. The episode number is taken from the
        // parsed video, and the title from its compilation_title when that is not null.
        if (isVideo) {
            this.video = JacksonJsoner.read(in.getData().toString(), Video.class);
            this.video.content_paid_types = this.content_paid_types;
            video.poster = poster;
            episode = video.episode;
            if (video.compilation_title != null) {
                title = video.compilation_title;
            }
        } else if (objectField.isEmpty()) {
            this.compilationInfo = in.readObject(CompilationInfo.class);
        } else {
            this.compilationInfo = in.readObject(objectField, CompilationInfo.class);
        }

        if (budget_million != null && budget_million.length() > 2) {
            budget_million = budget_million.substring(0, budget_million.length() - 2);
        }
        // Trimmed in the same way as budget_million, e.g. "2500" becomes "25".
        if (gross_world_million != null && gross_world_million.length() > 2) {
            gross_world_million = gross_world_million.substring(0, gross_world_million.length() - 2);
        }

        // These are reset first so that a value from an earlier read does not survive a missing or
        // unparsable watch_date.
        watchDateTimestamp = 0;
        watchDateFormatted = null;
        if (watch_date != null) {
            final Date date = DateUtils.parseIso8601Date(watch_date);
            if (date != null) {
                watchDateTimestamp = date.getTime();
                watchDateFormatted = DateUtils.formatLongDate(date);
            }
        }

        if (!ArrayUtils.isEmpty(branding)) {
            brandingForUse = branding[0];
        }

        if (!ArrayUtils.isEmpty(seasons)) {
            currentLoadSeason = seasons[0];
        }
    }

    @Override
    public void write(JsonableWriter out) throws JSONException {
        super.write(out);
        // The extra objects are written only outside all-fields mode, where they are serialized
        // separately and their keys appended into the top-level JSON data.
        if (!out.AllFields) {
            if (compilationInfo != null) {
                Jsoner.appendObject(out.getData(), Jsoner.write(compilationInfo, false));
            }
            if (seasonsExtraInfoMap != null) {
                Jsoner.appendObject(out.getData(), Jsoner.write(seasonsExtraInfoMap, false));
            }
        }
    }

    @Override
    public void copy(BaseValue source) {
        super.copy(source);
        // The base copy replaces the fields, so currentLoadSeason is recomputed from the new
        // seasons, just as read does.
        if (!ArrayUtils.isEmpty(seasons)) {
            currentLoadSeason = seasons[0];
        }
    }


    /**
     * Returns the first entry whose data_type is "trailer", or null when there is none or
     * additional_data is null.
     */
    public AdditionalDataInfo getTrailer() {
        if (additional_data != null) {
            for (final AdditionalDataInfo additionaldata : additional_data) {
                if ("trailer".equals(additionaldata.data_type)) {
                    return additionaldata;
                }
            }
        }
        return null;
    }

    /**
     * Like getTrailer(), but additional_data_id must also equal the given id.
     */
    public AdditionalDataInfo getTrailer(int id) {
        if (additional_data != null) {
            for (final AdditionalDataInfo additionaldata : additional_data) {
                if ("trailer".equals(additionaldata.data_type)
                        && additionaldata.additional_data_id == id)
                    return additionaldata;
            }
        }
        return null;
    }

    /**
     * Returns an empty array rather than null when no trailers exist, and keeps their order.
     */
    public AdditionalDataInfo[] getTrailers() {
        final Collection<AdditionalDataInfo> adInfo = new ArrayList<>();
        if (additional_data != null) {
            for (final AdditionalDataInfo aAdditional_data : additional_data) {
                if ("trailer".equals(aAdditional_data.data_type)) {
                    adInfo.add(aAdditional_data);
                }
            }
        }
        return adInfo.toArray(new AdditionalDataInfo[adInfo.size()]);
    }

    /**
     * Returns a path only when the array, its first element and that element's path are all
     * present and non-empty; later posters are never consulted.
     */
    public String getPosterOriginal() {
        if (poster != null && !ArrayUtils.isEmpty(poster) && poster[0] != null && !TextUtils.isEmpty(poster[0].path)) {
            return poster[0].path;
        } else {
            return null;
        }
    }

    public String getPoster(final String posterSizeSuffix) {
        return getPoster(getPosterOriginal(), posterSizeSuffix);
    }

    @Nullable
    public static String getPoster(final String posterOriginal, final String posterSizeSuffix) {
        return posterOriginal != null ? posterOriginal + posterSizeSuffix : null;
    }

    /**
     * Thumbnails come only from compilationInfo, so a single video without compilation info has
     * none here.
     */
    public String getThumbOriginal() {
        if (compilationInfo != null && !ArrayUtils.isEmpty(compilationInfo.thumbnails)) {
            final Image thumb = compilationInfo.thumbnails[0];
            if (thumb != null && !TextUtils.isEmpty(thumb.path)) {
                return thumb.path;
            }
        }
        return null;
    }

    /**
     * A null suffix leaves the path unchanged, and a missing thumbnail gives null.
     */
    public String getThumb(final String posterSizeSuffix) {
        String result = getThumbOriginal();
        if (result != null) {
            if (posterSizeSuffix != null) {
                result += posterSizeSuffix;
            }
        } else {
            result = null;
        }
        return result;
    }


    /**
     * See Video.normalizeFloat; a rating of 7.86 is shown as "7,8".
     */
    public String getNormalizedRatingIvi10() {
        return Video.normalizeFloat(ivi_rating_10);
    }

    public String getNormalizedRatingKp() {
        return Video.normalizeFloat(kp_rating);
    }

    public String getNormalizedRatingImdb() {
        return Video.normalizeFloat(imdb_rating);
    }

    /**
     * Uses the already trimmed value, e.g. "150" gives "$150 млн"; returns null when the value is
     * missing.
     */
    public String getGrossWorld() {
        return gross_world_million != null ? "$" + gross_world_million + " млн" : null;
    }

    public String getBudget() {
        return budget_million != null ? "$" + budget_million + " млн" : null;
    }

    /**
     * First available purchase option
     *
     * @return product
     */
    public IPurchaseItem getProduct() {
        if (productOptions != null) {
            final PurchaseOption[] purchase_options = productOptions.purchase_options;
            if (!ArrayUtils.isEmpty(purchase_options)) {
                return purchase_options[0];
            }
        }
        return null;
    }

    /**
     * Returns the first purchase option whose paid type is the given enum constant, or null when
     * nothing matches or there are no options.
     */
    public IPurchaseItem getProduct(ContentPaidType contentPaidType) {
        if (productOptions != null) {
            final PurchaseOption[] purchase_options = productOptions.purchase_options;
            if (!ArrayUtils.isEmpty(purchase_options)) {
                for (PurchaseOption product : purchase_options) {
                    if (contentPaidType == product.getPaidType()) {
                        return product;
                    }
                }
            }
        }
        return null;
    }

    public boolean isCompilation() {
        return videoCompilationId != -1;
    }

    /**
     * For compilations, e.g. videoCompilationId 7 with id 100, this gives 7; otherwise it gives
     * id.
     */
    public int getContentId() {
        return isCompilation() ? videoCompilationId : id;
    }

    /**
     * Returns the last array element, e.g. seasons {1, 2, 5} gives 5, or -1 when the array is
     * empty.
     */
    public int getLastSeason() {
        return ArrayUtils.isEmpty(seasons) ? -1 : seasons[seasons.length - 1];
    }

    /**
     * Single videos are never the last season, and neither is any item whose current season is
     * unknown (-1).
     */
    public boolean isLastSeason() {
        final int currentSeason = getCurrentSeason();
        return !isVideo && currentSeason != -1 && currentSeason == getLastSeason();
    }

    /**
     * Returns the last number in compilationInfo.episodes, or -1 when there is no info or the
     * array is empty.
     */
    public int getLastEpisode() {
        return compilationInfo != null && !ArrayUtils.isEmpty(compilationInfo.episodes)
                ? compilationInfo.episodes[compilationInfo.episodes.length - 1]
                : -1;
    }

    public boolean isLastEpisode() {
        final int currentVideoEpisode = getCurrentVideoEpisode();
        return !isVideo && currentVideoEpisode != -1 && currentVideoEpisode == getLastEpisode();
    }

    /**
     * Prefers the video chosen for the player, then the stored video, and otherwise returns -1.
     */
    public int getCurrentSeason() {
        return videoForPlayer != null ? videoForPlayer.season : video != null ? video.season : -1;
    }

    public int getCurrentVideoEpisode() {
        return videoForPlayer != null ? videoForPlayer.episode : video != null ? video.episode : -1;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ShortContentInfo) {
            final ShortContentInfo scInfo = (ShortContentInfo) o;
            if (scInfo.id == id && scInfo.season == season && scInfo.episode == episode) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int compareTo(@NonNull ShortContentInfo another) {
        return another.id > id ? -1 : another.id == id ? 0 : 1;
    }


    /**
     * Both checks must pass: a positive seasons_count with an empty seasons array still gives
     * false.
     */
    public boolean hasSeasons() {
        return seasons_count > 0 && !ArrayUtils.isEmpty(seasons);
    }

    /**
     * Groups of paid types; PAID and ALL overlap the narrower groups, so one paid type can belong
     * to several classes.
     */
    public enum PaidClass {
        NONPAID(ContentPaidType.AVOD),
        SUBSCRIPTION(ContentPaidType.SVOD),
        BLOCKBUSTERS(ContentPaidType.TVOD, ContentPaidType.EST),
        PAID(ContentPaidType.SVOD, ContentPaidType.TVOD, ContentPaidType.EST),
        ALL(ContentPaidType.AVOD, ContentPaidType.SVOD, ContentPaidType.TVOD, ContentPaidType.EST),
        COMIGO(ContentPaidType.SVOD, ContentPaidType.AVOD);

        public final ContentPaidType[] ContentPaidTypes;

        /**
         * The varargs array is stored as given after a not-null assertion.
         */
        PaidClass(final ContentPaidType... contentPaidTypes) {
            Assert.assertNotNull(contentPaidTypes);
            this.ContentPaidTypes = contentPaidTypes;
        }

        /**
         * Checks membership by identity, which is enough for enum constants; a null argument
         * matches nothing.
         */
        public boolean hasPaidType(final ContentPaidType pt) {
            for (final ContentPaidType ip : ContentPaidTypes) {
                if (pt == ip) {
                    return true;
                }
            }
            return false;
        }
    }
}
