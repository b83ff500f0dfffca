package ru.valvonex.utils;

import android.content.Context;
import android.media.AudioManager;

public final class MediaUtils {
    private MediaUtils() {
    }

    /** Asks other apps' music to stop, by taking the audio focus for playback. */
    public static void pauseExternalMusic(Context context) {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }
}
