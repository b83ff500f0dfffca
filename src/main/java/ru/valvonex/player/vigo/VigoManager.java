/*
 * Creates playback sessions and keeps only the newest one in a static field; newSession replaces
 * it and clearLastSession drops it, and both lock the class.
 */
package ru.valvonex.player.vigo;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.vigo.VigoQuality;
import ru.valvonex.player.adapter.MediaPlayerProxy;

/** Makes the Vigo session of each playback; only the last one is live. */
public final class VigoManager {
    private static VigoPlaybackSession sLastSession;

    private VigoManager() {
    }

    public static synchronized VigoPlaybackSession newSession(VersionInfo versionInfo, MediaPlayerProxy player,
                                                             VigoQuality quality, boolean qualityChosenByUser) {
        // Replacing the reference does not stop the earlier session.
        sLastSession = new VigoPlaybackSession(player, quality, qualityChosenByUser);
        return sLastSession;
    }

    public static synchronized void clearLastSession() {
        sLastSession = null;
    }
}
