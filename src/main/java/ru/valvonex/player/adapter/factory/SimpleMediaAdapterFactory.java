/*
 * Fallback factory that covers MP4, HlsVcas and, on older Android, Widevine formats. MP4 plays on
 * the connected cast device when RemoteDeviceController reports one, otherwise in a local
 * MediaPlayerAdapter with the given DRM initializer, and UHD is never enabled.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;
import android.os.Build;

import java.util.Map;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.BaseWidevine;
import ru.valvonex.models.format.HlsVcas;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.MediaPlayerAdapter;
import ru.valvonex.player.adapter.RemotePlayerAdapter;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cast.RemoteDevice;
import ru.valvonex.player.cast.RemoteDeviceController;

public class SimpleMediaAdapterFactory extends BaseMediaAdapterFactory {

    private final boolean mIsWidevineSupported;

    public SimpleMediaAdapterFactory(boolean isWidevineSupported) {
        this.mIsWidevineSupported = isWidevineSupported;
    }
    
    @Override
    protected boolean hasAdapterInner(final MediaFormat format) {
        if (format instanceof HlsVcas) return true;

        if (format instanceof Mp4) return true;

        // Widevine needs both the support flag and an API level of at most KITKAT (19); on later
        // versions this factory reports no support for it.
        return (format instanceof BaseWidevine && mIsWidevineSupported
            && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT);
    }

    @Override
    protected MediaAdapter getAdapterInner(final Context context, final MediaFormat format, final VideoUrl videoUrl, final DrmInitializer drmInitializer, final Map<String, String> defaultHttpHeaders, final LimitedBandwidthMeter bandwidthMeter) {
        if (format instanceof HlsVcas) {
            return null;

        } else if (format instanceof Mp4) {
            // The connected device is read when the adapter is created, so an MP4 adapter made
            // while casting targets that receiver for its whole life.
            RemoteDevice connectedDevice = RemoteDeviceController.INSTANCE.getConnectedDevice();
            if (connectedDevice != null) {
                return new RemotePlayerAdapter(context, connectedDevice);
            } else {
                return new MediaPlayerAdapter(context, drmInitializer);
            }
        } else if (format instanceof BaseWidevine && mIsWidevineSupported) {
            // Local player with the supplied DRM initializer, chosen when the format is
            // Widevine-based and the support flag is set.
            return new MediaPlayerAdapter(context, drmInitializer);
        }

        return null;
    }

    @Override
    protected boolean isUhdEnabled() {
        return false;
    }
}
