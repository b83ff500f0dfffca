package ru.valvonex.logging.applog;

import android.os.Bundle;

/** Gets the exceptions the SDK reports (with an error code, a subcode and extra parameters). */
public interface ExceptionHandler {
    void handleException(Throwable throwable, int errorCode, int subcode, Bundle extraParams);
}
