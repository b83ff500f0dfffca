/*
 * Checks whether the app may run from the current location by sending a WhoAmI request through a
 * retrying requester. The async variant hands the outcome to a listener. The sync variants block
 * the worker thread and return either the WhoAmI or the error container. A region-unavailable
 * error ends retrying at once.
 */
package ru.valvonex.mapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import android.util.Pair;

import ru.valvonex.models.WhoAmI;
import ru.valvonex.tools.retrier.RequestRetrier;
import ru.valvonex.tools.retrier.Retrier;

public class IpValidator {
    private static RequestRetrier<WhoAmI> buildRequestRetrier(final int appVersion, final String mapiHost) {
        return new RequestRetrier<WhoAmI>() {
            @Nullable
            @Override
            protected WhoAmI doTrying(@NonNull final MapiErrorContainer result) throws Exception {
                // Requester fills the error container. On APP_UNAVAILABLE_FOR_THIS_REGION,
                // stopTrying prevents further attempts and null is returned, so the caller sees
                // that error.
                final WhoAmI whoAmI = Requester.checkWhoAmI(appVersion, mapiHost, result);
                if (result.getErrorCode() == MapiError.APP_UNAVAILABLE_FOR_THIS_REGION) {
                    stopTrying();
                    return null;
                }
                return whoAmI;
            }
        };
    }

    public static void validate(final int appVersion, final Retrier.OnPostExecuteListener<WhoAmI, RequestRetrier.MapiErrorContainer> listener) {
        // A null host is passed here, the same as validateSync(int).
        buildRequestRetrier(appVersion, null).startAsync(listener);
    }

    @WorkerThread
    public static Pair<WhoAmI, RequestRetrier.MapiErrorContainer> validateSync(int appVersion) {
        return validateSync(appVersion, null);
    }

    @WorkerThread
    public static Pair<WhoAmI, RequestRetrier.MapiErrorContainer> validateSync(int appVersion, String mapiHost) {
        final RequestRetrier<WhoAmI> requestRetrier = buildRequestRetrier(appVersion, mapiHost);
        final WhoAmI whoAmI = requestRetrier.start();
        // Exactly one side of the pair is set: the WhoAmI on success, otherwise the retrier's
        // error container.
        return (whoAmI != null) ? new Pair<>(whoAmI, null) : new Pair<>(null, requestRetrier.getErrorContainer());
    }

    public static class InvalidIpException extends Exception { }

}
