package ru.valvonex.player.error;

/** A DRM failure that is not specific to one DRM scheme. */
public class CommonDrmError extends PlayerError {
    public static final ErrorType TYPE_INIT_FAILED = registerErrorType(new ErrorType("ANDROID_DRM_INIT_FAILED"));

    public CommonDrmError(ErrorType type) {
        super(type);
    }
}
