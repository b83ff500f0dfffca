/*
 * An immutable error value handed to listeners: a source category, a numeric code and a message.
 * The predefined errors are all of the SDK type and carry codes 1 to 7. The one-argument
 * constructor gives code 0 and a null message.
 */
package ru.valvonex.sdk;

/** An error reported to IviPlayerListener.onError: its source, a code and a message. */
public class IviPlayerError {

    public enum ErrorType {
        MAPI, JSON_RPC, PLAYER, SDK
    }

    public static final IviPlayerError UNKNOWN_ERROR = new IviPlayerError(ErrorType.SDK, 1, "Unknown error");
    public static final IviPlayerError PURCHASE_NEEDED = new IviPlayerError(ErrorType.SDK, 2, "Purchase needed");
    public static final IviPlayerError INVALID_LOCATION = new IviPlayerError(ErrorType.SDK, 3, "Content is unavailable in your location");
    public static final IviPlayerError TRAILERS_FOR_CONTENT_IS_UNAVAILABLE = new IviPlayerError(ErrorType.SDK, 4, "Trailers for content are unavailable");
    public static final IviPlayerError CONTENT_FOR_CAST_IS_UNAVAILABLE = new IviPlayerError(ErrorType.SDK, 5, "Content for cast is unavailable");
    public static final IviPlayerError CONTENT_FOR_CAST_CHECKING_FAILED = new IviPlayerError(ErrorType.SDK, 6, "Checking content for cast failed");
    public static final IviPlayerError VIDEO_RELOADING_FAILED = new IviPlayerError(ErrorType.SDK, 7, "Video reloading failed");

    /**
     * Public final fields with capitalized names take the place of getters.
     */
    public final ErrorType Type;
    public final int Code;
    public final String Message;

    /**
     * Example: new IviPlayerError(ErrorType.PLAYER) prints as "PLAYER 0: null".
     */
    public IviPlayerError(ErrorType type) {
        this(type, 0, null);
    }

    public IviPlayerError(ErrorType type, int code, String message) {
        Type = type;
        Code = code;
        Message = message;
    }

    @Override
    public String toString() {
        // The output has the form "SDK 2: Purchase needed".
        return Type + " " + Code + ": " + Message;
    }
}
