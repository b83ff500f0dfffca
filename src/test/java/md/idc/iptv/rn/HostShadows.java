package md.idc.iptv.rn;

import android.media.AudioManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/** What the device and React Native's native side do for RnShellTest on this JVM. */
public final class HostShadows {
    private HostShadows() {
    }

    /**
     * React Native's Arguments.createMap/createArray make WritableNativeMap/Array, which need RN's
     * JNI libraries: the host hands the modules RN's Java-only map and array instead.
     */
    @Implements(Arguments.class)
    public static class JavaOnlyArguments {
        @Implementation
        protected static WritableMap createMap() {
            return new JavaOnlyMap();
        }

        @Implementation
        protected static WritableArray createArray() {
            return new JavaOnlyArray();
        }
    }

    /**
     * adjustVolume acts on the most relevant stream: a device playing video adjusts the music
     * stream (Robolectric's AudioManager only knows adjustStreamVolume).
     */
    @Implements(AudioManager.class)
    public static class MusicAudioManager extends ShadowAudioManager {
        @Implementation
        protected void adjustVolume(int direction, int flags) {
            adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, flags);
        }
    }
}
