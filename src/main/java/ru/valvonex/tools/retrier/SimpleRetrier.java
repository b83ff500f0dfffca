/*
 * Specializes Retrier for callers that need only a result. doTrying gets no container, and every
 * thrown exception is recorded as an unknown error with its message.
 */
package ru.valvonex.tools.retrier;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SimpleRetrier<Result> extends Retrier<Result, Object, SimpleRetrier.StubErrorContainer> {

    public SimpleRetrier() {}
    public SimpleRetrier(int maxAttempts) {
        super(maxAttempts);
    }
    public SimpleRetrier(int maxAttempts, long firstAttemptDelay, long nextAttemptsDelay) {
        super(maxAttempts, firstAttemptDelay, nextAttemptsDelay);
    }

    @Override
    protected StubErrorContainer createErrorContainer() {
        return new StubErrorContainer();
    }

    /**
     * Drops the container, so an attempt can signal failure only by returning null or false, or by
     * throwing.
     */
    @Override
    @Nullable
    protected Result doTrying(@NonNull StubErrorContainer errorContainer) throws Exception {
        return doTrying();
    }

    /**
     * Internal code should return null or false if request was failed but should be retriable
     */
    @Nullable
    protected abstract Result doTrying() throws Exception;

    @Override
    protected RetrierErrorDetails getErrorDetails(Exception exception) {
        return null;
    }


    /**
     * Both codes are the container itself, so hasError stays false even after setUnknownError.
     * Failure details show only through getMessage.
     */
    public static class StubErrorContainer extends BaseErrorContainer<Object> {

        public StubErrorContainer() {
            super();
        }

        public StubErrorContainer(String message) {
            super(message);
        }

        @Override
        public Object noErrorCode() {
            return this;
        }

        @Override
        public Object unknownErrorCode() {
            return this;
        }
    }
}
