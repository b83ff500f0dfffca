/*
 * Keeps one process-wide dispatcher that forwards every reported exception to each registered
 * handler in turn. Handlers are keyed by their runtime class, so at most one handler per concrete
 * class is active. The convenience overloads only build the extra Bundle and then call the
 * four-argument handleException, which does the fan-out.
 */
package ru.valvonex.logging.applog;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({"UnusedDeclaration"})
public class ExceptionManager
        implements ExceptionHandler {
    // Volatile so the double-checked locking in getInstance publishes a fully constructed object
    // to other threads.
    private static volatile ExceptionManager sInstance;
    private static final Object sLock = new Object();
    // LinkedHashMap keeps dispatch in first-registration order; registering another instance of an
    // already present class replaces the handler but keeps its original slot.
    private final Map<Class<?>, ExceptionHandler> mHandlers = new LinkedHashMap<>();

    public static final String MESSAGE          = "message";
    public static final String DETAIL_MESSAGE   = "detail_message";
    public static final String CONTENT_ID       = "content_id";
    public static final String IS_VIDEO         = "is_video";

    protected ExceptionManager() {}

    public static ExceptionManager getInstance() {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new ExceptionManager();
                }
            }
        }
        return sInstance;
    }

    public void registerHandler(final ExceptionHandler handler) {
        if (handler != null) {
            mHandlers.put(handler.getClass(), handler);
        }
    }

    // Removes by class, so any registered handler of the same class is dropped, even when it is a
    // different instance from the argument.
    public void unregisterHandler(final ExceptionHandler handler) {
        if (handler != null) {
            mHandlers.remove(handler.getClass());
        }
    }

    public void unregisterHandler(final Class<ExceptionHandler> exceptionHandlerClass) {
        mHandlers.remove(exceptionHandlerClass);
    }

    @Override
    public void handleException(@NonNull final Throwable throwable,
                                final int errorCode,
                                final int subcode,
                                @Nullable final Bundle extraParams) {
        // A handler that registers or unregisters during this loop changes the map while it is
        // iterated, which LinkedHashMap reports with ConcurrentModificationException.
        for (Map.Entry<Class<?>, ExceptionHandler> entry : mHandlers.entrySet()) {
            final ExceptionHandler handler = entry.getValue();
            handler.handleException(throwable, errorCode, subcode, extraParams);
        }
    }

    public void handleException(Throwable throwable, final int errorCode, final int subcode) {
        handleException(throwable, errorCode, subcode, (Bundle)null);
    }

    public void handleException(Throwable throwable, final int errorCode, final int subcode, final String detailMessage) {
        final Bundle extraParams = buildContentInfoParams(detailMessage);
        handleException(throwable, errorCode, subcode, extraParams);
    }

    // MESSAGE always gets the same fixed text; DETAIL_MESSAGE is added only for non-empty input,
    // so null or "" yields a Bundle holding MESSAGE alone.
    private static Bundle buildContentInfoParams(String detailMessage) {
        final Bundle result = new Bundle();
        result.putString(MESSAGE, "Player default message");
        if (!TextUtils.isEmpty(detailMessage)) {
            result.putString(DETAIL_MESSAGE, detailMessage);
        }
        return result;
    }
}
