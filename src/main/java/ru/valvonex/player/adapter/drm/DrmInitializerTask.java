package ru.valvonex.player.adapter.drm;

import ru.valvonex.player.error.PlayerError;

/** Runs a DRM initializer for a URL. */
public final class DrmInitializerTask {
    private DrmInitializerTask() {
    }

    public static PlayerError initDrm(String url, DrmInitializer drmInitializer) {
        return drmInitializer.initialize(url);
    }
}
