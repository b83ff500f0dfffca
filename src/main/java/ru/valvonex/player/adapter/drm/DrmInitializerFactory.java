package ru.valvonex.player.adapter.drm;

import android.content.Context;

import ru.valvonex.models.files.VideoUrl;

/**
 * The DRM initializer a URL's format needs before the platform player opens it. The ExoPlayer
 * adapter runs its DRM (Widevine/PlayReady DASH) itself, and the clear formats need none, so no
 * format here asks for one.
 */
public final class DrmInitializerFactory {
    private DrmInitializerFactory() {
    }

    public static DrmInitializer getInitializerByType(Context context, int appVersion, int contentId, VideoUrl videoUrl,
                                                      String session, String deviceId) {
        return null;
    }
}
