/*
 * Adapts Retrier to requests whose failures are described by MapiError codes. Its error container
 * records a MapiError and a message, and can also be filled directly through
 * ErrorListener.onError. getErrorDetails turns a socket timeout into a known error, while
 * subclasses still supply doTrying.
 */
package ru.valvonex.tools.retrier;

import java.net.SocketTimeoutException;

public abstract class RequestRetrier<RequestResult> extends Retrier<RequestResult, RequestRetrier.MapiError, RequestRetrier.MapiErrorContainer> {

    public RequestRetrier() {}
    public RequestRetrier(int maxAttempts) {
        super(maxAttempts);
    }
    public RequestRetrier(int maxAttempts, long firstAttemptDelay, long nextAttemptsDelay) {
        super(maxAttempts, firstAttemptDelay, nextAttemptsDelay);
    }

    @Override
    protected MapiErrorContainer createErrorContainer() {
        return new MapiErrorContainer();
    }

    /**
     * Maps a SocketTimeoutException to details carrying SERVER_RESPONSE_ERROR. Any other exception
     * gets null, which Retrier.start records as an unknown error, ERROR_UNKNOWN here, together
     * with the exception's message.
     */
    @Override
    protected RetrierErrorDetails getErrorDetails(Exception exception) {
        if (exception instanceof SocketTimeoutException) {
            return new RetrierErrorDetails(true, MapiError.SERVER_RESPONSE_ERROR, false);
        }
        return null;
    }

    /**
     * Each constant keeps a numeric code in ErrorCode. NO_ERROR alone uses the no-argument
     * constructor, so it gets NO_ERROR_CODE, which is -1.
     */
    public enum MapiError {
        NO_ERROR,
        SERVER_RESPONSE_ERROR(-3),
        ERROR_UNKNOWN(-2),
        AUTH_UNHANDLED_ERROR(100),
        USER_NOT_FOUND(107),
        EMAIL_UNCONFIRMED(109),
        ERROR_CODE_EMAIL_EXIST(110),
        INCORRECT_LOGIN_OR_PASSWORD(112),
        VERIMATRIX_AUTH_FAILED(113),
        SOCIAL_AUTH_FAILED(114),
        SESSION_ERROR(118),
        SMS_RATE_LIMIT_EXCEEDED(122),
        ALREADY_IN_QUEUE(308),
        ALREADY_REMOVED_FROM_QUEUE(309),
        APP_UNAVAILABLE_FOR_THIS_REGION(333),
        ARG_IS_INVALID(400),
        PROFIT_ERROR(1200),
        PROFIT_PAGE_NOT_FOUND(1204),
        OBJECT_FOR_ID_NOT_FOUND(1220),
        OPERATION_REQUIRES_BANK_CARD(1221),
        UNABLE_TO_ACTIVATE_CERTIFICATE(1222),
        TRY_LATER(1405),
        ETERNAL_ERROR(1410),
        CERTIFICATE_IS_ALREADY_USED(1411),
        CERTIFICATE_IS_EXPIRED(1412),
        DISCOUNT_SEPARATE_FROM_PURCHASE(1413),
        USER_ALREADY_OWNS(1414),
        CERTIFICATE_CANNOT_BE_ACTIVATED(1415),
        USER_ALREADY_OWNS_DISCOUNT(1416),
        DISCOUNT_NOT_STATED_YET(1417),
        ALREADY_DENIED(1418),
        NOT_ALLOWED_ERROR(4500),
        NOT_AVAILABLE_IN_REGION_ERROR(4501),
        ;

        public static final int NO_ERROR_CODE = -1;

        public final int ErrorCode;

        MapiError() {
            this(NO_ERROR_CODE);
        }

        MapiError(int errorCode) {
            ErrorCode = errorCode;
        }
    }

    public interface ErrorListener {
        void onError(MapiError error, String message);
    }

    /**
     * noErrorCode and unknownErrorCode give NO_ERROR and ERROR_UNKNOWN, so hasError is false after
     * setNoError and true after setUnknownError. Neither override reads instance fields, which
     * matters because BaseErrorContainer calls noErrorCode from its constructor.
     */
    public static class MapiErrorContainer extends BaseErrorContainer<MapiError> implements ErrorListener {

        public MapiErrorContainer() {
            super();
        }

        public MapiErrorContainer(String message) {
            super(message);
        }

        /**
         * Sets the error and the message together, unlike setError, which clears the message.
         */
        @Override
        public void onError(MapiError error, String message) {
            mError = error;
            mMessage = message;
        }

        @Override
        public MapiError noErrorCode() {
            return MapiError.NO_ERROR;
        }

        @Override
        public MapiError unknownErrorCode() {
            return MapiError.ERROR_UNKNOWN;
        }
    }
}
