/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework, not in the build's registry):
 * the members the SDK's cast code calls. No cast device is ever found: CastContext cannot be
 * had, so RemoteDeviceController never gets a session.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
