/*
 * Turns any Throwable into a PlayerError of one fixed type, keeping the exception as cause and in
 * the text.
 */
package ru.valvonex.player.error;

/** A player error made from an exception thrown while playing. */
public class ExceptionPlayerError extends PlayerError {
    public static final ErrorType TYPE_EXCEPTION = registerErrorType(new ErrorType("ANDROID_PLAYER_EXCEPTION"));

    private final Throwable mException;

    private ExceptionPlayerError(Throwable exception) {
        super(TYPE_EXCEPTION);
        mException = exception;
        initCause(exception);
    }

    public static PlayerError get(Throwable exception) {
        // A PlayerError is returned as it is, so one player error is never wrapped inside another.
        return exception instanceof PlayerError ? (PlayerError) exception : new ExceptionPlayerError(exception);
    }

    @Override
    protected void toString(StringBuilder sb) {
        super.toString(sb);
        sb.append(' ').append(mException);
    }
}
