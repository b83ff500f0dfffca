/*
 * Exception that carries an `ErrorType`, whose text acts as a key, plus an integer id. Every type
 * created through `registerErrorType`, here or in subclasses, is appended to a static list. Fixed
 * errors are exposed as shared instances, and HTTP-code errors are cached one per code. `toString`
 * builds its text through an overridable `toString(StringBuilder)`, so subclasses append details
 * after the type text.
 */
package ru.valvonex.player.error;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;

import ru.valvonex.utils.Assert;

public class PlayerError extends Exception {

    public static class ErrorType {
        /**
         * Asserted non-null in the constructor.
         */
        public final String Text;
        public ErrorType(String text) {
            Assert.assertNotNull(text);
            Text = text;
        }
    }

    /**
     * Declared before the `TYPE_` fields, so it already exists when their initializers call
     * `registerErrorType`. Entries keep registration order, and duplicates are not checked.
     */
    private static final Collection<ErrorType> TYPES = new ArrayList<>();

    public final ErrorType Type;
    public int Id;

    protected static <T extends ErrorType> T registerErrorType(T type) {
        Assert.assertNotNull(type);
        TYPES.add(type);
        return type;
    }

    public static final ErrorType TYPE_NONE = registerErrorType(new ErrorType("ANDROID_NO_ERROR"));
    public static final ErrorType TYPE_UNKNOWN = registerErrorType(new ErrorType("ANDROID_UNKNOWN_ERROR"));
    public static final ErrorType TYPE_REDIRECT = registerErrorType(new ErrorType("ANDROID_ERROR_REDIRECT"));
    public static final ErrorType TYPE_URL_BINDING = registerErrorType(new ErrorType("ANDROID_ERROR_URL_BINDING"));
    public static final ErrorType TYPE_TIMEOUT = registerErrorType(new ErrorType("ANDROID_ERROR_TIMEOUT"));
    public static final ErrorType TYPE_HTTP_RESPONSE = registerErrorType(new ErrorType("ANDROID_ERROR_HTTP_RESPONSE"));
    public static final ErrorType TYPE_UNSUPPORTED_CONTENT = registerErrorType(new ErrorType("ANDROID_ERROR_UNSUPPORTED_CONTENT"));

    /**
     * Printed as "(none)" instead of the type text.
     */
    public static final PlayerError NONE = new PlayerError(TYPE_NONE) {
        @Override
        public String toString() {
            return "(none)";
        }
    };

    public static final PlayerError REDIRECT = new PlayerError(TYPE_REDIRECT);

    public static final PlayerError URL_BINDING = new PlayerError(TYPE_URL_BINDING);

    public static final PlayerError TIMEOUT = new PlayerError(TYPE_TIMEOUT);

    private static final SparseArray<PlayerError> HTTP_RESPONSE_ERRORS = new SparseArray<>();
    /**
     * Returns one shared instance per code. For example, the first call with 404 creates and
     * stores an error whose `toString` gives "ANDROID_ERROR_HTTP_RESPONSE HTTP response code:
     * 404"; later calls with 404 return that same object. `SparseArray` is not thread-safe, hence
     * the lock around lookup and insert.
     */
    public static PlayerError getHttpResponsePlayerError(int code) {
        PlayerError playerError;
        synchronized (HTTP_RESPONSE_ERRORS) {
            playerError = HTTP_RESPONSE_ERRORS.get(code);
            if (playerError == null) {
                playerError = new PlayerError(TYPE_HTTP_RESPONSE, code) {
                    @Override
                    protected void toString(StringBuilder sb) {
                        super.toString(sb);
                        sb.append(" HTTP response code: ").append(Id);
                    }
                };
                HTTP_RESPONSE_ERRORS.put(code, playerError);
            }
        }
        return playerError;
    }

    /**
     * A null type fails the assertion; `Id` is stored as given and is public and mutable.
     */
    public PlayerError(ErrorType type, int id) {
        Assert.assertNotNull(type);
        Type = type;
        Id = id;
    }

    public PlayerError(ErrorType type) {
        this(type, 0);
    }

    /**
     * Subclasses call `super` first and then append details, as the HTTP-response error does.
     */
    protected void toString(StringBuilder sb) {
        sb.append(Type.Text);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        toString(sb);
        return sb.toString();
    }
}
