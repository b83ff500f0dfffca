/*
 * Chooses a media adapter for a content format, using ExoPlayer where settings and the device
 * allow and otherwise falling back to a base factory. useExoPlayer decides per format: MP4 goes to
 * the standard player when the static MEDIA_PLAYER_PREFERED flag or the default-player setting is
 * on, UHD formats follow the UHD setting, and other formats follow a per-format preferred-player
 * provider before the general ExoPlayer setting. hasAdapterInner and getAdapterInner apply the
 * same format and API-level checks, and a produced adapter is wrapped by the format's provider
 * when one is registered.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;
import android.os.Build;

import java.util.Map;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.DashAdaptive;
import ru.valvonex.models.format.DashHevc;
import ru.valvonex.models.format.DashPlayready;
import ru.valvonex.models.format.DashWidevine;
import ru.valvonex.models.format.DashWidevineAdaptive;
import ru.valvonex.models.format.Hls;
import ru.valvonex.models.format.HlsAes;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.player.adapter.ExoPlayerAdapter;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.RemotePlayerAdapter;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.utils.Assert;

public class AdvancedMediaAdapterFactory extends BaseMediaAdapterFactory {

    private final BaseMediaAdapterFactory mBaseFactory;
    private final boolean mIsUhdEnabled;
    private final boolean mIsExoPlayerEnabled;
    private final boolean mIsDefaultMediaPlayer;
    private final Map<Class<? extends MediaFormat>, PreferredPlayerProvider> mPreferredPlayerProviders;

    // Флажок для предпочтения именно MediaPlayer.
    public static boolean MEDIA_PLAYER_PREFERED;

    /**
     * Конструктор СТРОГО не перегружен во избежание путаницы.
     * Все поля должны иметь хоть какое-нибудь значение.
     *
     * @param isUhdEnabled                включена ли поддержка 4k
     * @param isExoPlayerEnabled          доступен и включен ли ExoPlayer
     * @param preferredPlayerProviders    провайдеры предпочтительных ридеров
     * @param baseMediaAdapterFactory     базовая (back-fallback) фабрика
     */
    public AdvancedMediaAdapterFactory(boolean isUhdEnabled,
                                       boolean isExoPlayerEnabled,
                                       boolean isDefaultMediaPlayer,
                                       Map<Class<? extends MediaFormat>, PreferredPlayerProvider> preferredPlayerProviders,
                                       BaseMediaAdapterFactory baseMediaAdapterFactory) {
        Assert.assertNotNull(preferredPlayerProviders);
        Assert.assertNotNull(baseMediaAdapterFactory);
        this.mIsUhdEnabled = isUhdEnabled;
        this.mIsExoPlayerEnabled = isExoPlayerEnabled;
        this.mPreferredPlayerProviders = preferredPlayerProviders;
        this.mBaseFactory = baseMediaAdapterFactory;
        this.mIsDefaultMediaPlayer = isDefaultMediaPlayer;
    }

    private PreferredPlayer getPreferredPlayer(MediaFormat contentFormat) {
        Assert.assertNotNull(contentFormat);
        // Lookup is by exact runtime class, so a subclass of a registered format class finds no
        // provider.
        final PreferredPlayerProvider playerProvider = mPreferredPlayerProviders.get(contentFormat.getClass());
        return playerProvider != null ? playerProvider.getPreferredPlayer() : null;
    }

    private boolean isExoPlayerPreferredAndEnabled(MediaFormat contentFormat) {
        final PreferredPlayer preferredPlayer = getPreferredPlayer(contentFormat);
        if (preferredPlayer != null) {
            // An explicit standard or ExoPlayer preference overrides the general setting; no
            // provider or any other preference value falls through to mIsExoPlayerEnabled.
            switch (preferredPlayer) {
                case STANDARD_PLAYER:
                    return false;
                case EXO_PLAYER:
                    return true;
                default:
                    break;
            }
        }
        return mIsExoPlayerEnabled;
    }

    private boolean useExoPlayer(MediaFormat format) {
        boolean result;

        // MP4 is detected by the format's name string here rather than by instanceof. UHD formats
        // ignore per-format preferences: with mIsUhdEnabled false the result is false even if the
        // provider prefers ExoPlayer.
        if ((MEDIA_PLAYER_PREFERED || mIsDefaultMediaPlayer) && MediaFormat.isMp4(format.getContentFormatName())) {
            result = false;
        } else {
            result = format.isUhd()
                ? mIsUhdEnabled
                : isExoPlayerPreferredAndEnabled(format);
        }
        return result;
    }

    @Override
    protected boolean isUhdEnabled() {
        return mIsUhdEnabled;
    }

    @Override
    protected boolean hasAdapterInner(MediaFormat format) {
        // DRM and adaptive DASH count here only on API 18 or later. Anything else is supported
        // only if the base factory supports it.
        return (useExoPlayer(format) && ((format instanceof Mp4)
                                        || (format instanceof Hls || format instanceof HlsAes) 
                                        || format instanceof DashHevc
                                        || ((format instanceof DashWidevine 
                                                || format instanceof DashPlayready 
                                                || format instanceof DashAdaptive
                                                || format instanceof DashWidevineAdaptive) 
                                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)))

            || mBaseFactory.hasAdapterInner(format);
    }

    @Override
    protected MediaAdapter getAdapterInner(Context context, MediaFormat format, VideoUrl videoUrl, DrmInitializer drmInitializer, Map<String, String> defaultHttpHeaders, final LimitedBandwidthMeter bandwidthMeter) {
        // Local files always get an ExoPlayer adapter, before any format, preference or API-level
        // check.
        if (videoUrl.isLocal()) {
            return new ExoPlayerAdapter(context, defaultHttpHeaders, bandwidthMeter);
        }

        // For MP4 the base factory is asked first and its result kept only if it is a remote
        // adapter, so a connected cast device wins; any other base result is dropped and selection
        // continues.
        if (format instanceof Mp4) {
            final MediaAdapter adapter = mBaseFactory.getAdapterInner(context, format, videoUrl, drmInitializer, defaultHttpHeaders, bandwidthMeter);
            if (adapter instanceof RemotePlayerAdapter) return adapter;
        }

        MediaAdapter result = null;
        // DRM and adaptive DASH need API 18 (JELLY_BEAN_MR2); on older devices result stays null
        // and the base factory is tried, matching hasAdapterInner.
        if (useExoPlayer(format)) {
            if (format instanceof Mp4 || format instanceof Hls || format instanceof HlsAes || format instanceof DashHevc) {
                result = new ExoPlayerAdapter(context, defaultHttpHeaders, bandwidthMeter);
            } else if (format instanceof DashWidevine || format instanceof DashPlayready || format instanceof DashAdaptive || format instanceof DashWidevineAdaptive) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    result = new ExoPlayerAdapter(context, defaultHttpHeaders, bandwidthMeter);
                }
            }
        }
        // Fallback whenever ExoPlayer is not selected or the format is not one handled above; the
        // base factory may itself return null.
        if (result == null) {
            result = mBaseFactory.getAdapterInner(context, format, videoUrl, drmInitializer, defaultHttpHeaders, bandwidthMeter);
        }

        if(result != null) {
            // The wrapper is looked up by exact format class and applies to adapters from either
            // path, but not to the local-file or remote MP4 adapters returned earlier.
            final PreferredPlayerProvider playerProvider = mPreferredPlayerProviders.get(format.getClass());
            if (playerProvider != null) {
                result = playerProvider.wrapMediaAdapter(result);
            }
        }
        return result;
    }
}
