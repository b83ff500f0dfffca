/*
 * Builds a new adapter factory from the player settings and pairs any factory with the fixed
 * format ranking to make media filters.
 */
package ru.valvonex.player.adapter;

import java.util.Collections;

import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.format.DashAdaptive;
import ru.valvonex.models.format.DashHevc;
import ru.valvonex.models.format.DashPlayready;
import ru.valvonex.models.format.DashWidevine;
import ru.valvonex.models.format.DashWidevineAdaptive;
import ru.valvonex.models.format.Hls;
import ru.valvonex.models.format.HlsAes;
import ru.valvonex.models.format.HlsVcas;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.factory.AdvancedMediaAdapterFactory;
import ru.valvonex.player.adapter.factory.BaseMediaFilter;
import ru.valvonex.player.adapter.factory.ContentFormatPriority;
import ru.valvonex.player.adapter.factory.MediaAdapterFactory;
import ru.valvonex.player.adapter.factory.MediaFilter;
import ru.valvonex.player.adapter.factory.SimpleMediaAdapterFactory;

/**
 * Gives the adapter factory for the player settings (ExoPlayer where enabled, the platform player
 * otherwise) and the filters that rank the content's formats for it.
 */
public class MediaAdapterProvider {
    /** DRM DASH first, then clear adaptive streams, then progressive MP4. */
    private static final ContentFormatPriority PRIORITY = new ContentFormatPriority(
            DashWidevineAdaptive.class, DashWidevine.class, DashPlayready.class, DashHevc.class, DashAdaptive.class,
            Hls.class, HlsAes.class, HlsVcas.class, Mp4.class);

    /**
     * The settings' UHD, ExoPlayer and default-player flags, an empty map, and a simple factory
     * built from the Widevine flag all go to the advanced factory; each call makes new factories.
     */
    public MediaAdapterFactory getFactory(PlayerSettings playerSettings) {
        return new AdvancedMediaAdapterFactory(playerSettings.IsUhdEnabled, playerSettings.IsExoplayerEnabled,
                playerSettings.IsDefaultMediaplayer, Collections.emptyMap(),
                new SimpleMediaAdapterFactory(playerSettings.IsWidevineSupported));
    }

    /**
     * formatClass only fixes the type parameter. Every filter shares the one PRIORITY ranking and
     * the given factory, and the empty braces make an anonymous subclass of BaseMediaFilter.
     */
    public <F extends ContentFormatBased> MediaFilter<F> getMediaFilter(MediaAdapterFactory factory, Class<F> formatClass) {
        return new BaseMediaFilter<F>(PRIORITY, factory) {
        };
    }
}
