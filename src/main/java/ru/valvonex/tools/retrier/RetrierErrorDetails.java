package ru.valvonex.tools.retrier;

/** How a Retrier treats a failed attempt: stop retrying or not, and the error it stands for. */
public class RetrierErrorDetails {
    public final boolean BreakIsNeeded;
    public final Object ErrorCode;
    public final boolean IsKnownError;

    public RetrierErrorDetails(boolean breakIsNeeded, Object errorCode, boolean isKnownError) {
        BreakIsNeeded = breakIsNeeded;
        ErrorCode = errorCode;
        IsKnownError = isKnownError;
    }
}
