/*
 * Calls an attempt method repeatedly until it succeeds, is stopped or runs out of attempts, then
 * reports the outcome to listeners. start drives the loop on the calling thread. startAsync runs
 * it through AsyncTask on a shared pool and gives a second report on the main thread, and
 * startInThread runs it on a new daemon thread. Every attempt uses the one error container built
 * per instance, which doTrying or getErrorDetails fills.
 */
package ru.valvonex.tools.retrier;

import android.os.AsyncTask;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.tools.NamedThreadFactory;

public abstract class Retrier<Result, ErrorCode, ErrorCntnr extends Retrier.ErrorContainer<ErrorCode>> {
    private static final int DEFAULT_RETRY_ATTEMPTS = 2;
    private static final ExecutorService RETRIER_WORKER = Executors.newCachedThreadPool(new NamedThreadFactory("retrier worker"));

    private OnResultListener<Result> mOnResultListener;
    private OnErrorListener<ErrorCntnr> mOnErrorListener;
    private OnFinishListener<Retrier<Result, ErrorCode, ErrorCntnr>> mOnFinishListener;

    /**
     * Two attempts unless a constructor sets another count. With zero or a negative count the loop
     * makes no attempt.
     */
    private int mMaxAttempts = DEFAULT_RETRY_ATTEMPTS;
    private volatile int mCurrentAttempt;
    private volatile Result mResult = null;
    /**
     * Built in a field initializer, so the subclass override runs during Retrier construction,
     * before any subclass field is assigned.
     */
    private final ErrorCntnr mErrorContainer = createErrorContainer();
    private volatile boolean mIsSuccessful = false;
    private long mFirstAttemptDelay;
    private long mNextAttemptsDelay = 0;
    /**
     * Set while a run from startAsync or startInThread is in progress, so a second such call
     * returns false instead of running in parallel on the same fields. A direct start call does
     * not check it.
     */
    private final AtomicBoolean mIsAsyncTaskCalled = new AtomicBoolean(false);
    private volatile boolean mIsStopped = false;
    private volatile boolean mIsContinue = false;

    public Retrier() {}

    public Retrier(int maxAttempts) {
        mMaxAttempts = maxAttempts;
    }

    public Retrier(int maxAttempts, long firstAttemptDelay, long nextAttemptsDelay) {
        this(maxAttempts);
        mFirstAttemptDelay = firstAttemptDelay;
        mNextAttemptsDelay = nextAttemptsDelay;
    }

    public Retrier<Result, ErrorCode, ErrorCntnr> setOnResultListener(OnResultListener<Result> listener) {
        mOnResultListener = listener;
        return this;
    }

    public Retrier<Result, ErrorCode, ErrorCntnr> setOnErrorListener(OnErrorListener<ErrorCntnr> listener) {
        mOnErrorListener = listener;
        return this;
    }

    public Retrier<Result, ErrorCode, ErrorCntnr> setOnFinishListener(OnFinishListener<? extends Retrier<Result, ErrorCode, ErrorCntnr>> listener) {
        //noinspection unchecked
        mOnFinishListener = (OnFinishListener<Retrier<Result, ErrorCode, ErrorCntnr>>) listener;
        return this;
    }

    /**
     * Blocks the calling thread for the whole run, delays included. The result or error listener
     * is called on this thread, then the finish listener. The last attempt's result is returned
     * even when the run failed, for example Boolean.FALSE.
     */
    @Nullable
    public Result start() {
        if (mFirstAttemptDelay > 0) {
            try {
                Thread.sleep(mFirstAttemptDelay);
            } catch (InterruptedException e) {
                // An interrupted first delay ends the run before any attempt: the error listener
                // gets an unknown error, null is returned, and the finish listener is not called.
                mErrorContainer.setUnknownError(e.getMessage());
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(mErrorContainer);
                }
                return null;
            }
        }

        for (int i = 0; i < mMaxAttempts && !mIsStopped; i++) {
            mCurrentAttempt = i;
            mErrorContainer.setNoError();
            mIsSuccessful = false;
            try {
                mResult = doTrying(mErrorContainer);
                // Success needs a non-null result, and a Boolean result counts only when it is
                // Boolean.TRUE. So null or false from doTrying leads to another attempt.
                mIsSuccessful = mResult != null && (!(mResult instanceof Boolean) || Boolean.TRUE == mResult);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (NoClassDefFoundError ignored) { }

                // A null or unknown detail gives the unknown code with the exception's message. A
                // known detail sets its code and clears the message.
                RetrierErrorDetails errorDetails = getErrorDetails(e);
                if (errorDetails != null && errorDetails.IsKnownError) {
                    mErrorContainer.setError((ErrorCode) errorDetails.ErrorCode);
                    // Ends the run at once, skipping the delay and any attempts left;
                    // mIsSuccessful is still false here.
                    if (errorDetails.BreakIsNeeded) {
                        break;
                    }
                } else {
                    mErrorContainer.setUnknownError(e.getMessage());
                }
            }
            // A successful attempt ends the loop unless continueTrying was called, and that flag
            // is cleared right after. stopTrying from another thread takes effect only once the
            // attempt in progress returns.
            if (mIsStopped || (mIsSuccessful && !mIsContinue)) {
                break;
            }

            mIsContinue = false;
            // No delay follows the last attempt: with three attempts the loop sleeps only after
            // attempts 0 and 1.
            if (mNextAttemptsDelay > 0 && i < mMaxAttempts - 1) {
                try {
                    Thread.sleep(mNextAttemptsDelay);
                } catch (InterruptedException e) {
                    mErrorContainer.setUnknownError(e.getMessage());
                    break;
                }
            }
        }

        // Only one of these two listeners is called per run, chosen by the last attempt's
        // mIsSuccessful.
        if (mIsSuccessful) {
            if (mOnResultListener != null) {
                mOnResultListener.onResult(mResult);
            }
        } else {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mErrorContainer);
            }
        }

        if (mOnFinishListener != null) {
            mOnFinishListener.onFinish(this);
        }

        return mResult;
    }

    /**
     * onPostExecute runs on the main thread after start has already called the worker-thread
     * listeners. So the post-execute listeners get a second report of the same outcome.
     */
    private boolean startAsync(@Nullable final OnPostExecuteListener<Result, ErrorCntnr> postExecuteListener,
                               @Nullable final OnPostExecuteResultListener<Result, ErrorCntnr> postExecuteResultListener) {
        if (mIsAsyncTaskCalled.compareAndSet(false, true)) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    start();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    if (postExecuteListener != null) {
                        if (mIsSuccessful) {
                            postExecuteListener.onResult(mResult);
                        } else {
                            postExecuteListener.onError(mErrorContainer);
                        }
                    }
                    if (postExecuteResultListener != null) {
                        postExecuteResultListener.onPostExecute(mResult, mErrorContainer);
                    }

                    // Cleared only after the post-execute listeners return, so a startAsync call
                    // made from inside them returns false.
                    mIsAsyncTaskCalled.set(false);
                }
            }.executeOnExecutor(RETRIER_WORKER);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs start on a new daemon thread named "retrier" and makes no main-thread callback. It
     * returns false without starting when a run from this method or from startAsync is in
     * progress.
     */
    public boolean startInThread() {
        if (mIsAsyncTaskCalled.compareAndSet(false, true)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    start();
                    mIsAsyncTaskCalled.set(false);
                }
            }, "retrier");
            thread.setDaemon(true);
            thread.start();
            return true;
        } else {
            return false;
        }
    }

    public boolean startAsync(OnPostExecuteResultListener<Result, ErrorCntnr> postExecuteResultListener) {
        return startAsync(null, postExecuteResultListener);
    }

    public boolean startAsync(OnPostExecuteListener<Result, ErrorCntnr> postExecuteListener) {
        return startAsync(postExecuteListener, null);
    }

    public boolean startAsync() {
        return startAsync(null, null);
    }

    /**
     * The flag is never cleared, so any later start on this instance makes no attempts.
     */
    public void stopTrying() {
        mIsStopped = true;
    }

    public void continueTrying() {
        mIsContinue = true;
    }

    public int getCurrentAttempt() {
        return mCurrentAttempt;
    }

    public boolean isSuccessful() {
        return mIsSuccessful;
    }

    @Nullable
    public Result getResult() {
        return mResult;
    }

    public ErrorCntnr getErrorContainer() {
        return mErrorContainer;
    }

    protected abstract ErrorCntnr createErrorContainer();

    /**
     * Internal code should return null or false if request was failed but should be retriable
     */
    @Nullable
    protected abstract Result doTrying(@NonNull ErrorCntnr errorContainer) throws Exception;

    protected abstract RetrierErrorDetails getErrorDetails(Exception exception);

    //static part

    public interface ErrorContainer<ErrorCode> {
        boolean hasError();

        ErrorCode unknownErrorCode();

        ErrorCode noErrorCode();

        ErrorCode getErrorCode();

        String getMessage();

        void setNoError();

        void setUnknownError(String message);

        void setError(ErrorCode errorCode);
    }

    public abstract static class BaseErrorContainer<ErrorCode> implements ErrorContainer<ErrorCode> {
        protected ErrorCode mError;
        protected String mMessage;

        /**
         * Calls the abstract noErrorCode before subclass fields are set, so implementations must
         * not depend on them.
         */
        protected BaseErrorContainer() {
            mError = noErrorCode();
        }

        protected BaseErrorContainer(String message) {
            mError = noErrorCode();
            mMessage = message;
        }

        /**
         * Compares with noErrorCode by identity, and a null code counts as no error.
         */
        @Override
        public boolean hasError() {
            return mError != null && mError != noErrorCode();
        }

        @Override
        public ErrorCode getErrorCode() {
            return mError;
        }

        @Override
        public String getMessage() {
            return mMessage;
        }

        @Override
        public void setNoError() {
            mError = noErrorCode();
            mMessage = null;
        }

        @Override
        public void setUnknownError(String message) {
            mError = unknownErrorCode();
            mMessage = message;
        }

        @Override
        public void setError(ErrorCode errorCode) {
            mError = errorCode;
            mMessage = null;
        }
    }

    public interface OnResultListener<Result> {
        @WorkerThread
        void onResult(@NonNull Result result);
    }

    public interface OnErrorListener<ErrorCntnr> {
        @WorkerThread
        void onError(@NonNull ErrorCntnr errorCntnr);
    }

    public interface OnFinishListener<R extends Retrier<?, ?, ?>> {
        @WorkerThread
        void onFinish(R retrier);
    }

    public interface OnPostExecuteListener<Result, ErrorCntnr> {
        @MainThread
        void onResult(@NonNull Result result);

        @MainThread
        void onError(@NonNull ErrorCntnr errorCntnr);
    }

    public interface OnPostExecuteResultListener<Result, ErrorCntnr> {
        @MainThread
        void onPostExecute(Result result, ErrorCntnr errorCntnr);
    }
}
