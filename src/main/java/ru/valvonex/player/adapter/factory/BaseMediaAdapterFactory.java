/*
 * Does format lookup once for all factories. getAdapter parses the URL's format name, checks it
 * with hasAdapter, and only then asks the subclass to build. Subclasses supply just the UHD
 * switch, the formats they play, and construction.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;

import java.util.Map;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.drm.DrmInitializer;

/** Resolves the URL's format and leaves the choice of adapter to the subclass; UHD only when enabled. */
public abstract class BaseMediaAdapterFactory implements MediaAdapterFactory {

    protected abstract boolean isUhdEnabled();

    protected abstract boolean hasAdapterInner(MediaFormat format);

    protected abstract MediaAdapter getAdapterInner(Context context, MediaFormat format, VideoUrl videoUrl,
                                                    DrmInitializer drmInitializer, Map<String, String> defaultHttpHeaders,
                                                    LimitedBandwidthMeter bandwidthMeter);

    @Override
    public boolean hasAdapter(MediaFormat format) {
        // A null format is refused, and a UHD format needs the UHD switch before the subclass is
        // even asked.
        return format != null && (!format.isUhd() || isUhdEnabled()) && hasAdapterInner(format);
    }

    @Override
    public MediaAdapter getAdapter(Context context, VideoUrl videoUrl, DrmInitializer drmInitializer,
                                   Map<String, String> defaultHttpHeaders, LimitedBandwidthMeter bandwidthMeter) {
        final MediaFormat format = MediaFormat.fromName(videoUrl.contentFormat);
        // getAdapterInner is only reached for a format that passed every check in hasAdapter.
        return hasAdapter(format)
                ? getAdapterInner(context, format, videoUrl, drmInitializer, defaultHttpHeaders, bandwidthMeter)
                : null;
    }
}
