/*
 * Carries the platform player's numeric error code under one registered type; UNKNOWN uses code 0.
 */
package ru.valvonex.player.error;

/** Errors of the platform (android.media.MediaPlayer) and cast players. */
public class MediaPlayerError extends PlayerError {
    public static final ErrorType TYPE_MEDIA_PLAYER = registerErrorType(new ErrorType("ANDROID_MEDIA_PLAYER_ERROR"));

    public static final MediaPlayerError UNKNOWN = new MediaPlayerError(0);

    public MediaPlayerError(int what) {
        super(TYPE_MEDIA_PLAYER, what);
    }
}
