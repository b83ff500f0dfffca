/*
 * Adds player-specific error types to the list kept by `PlayerError`, each registered while this
 * class initializes, and an error subtype built from one of them.
 */
package ru.valvonex.player.error;

public class ExoPlayerError extends PlayerError {

    /**
     * The protected constructor limits new types to this package and subclasses.
     */
    public static class ExoPlayerErrorType extends ErrorType {
        protected ExoPlayerErrorType(String text) {
            super(text);
        }
    }

    public static final ExoPlayerErrorType TYPE_UNSUPPORTED_CONTENT_FORMAT = registerErrorType(new ExoPlayerErrorType("ANDROID_UNSUPPORTED_CONTENT_FORMAT_ERROR"));
    public static final ExoPlayerErrorType TYPE_VIDEO_STREAM_NOT_FOUND = registerErrorType(new ExoPlayerErrorType("ANDROID_VIDEO_STREAM_NOT_FOUND_ERROR"));
    public static final ExoPlayerErrorType TYPE_AUDIO_STREAM_NOT_FOUND = registerErrorType(new ExoPlayerErrorType("ANDROID_AUDIO_STREAM_NOT_FOUND_ERROR"));
    /**
     * This field hides `PlayerError.TYPE_TIMEOUT`, and its text differs, so which one a reference
     * gets depends on the class it is named through.
     */
    public static final ExoPlayerErrorType TYPE_TIMEOUT = registerErrorType(new ExoPlayerErrorType("ANDROID_TIMEOUT_ERROR"));
    public static final ExoPlayerErrorType TYPE_MISSING_SEGMENT = registerErrorType(new ExoPlayerErrorType("ANDROID_MISSING_SEGMENT_ERROR"));
    public static final ExoPlayerErrorType TYPE_BAD_SEGMENT = registerErrorType(new ExoPlayerErrorType("ANDROID_BAD_SEGMENT_ERROR"));

    /**
     * Delegates to the one-argument `PlayerError` constructor, so `Id` starts at 0.
     */
    public ExoPlayerError(ExoPlayerErrorType t) {
        super(t);
    }
}
