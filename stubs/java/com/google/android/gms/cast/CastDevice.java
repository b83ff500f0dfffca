/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework, not in the build's registry):
 * the members the SDK's cast code calls. No cast device is ever found: CastContext cannot be
 * had, so RemoteDeviceController never gets a session.
 */
package com.google.android.gms.cast;

public class CastDevice {
    private CastDevice() {
    }

    public String getDeviceId() {
        return null;
    }

    public String getFriendlyName() {
        return null;
    }

    public String getModelName() {
        return null;
    }

    public String getDeviceVersion() {
        return null;
    }
}
