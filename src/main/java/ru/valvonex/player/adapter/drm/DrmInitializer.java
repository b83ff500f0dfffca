package ru.valvonex.player.adapter.drm;

import ru.valvonex.player.error.PlayerError;

/** Prepares a device DRM for a URL before the platform player opens it. */
public interface DrmInitializer {
    /** Null when the DRM is ready, else the error. */
    PlayerError initialize(String url);
}
