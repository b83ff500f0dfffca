package ru.valvonex.player.adapter.factory;

import android.content.Context;

import java.util.Map;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.drm.DrmInitializer;

/** Picks the player engine (adapter) for a video URL by its format. */
public interface MediaAdapterFactory {

    /** Whether some adapter of this factory plays the format. */
    boolean hasAdapter(MediaFormat format);

    /** A new adapter for the URL, or null when none plays its format. */
    MediaAdapter getAdapter(Context context, VideoUrl videoUrl, DrmInitializer drmInitializer,
                            Map<String, String> defaultHttpHeaders, LimitedBandwidthMeter bandwidthMeter);
}
