/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework, not in the build's registry):
 * the members the SDK's cast code calls. No cast device is ever found: CastContext cannot be
 * had, so RemoteDeviceController never gets a session.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    private CastContext() {
    }

    public static CastContext getSharedInstance(Context context) {
        throw new IllegalStateException("Google Cast is not available");
    }

    public SessionManager getSessionManager() {
        return null;
    }
}
