/*
 * Stand-in for the Google Cast SDK (play-services-cast-framework, not in the build's registry):
 * the members the SDK's cast code calls. No cast device is ever found: CastContext cannot be
 * had, so RemoteDeviceController never gets a session.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadata {
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    private final Map<String, String> mStrings = new HashMap<>();
    private final List<WebImage> mImages = new ArrayList<>();

    public void putString(String key, String value) {
        mStrings.put(key, value);
    }

    public void addImage(WebImage image) {
        mImages.add(image);
    }
}
