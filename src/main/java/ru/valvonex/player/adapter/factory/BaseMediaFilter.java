/*
 * Groups playable formats by quality. For each ContentQuality value in declaration order it scans
 * the input and keeps a format only if its class is in the priority set and not excluded, the
 * adapter factory can play it, its quality matches, and player settings allow its name. Each
 * quality's list is then sorted by the priority comparator, and the map keeps the order in which
 * qualities were first filled.
 */
package ru.valvonex.player.adapter.factory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class BaseMediaFilter<F extends ContentFormatBased> implements MediaFilter<F> {
    private final MediaAdapterFactory mMediaAdapterFactory;
    private final ContentFormatPriority mContentFormatPriority;

    /**
     * An empty array yields an empty set, and null entries are dropped.
     */
    private static Collection<Class<? extends MediaFormat>> validateFormatClasses(Class<? extends MediaFormat>[] formatClasses) {
        final Collection<Class<? extends MediaFormat>> result = new HashSet<>();
        if (!ArrayUtils.isEmpty(formatClasses)) {
            for (Class<? extends MediaFormat> formatClass : formatClasses) {
                if (formatClass != null) {
                    result.add(formatClass);
                }
            }
        }
        return result;
    }

    protected BaseMediaFilter(ContentFormatPriority priority, MediaAdapterFactory factory) {
        Assert.assertNotNull(priority);
        Assert.assertNotNull(factory);

        this.mContentFormatPriority = priority;
        this.mMediaAdapterFactory = factory;
    }

    @Override
    public Map<ContentQuality, List<F>> filter(PlayerSettings playerSettings, F[] formats, Class<? extends MediaFormat>... excludeFormatClasses) {
        // Stays null when formats is empty or nothing passes the checks, so callers get null
        // rather than an empty map.
        Map<ContentQuality, List<F>> result = null;
        if (!ArrayUtils.isEmpty(formats)) {
            final Collection<Class<? extends MediaFormat>> preparedExcludeFormatClasses = validateFormatClasses(excludeFormatClasses);
            final ContentQuality[] qualities = ContentQuality.values();
            for (ContentQuality quality: qualities) {
                List<F> forQuality = null;
                for (F formatBased: formats) {
                    final ContentFormat format = formatBased.getContentFormat();
                    if (format != null) {
                        // Adaptive formats ignore their own Quality field and match only qualities
                        // whose isAuto is true; non-adaptive formats need an exact quality match.
                        final boolean isAuto = MediaFormat.isAdaptive(format.Name);
                        final Class<? extends ContentFormat> clazz = format.getClass();
                        if (format instanceof MediaFormat && mContentFormatPriority.contains(clazz) && !preparedExcludeFormatClasses.contains(clazz)) {
                            if (mMediaAdapterFactory.hasAdapter((MediaFormat) format)
                                    && (((MediaFormat)format).Quality == quality && !isAuto || quality.isAuto() && isAuto)
                                    && playerSettings.isContentFormatAvailable(format.getContentFormatName())) {

                                if (result == null) result = new LinkedHashMap<>();
                                if (forQuality == null) {
                                    forQuality = new ArrayList<>();
                                    result.put(quality, forQuality);
                                }

                                // An auto quality keeps a single entry: a later format replaces it
                                // only when its Quality enum value comes earlier, so among several
                                // adaptive formats the lowest-ordered quality wins and the first
                                // seen wins a tie.
                                if (quality.isAuto() && !forQuality.isEmpty()) {
                                    if (((MediaFormat)format).Quality.compareTo(((MediaFormat)forQuality.get(0).getContentFormat()).Quality) < 0) {
                                        forQuality.set(0, formatBased);
                                    }// else игнорировать для авто формат с более высоким уровнем качества
                                } else {
                                    forQuality.add(formatBased);
                                }
                            }
                        }
                    }
                }
                if (forQuality != null) {
                    // Sorting runs once per quality after all formats are scanned, so it orders
                    // the full list for that quality.
                    Collections.sort(forQuality, mContentFormatPriority.getComparator());
                }
            }
        }

        return result;
    }
}
