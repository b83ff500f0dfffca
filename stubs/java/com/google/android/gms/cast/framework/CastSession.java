/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework, not in the build's registry):
 * the members the SDK's cast code calls. No cast device is ever found: CastContext cannot be
 * had, so RemoteDeviceController never gets a session.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    private CastSession() {
    }

    public CastDevice getCastDevice() {
        return null;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }

    public void setVolume(double volume) {
    }
}
