/*
 * Chooses which media file, subtitle track and quality to play, and remembers the user's language,
 * subtitle and quality choices. Language and subtitle choices are held in memory and can be saved
 * to preferences; quality is resolved from AUTO, a recommended value, the saved user value or a
 * network-based default. The select methods narrow the candidate files through cached MediaFilter
 * instances, prefer the chosen localization's files, and fall back to the general file list.
 * Listeners registered here are notified with a snapshot of the current settings whenever a setter
 * or an applied selection changes them and a quality is known.
 */
package ru.valvonex.player.settings;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.valvonex.logging.L;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.settings.PlayerSettings;
import md.idc.iptv.R;
import ru.valvonex.player.adapter.MediaAdapterProvider;
import ru.valvonex.player.adapter.factory.MediaAdapterFactory;
import ru.valvonex.player.adapter.factory.MediaFilter;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;

public class ContentSettingsController {

    /**
     * Preference keys; localization and subtitles are stored as language short names, quality as
     * an enum ordinal.
     */
    private static final String PREF_CURRENT_LOCALIZATION = "pref_current_localization";
    private static final String PREF_CURRENT_SUBTITLES = "pref_current_subtitles";
    private static final String PREF_CURRENT_QUALITY = "pref_current_quality";

    /**
     * Used by getDefaultQuality: SUPER_HIGH on a wideband connection, LOW otherwise.
     */
    private static final ContentQuality DEFAULT_WIDEBAND_QUALITY = ContentQuality.SUPER_HIGH;
    private static final ContentQuality DEFAULT_MOBILE_QUALITY = ContentQuality.LOW;

    /**
     * Global override read by select: when the flag is set and both the type and the URL are
     * non-empty, select returns a source built from this URL and type and ignores every other
     * input.
     */
    public static String sCustomContentType;
    public static String sCustomContentUrl;
    public static boolean sIsUseCustomContentUrl;

    /**
     * Maps a ContentQuality ordinal to its display string resource; qualities without an entry
     * resolve to -1 in getQualityNameResId.
     */
    public static final SparseIntArray QUALITY_NAME_RES_IDS;

    static {
        QUALITY_NAME_RES_IDS = new SparseIntArray() {{
            put(ContentQuality.AUTO.ordinal(), R.string.quality_auto);
            put(ContentQuality.ULTRA_HD_4K_DD.ordinal(), R.string.quality_ultra_hd_4k_dd);
            put(ContentQuality.ULTRA_HD_4K.ordinal(), R.string.quality_ultra_hd_4k);
            put(ContentQuality.HD_1080.ordinal(), R.string.quality_hd_1080);
            put(ContentQuality.HD_720.ordinal(), R.string.quality_hd_720);
            put(ContentQuality.SUPER_HIGH.ordinal(), R.string.quality_super_high);
            put(ContentQuality.HIGH.ordinal(), R.string.quality_high);
            put(ContentQuality.LOW.ordinal(), R.string.quality_low);
        }};
    }

    private final MediaAdapterProvider mMediaAdapterProvider;
    /**
     * Filters are created lazily, one per PlayerSettings key, so lookups depend on PlayerSettings
     * equality; access is guarded by locking on mMediaAdapterProvider.
     */
    private final Map<PlayerSettings, MediaFilter<MediaFormat>> mMediaFormatFilters = new HashMap<>();
    private final Map<PlayerSettings, MediaFilter<MediaFile>> mMediaFileFilters = new HashMap<>();

    public interface OnSettingsChangeListener {
        void onSettingsChange(ContentSettingsController contentSettingsController, String currentLocalizationLang, String currentSubtitlesLang, ContentQuality currentQuality);
    }

    /**
     * Synchronized so listeners can be added or removed from other threads; a null listener is
     * never stored.
     */
    private final Set<OnSettingsChangeListener> mOnSettingsChangeListeners = Collections.synchronizedSet(new HashSet<OnSettingsChangeListener>());

    public void addOnSettingsChangeListener(final OnSettingsChangeListener l) {
        if (l != null) {
            mOnSettingsChangeListeners.add(l);
        }
    }

    public void removeOnSettingsChangeListener(final OnSettingsChangeListener l) {
        mOnSettingsChangeListeners.remove(l);
    }

    /**
     * Iterates over a copy of the set so a listener may add or remove listeners from inside its
     * callback. Nothing is sent while quality is null, so language or subtitle changes made before
     * any quality is set reach no listener.
     */
    private void fireOnSettingsChange(final ContentQuality quality) {
        if (quality != null) {
            for (OnSettingsChangeListener onSettingsChangeListener : new ArrayList<>(mOnSettingsChangeListeners)) {
                onSettingsChangeListener.onSettingsChange(this, mCurrentLocalizationLang, mCurrentSubtitlesLang, quality);
            }
        }
    }

    private String mCurrentLocalizationLang = null;
    private String mCurrentSubtitlesLang = null;
    private ContentQuality mCurrentQuality = null;
    private ContentQuality mRecommendedQuality = null;
    /**
     * When false, getActualQuality skips mRecommendedQuality even if one is set and uses the saved
     * or default user quality instead.
     */
    private boolean mIsQualityRecommended = true;

    /**
     * Lazily loads the saved language while the field is null; because a missing preference keeps
     * it null, each call then re-reads preferences until a value exists.
     */
    public String getCurrentLocalizationLang() {
        L.d("Current localization: ",
                mCurrentLocalizationLang != null ? mCurrentLocalizationLang : "(default)");
        if (mCurrentLocalizationLang == null) {
            mCurrentLocalizationLang = PreferencesManager.getInst().get(PREF_CURRENT_LOCALIZATION, null);
            L.d("Current localization: ",
                    mCurrentLocalizationLang != null ? mCurrentLocalizationLang : "(default)");
        }
        return mCurrentLocalizationLang;
    }

    /**
     * Uses TextUtils.equals so null compares safely; nothing happens and no listener fires when
     * the value is unchanged. With save false only the in-memory value changes; saving a null
     * value removes the stored key.
     */
    public void setCurrentLocalizationLang(final String localizationLang, final boolean save) {
        if (!TextUtils.equals(mCurrentLocalizationLang, localizationLang)) {
            mCurrentLocalizationLang = localizationLang;
            L.d("Current localization: ",
                    mCurrentLocalizationLang != null ? mCurrentLocalizationLang : "(default)");
            if (save) {
                if (mCurrentLocalizationLang != null) {
                    PreferencesManager.getInst().put(PREF_CURRENT_LOCALIZATION, mCurrentLocalizationLang);
                } else {
                    PreferencesManager.getInst().remove(PREF_CURRENT_LOCALIZATION);
                }
            }
            fireOnSettingsChange(getCurrentQuality());
        }
    }

    /**
     * A null localization clears the language, which select treats as "use the general file list".
     */
    public void setCurrentLocalization(final Localization localization, final boolean save) {
        setCurrentLocalizationLang(localization != null ? localization.lang_short_name : null, save);
    }

    /**
     * Same lazy loading as the localization getter; null means no subtitles chosen.
     */
    public String getCurrentSubtitlesLang() {
        L.d("Current subtitles: ",
                mCurrentSubtitlesLang != null ? mCurrentSubtitlesLang : "(none)");
        if (mCurrentSubtitlesLang == null) {
            mCurrentSubtitlesLang = PreferencesManager.getInst().get(PREF_CURRENT_SUBTITLES, null);
            L.d("Current subtitles: ",
                    mCurrentSubtitlesLang != null ? mCurrentSubtitlesLang : "(none)");
        }
        return mCurrentSubtitlesLang;
    }

    /**
     * Mirrors setCurrentLocalizationLang: null-safe comparison, optional persistence, removal of
     * the key on null, and notification only if a quality is set.
     */
    public void setCurrentSubtitlesLang(final String subtitlesLang, final boolean save) {
        if (!TextUtils.equals(mCurrentSubtitlesLang, subtitlesLang)) {
            mCurrentSubtitlesLang = subtitlesLang;
            L.d("Current subtitles: ",
                    mCurrentSubtitlesLang != null ? mCurrentSubtitlesLang : "(none)");
            if (save) {
                if (mCurrentSubtitlesLang != null) {
                    PreferencesManager.getInst().put(PREF_CURRENT_SUBTITLES, mCurrentSubtitlesLang);
                } else {
                    PreferencesManager.getInst().remove(PREF_CURRENT_SUBTITLES);
                }
            }
            fireOnSettingsChange(getCurrentQuality());
        }
    }

    public void setCurrentSubtitlesFile(final SubtitlesFile subtitlesFile, final boolean save) {
        setCurrentSubtitlesLang(subtitlesFile != null ? subtitlesFile.lang_short_name : null, save);
    }

    /**
     * Depends on the current network type at call time, so the same user may get SUPER_HIGH on one
     * call and LOW on another until a value has been saved.
     */
    public static ContentQuality getDefaultQuality() {
        return NetworkUtils.isWidebandConnected(EventBus.getInst().getApplicationContext()) ?
                DEFAULT_WIDEBAND_QUALITY : DEFAULT_MOBILE_QUALITY;
    }

    /**
     * Returns only the in-memory value; nothing is read from preferences here, and it stays null
     * until setCurrentQuality or an applied select sets it.
     */
    public ContentQuality getCurrentQuality() {
        return mCurrentQuality;
    }

    /**
     * Quality must be non-null. Saving happens only when the value changes, but listeners are
     * notified on every call, even when the quality is the same.
     */
    public void setCurrentQuality(final ContentQuality quality, final boolean save) {
        Assert.assertNotNull("quality == null : 4028818A54528A4B0154528D1CE5000A", quality);
        if (mCurrentQuality != quality) {
            mCurrentQuality = quality;
            L.d("Current quality: ", mCurrentQuality);
            if (save) {
                saveCurrentQuality(mCurrentQuality);
            }
        }
        fireOnSettingsChange(mCurrentQuality);
    }

    /**
     * Picks a neighbour of a missing quality around its insertion point in a sorted array.
     * Example: for [A, B, C] with insertion point 1, lowerIndex 0 and upperIndex 1 give A when
     * preferQualitySave is true, B otherwise. Returns null if the chosen index lies outside the
     * array.
     */
    @Nullable
    private static ContentQuality findQuality(final ContentQuality[] qualities,
                                              final int lowerIndex,
                                              final int upperIndex,
                                              final boolean preferQualitySave) {
        Assert.assertFalse(ArrayUtils.isEmpty(qualities));
        ContentQuality result = null;
        if (preferQualitySave) {
            if (lowerIndex >= 0) {
                result = qualities[lowerIndex];
            }
        } else {
            if (upperIndex < qualities.length) {
                result = qualities[upperIndex];
            }
        }
        return result;
    }

    /**
     * Requires qualities sorted by ordinal because it uses binarySearch. Order of choice: AUTO if
     * offered, then the recommended quality if enabled and set, then the saved user quality,
     * creating and saving the default if none exists. The result may not be in the array;
     * findAppropriateQuality handles that.
     */
    @NonNull
    public ContentQuality getActualQuality(final ContentQuality[] qualities) {
        Assert.assertFalse(ArrayUtils.isEmpty(qualities));
        final boolean isAutoQualityAllowed = Arrays.binarySearch(qualities, ContentQuality.AUTO) >= 0;
        final ContentQuality result;
        if (isAutoQualityAllowed) {
            result = ContentQuality.AUTO;
        } else if (mIsQualityRecommended && mRecommendedQuality != null) {
            result = mRecommendedQuality;
        } else {
            result = readOrInitUserQuality();
        }
        return result;
    }

    /**
     * AUTO is never persisted, so a saved value is always a concrete quality. The stored number is
     * the ordinal, so reordering the enum changes what saved values mean.
     */
    public static void saveCurrentQuality(final ContentQuality quality) {
        if (!quality.isAuto()) {
            PreferencesManager.getInst().put(PREF_CURRENT_QUALITY, quality.ordinal());
        }
    }

    /**
     * Returns null when nothing is saved (the -1 default) or when the stored ordinal no longer
     * fits the enum.
     */
    @Nullable
    public static ContentQuality readUserQuality() {
        final int qualityValue = PreferencesManager.getInst().get(PREF_CURRENT_QUALITY, -1);
        return qualityValue >= 0 && qualityValue < ContentQuality.values().length ?
                ContentQuality.values()[qualityValue] : null;
    }

    /**
     * Saves the default on first use, so later calls return that value even after the network type
     * changes.
     */
    @NonNull
    public static ContentQuality readOrInitUserQuality() {
        ContentQuality quality = readUserQuality();
        if (quality == null) {
            quality = getDefaultQuality();
            saveCurrentQuality(quality);
        }
        return quality;
    }

    /**
     * Returns -1 for null or for a quality with no entry in QUALITY_NAME_RES_IDS.
     */
    public static int getQualityNameResId(final ContentQuality quality) {
        return quality != null ? getQualityNameResId(quality.ordinal()) : -1;
    }

    public static int getQualityNameResId(final int quality) {
        final int index = QUALITY_NAME_RES_IDS.indexOfKey(quality);
        return index >= 0 ? QUALITY_NAME_RES_IDS.valueAt(index) : -1;
    }

    /**
     * Sorts the caller's array in place, which the binary searches here and in getActualQuality
     * need. If the wanted quality is offered it is returned; otherwise a neighbour is chosen,
     * lower ordinal first on wideband and higher ordinal first otherwise. Example: with insertion
     * point 0, lowerIndex is -1, so on wideband the first try gives null and the retry returns
     * qualities[0]. Because the array is non-empty, one side is always in range.
     */
    public ContentQuality findAppropriateQuality(final ContentQuality[] qualities) {
        Assert.assertFalse(ArrayUtils.isEmpty(qualities));

        //
        // В течение сессии используем качество, рекоммендованное бекендом
        // Если его нет, используем качество, сохраненное в SharedPreferences
        // Если его нет, сохраняем в SP и используем значение по умолчанию
        //
        ContentQuality result = null;
        if (!ArrayUtils.isEmpty(qualities)) {
            Arrays.sort(qualities);

            final ContentQuality needQuality = getActualQuality(qualities);

            final int index = Arrays.binarySearch(qualities, needQuality);
            if (index >= 0) {
                result = needQuality;
            } else {
                final int uppperIndex = -index - 1;
                final int lowerIndex = uppperIndex - 1;

                final Context context = EventBus.getInst().getApplicationContext();
                boolean preferQualitySave = NetworkUtils.isWidebandConnected(context);

                result = findQuality(qualities, lowerIndex, uppperIndex, preferQualitySave);
                if (result == null) {
                    result = findQuality(qualities, lowerIndex, uppperIndex, !preferQualitySave);
                    Assert.assertNotNull("quality == null : 4028818A54528A4B0154528D6465000C", result);
                }
            }
        }
        return result;
    }

    /**
     * Both values are stored as given; a null recommendation makes getActualQuality fall through
     * to the saved user quality.
     */
    public void setRecommendedQuality(final boolean isQualityRecommended, final ContentQuality recommendedQuality) {
        mIsQualityRecommended = isQualityRecommended;
        mRecommendedQuality = recommendedQuality;
    }

    public boolean isQualityRecommended() {
        return mIsQualityRecommended;
    }

    /**
     * Loads the saved language and subtitles into memory at construction, so the first select
     * already uses them.
     */
    public ContentSettingsController(final MediaAdapterProvider mediaAdapterProvider) {
        Assert.assertNotNull("mediaAdapterProvider == null : 4028818A54528A4B0154528CDF0C0008", mediaAdapterProvider);
        mMediaAdapterProvider = mediaAdapterProvider;
        mCurrentLocalizationLang = getCurrentLocalizationLang();
        mCurrentSubtitlesLang = getCurrentSubtitlesLang();
        mCurrentQuality = getCurrentQuality();
    }

    /**
     * Builds the filter from the factory the provider returns for these settings and caches it;
     * later calls with equal settings reuse the same instance.
     */
    private MediaFilter<MediaFormat> getMediaFormatFilter(@NonNull final PlayerSettings playerSettings) {
        synchronized (mMediaAdapterProvider) {
            MediaFilter<MediaFormat> mediaFilter = mMediaFormatFilters.get(playerSettings);
            if (mediaFilter == null) {
                MediaAdapterFactory mediaAdapterFactory = mMediaAdapterProvider.getFactory(playerSettings);
                mediaFilter = mMediaAdapterProvider.getMediaFilter(mediaAdapterFactory, MediaFormat.class);
                mMediaFormatFilters.put(playerSettings, mediaFilter);
            }
            return mediaFilter;
        }
    }

    /**
     * Same lazy, locked caching as getMediaFormatFilter, but for MediaFile filters held in a
     * separate map.
     */
    private MediaFilter<MediaFile> getMediaFileFilter(@NonNull final PlayerSettings playerSettings) {
        Assert.assertNotNull("versionInfo == null : 4028818A542F5FA301543358FC4D0007", playerSettings);
        synchronized (mMediaAdapterProvider) {
            MediaFilter<MediaFile> mediaFilter = mMediaFileFilters.get(playerSettings);
            if (mediaFilter == null) {
                MediaAdapterFactory mediaAdapterFactory = mMediaAdapterProvider.getFactory(playerSettings);
                mediaFilter = mMediaAdapterProvider.getMediaFilter(mediaAdapterFactory, MediaFile.class);
                mMediaFileFilters.put(playerSettings, mediaFilter);
            }
            return mediaFilter;
        }
    }

    /**
     * Keeps only localizations whose files leave a non-empty result after filtering; a
     * localization with no files is dropped. Returns null when the input is null or empty, and an
     * empty array when every localization is filtered out.
     */
    @SafeVarargs
    public final Localization[] getLocalizations(@NonNull final PlayerSettings playerSettings, final Localization[] localizations, Class<? extends MediaFormat>... types) {
        if (!ArrayUtils.isEmpty(localizations)) {
            final List<Localization> filtered = new ArrayList<>(localizations.length);
            for (Localization localization : localizations) {
                Map<ContentQuality, List<MediaFile>> filteredFiles =
                        filterFormats(playerSettings, getMediaFileFilter(playerSettings), localization.files, types);
                if (filteredFiles != null && !filteredFiles.isEmpty()) {
                    filtered.add(localization);
                }
            }
            return ArrayUtils.toArray(filtered, Localization.class);
        }
        return null;
    }

    /**
     * Returns the qualities that survive filtering, sorted, or null when no format passes or the
     * input is empty.
     */
    @SafeVarargs
    public final ContentQuality[] getQualities(@NonNull final PlayerSettings playerSettings, final MediaFormat[] mediaFormats, Class<? extends MediaFormat>... types) {
        //noinspection unchecked
        final Map<ContentQuality, List<MediaFormat>> formats = filterFormats(playerSettings, getMediaFormatFilter(playerSettings), mediaFormats, types);
        ContentQuality[] result = null;
        if (formats != null && !formats.isEmpty()) {
            result = ArrayUtils.toArrayAndSort(formats.keySet(), ContentQuality.class);
        }
        return result;
    }

    /**
     * Uses the saved language's files when a localization matches it, ignoring case; otherwise, or
     * when the match has no files, uses mediaFiles. Unlike select, this does not check the offline
     * flag.
     */
    @SafeVarargs
    public final ContentQuality[] getQualities(@NonNull final PlayerSettings playerSettings, final MediaFile[] mediaFiles, final Localization[] localizations, Class<? extends MediaFormat>... types) {
        Map<ContentQuality, List<MediaFile>> formats = null;
        //
        // Отбираем файлы для текущей локализации, если явно не было задано чего-то иного
        //
        final String currentLocalizationLang = getCurrentLocalizationLang();
        if (currentLocalizationLang != null && !ArrayUtils.isEmpty(localizations)) {
            for (Localization localization : localizations) {
                if (currentLocalizationLang.equalsIgnoreCase(localization.lang_short_name)) {
                    formats = filterFormats(playerSettings, getMediaFileFilter(playerSettings), localization.files, types);
                    break;
                }
            }
        }
        if (formats == null) {
            formats = filterFormats(playerSettings, getMediaFileFilter(playerSettings), mediaFiles, types);
        }
        ContentQuality[] results = null;
        if (formats != null && !formats.isEmpty()) {
            results = ArrayUtils.toArrayAndSort(formats.keySet(), ContentQuality.class);
        }
        return results;
    }

    /**
     * Returns null for a null or empty input without calling the filter, so callers treat null as
     * "nothing to filter". Otherwise the filter's map groups the files by quality.
     */
    @Nullable
    @SafeVarargs
    private final <T extends ContentFormatBased> Map<ContentQuality, List<T>> filterFormats(final PlayerSettings playerSettings,
                                                                                            final MediaFilter<T> mediaFilter,
                                                                                            final T[] formats,
                                                                                            final Class<? extends MediaFormat>... types) {
        Map<ContentQuality, List<T>> results = null;
        if (!ArrayUtils.isEmpty(formats)) {
            results = mediaFilter.filter(playerSettings, formats, types);
        }
        return results;
    }

    /* can return null */
    @SafeVarargs
    public final ContentSource select(@NonNull final PlayerSettings playerSettings,
                                      final MediaFile[] mediaFiles,
                                      final Localization[] localizations,
                                      final SubtitlesFile[] subtitlesFiles,
                                      final boolean applyToPlayer, Class<? extends MediaFormat>... types) {
        return select(playerSettings, mediaFiles, localizations, subtitlesFiles,
                getCurrentLocalizationLang(), getCurrentSubtitlesLang(), getCurrentQuality(), applyToPlayer, types);
    }

    /**
     * Parameters that are null fall back to the in-memory fields, not to preferences. Returns null
     * when no file survives filtering.
     */
    @SafeVarargs
    public final ContentSource select(@NonNull final PlayerSettings playerSettings,
                                      final MediaFile[] mediaFiles,
                                      final Localization[] localizations,
                                      final SubtitlesFile[] subtitlesFiles,
                                      final String localizationLang,
                                      final String subtitlesLang,
                                      final ContentQuality quality,
                                      final boolean applyToPlayer, Class<? extends MediaFormat>... types) {
        // The custom override takes precedence over everything else and never carries subtitles.
        if (sIsUseCustomContentUrl && !TextUtils.isEmpty(sCustomContentUrl) && !TextUtils.isEmpty(sCustomContentType)) {
            return new ContentSource(new MediaFile(sCustomContentUrl, sCustomContentType), null);
        }
        L.d("Current localization: ",
                mCurrentLocalizationLang != null ? mCurrentLocalizationLang : "(default)", ", localization from parameters: ",
                localizationLang != null ? localizationLang : "(default)");
        L.d("Current subtitles: ", mCurrentSubtitlesLang != null ? mCurrentSubtitlesLang : "(none)",
                ", subtitles from parameters: ", subtitlesLang != null ? subtitlesLang : "(none)");
        L.d("Current quality: ", mCurrentQuality, ", quality from parameters: ", quality);
        //
        // Отбираем файлы для текущей локализации, если явно не было задано чего-то иного
        //
        Map<ContentQuality, List<MediaFile>> formats = null;
        final String currentLocalizationLang = localizationLang != null ? localizationLang : mCurrentLocalizationLang;
        final String currentSubtitlesLang = subtitlesLang != null ? subtitlesLang : mCurrentSubtitlesLang;
        final ContentQuality currentQuality = quality != null ? quality : mCurrentQuality;
        //
        // Отбираем файлы для текущей локализации
        //
        int forcedSubsId = 0;
        SubtitlesFile currentSubtitles = null;
        // In offline mode localization and subtitle matching are skipped and only mediaFiles are
        // used. The first localization whose short name matches ignoring case supplies both the
        // files and any forced subtitles id.
        if (!playerSettings.isOffline() && currentLocalizationLang != null && !ArrayUtils.isEmpty(localizations)) {
            for (Localization localization : localizations) {
                if (currentLocalizationLang.equalsIgnoreCase(localization.lang_short_name)) {
                    forcedSubsId = localization.forced_subs_id;
                    formats = filterFormats(playerSettings, getMediaFileFilter(playerSettings), localization.files, types);
                    break;
                }
            }
        }
        if (!playerSettings.isOffline() && !ArrayUtils.isEmpty(subtitlesFiles)) {
            // A non-zero forced subtitles id takes priority over the language choice; if no file
            // has that id, subtitles stay null and there is no search by language.
            if (forcedSubsId != 0) {
                //найдём текущие для фильма субтитры, используя id из данных о локализации фильма
                for (SubtitlesFile subtitles : subtitlesFiles) {
                    if (forcedSubsId == subtitles.id) {
                        currentSubtitles = subtitles;
                        break;
                    }
                }
            } else if (!TextUtils.isEmpty(currentSubtitlesLang)) {
                //если данных о forcedSubsId нет, то ищем внешние субтитры на текущем языке
                for (SubtitlesFile subtitles : subtitlesFiles) {
                    if (currentSubtitlesLang.equalsIgnoreCase(subtitles.lang_short_name)) {
                        currentSubtitles = subtitles;
                        break;
                    }
                }
            }
        }
        // The fallback runs only when no localization matched or the match had no files; if a
        // match produced an empty map, formats is not null, and the method returns null.
        if (formats == null) {
            //noinspection unchecked
            formats = filterFormats(playerSettings, getMediaFileFilter(playerSettings), mediaFiles, types);
        }
        ContentSource result = null;
        if (formats != null && !formats.isEmpty()) {
            L.dTag("Content format", "Files of current content type:");
            for (Map.Entry<ContentQuality, List<MediaFile>> entry : formats.entrySet()) {
                final List<MediaFile> files = entry.getValue();
                Assert.assertTrue(files != null && !files.isEmpty());
                for (MediaFile file : files) {
                    L.dTag("Content format", file.content_format, " - ", file.url);
                }
            }

            ContentQuality realQuality;
            // The requested quality is used only if files exist for it; otherwise the nearest
            // available one is chosen from the map's keys, copied into a fresh array that
            // findAppropriateQuality may sort.
            if (currentQuality != null && formats.containsKey(currentQuality)) {
                realQuality = currentQuality;
            } else {
                realQuality = findAppropriateQuality(formats.keySet().toArray(new ContentQuality[formats.size()]));
            }

            final List<MediaFile> qualitySet = formats.get(realQuality);
            Assert.assertTrue(qualitySet != null && !qualitySet.isEmpty());

            // When several files share a quality, the first one in the filter's list is played.
            final MediaFile file = qualitySet.get(0);
            Assert.assertNotNull("file == null : 4028818A54528A4B0154528D9C77000D", file);
            // Applying updates the in-memory quality without saving it to preferences and notifies
            // listeners even if the value is unchanged.
            if (applyToPlayer) {
                mCurrentQuality = realQuality;
                fireOnSettingsChange(realQuality);
            }
            result = new ContentSource(file, currentSubtitles);
        }
        return result;
    }

    /**
     * Источник контента
     */

    public static final class ContentSource {

        public final MediaFile MediaFile;
        public final SubtitlesFile SubtitlesFile;

        /**
         * Private, so sources are created only by select.
         */
        private ContentSource(final MediaFile mediaFile, final SubtitlesFile subtitlesFile) {
            Assert.assertNotNull("mediaFile == null : 4028818A54528A4B0154528CBF3D0007", mediaFile);
            MediaFile = mediaFile;
            SubtitlesFile = subtitlesFile;
        }

    }

}
