/*
 * Exposes promise-based methods to React Native JavaScript for installing an APK and for checking
 * or requesting permission to install packages. installApk turns a file path into a content URI
 * and starts the system installer. openSettingsIfNotAllowed hands MainActivity a callback and
 * starts its observer's launcher, so its promise settles only after the install-settings screen
 * returns. On API levels below 26 (O), every permission check resolves true.
 */
package md.idc.iptv;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import androidx.core.content.FileProvider;

import installer.UpdateConfig;

import java.io.File;

import kotlin.Unit;

public final class InstallModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public InstallModule(ReactApplicationContext context) {
        super(context);
        this.reactContext = context;
    }

    @Override
    public String getName() {
        return "InstallModule";
    }

    @ReactMethod
    public final void installApk(String path, Promise promise) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".provider". getUriForFile throws
        // IllegalArgumentException when the file lies outside the provider's configured paths, and
        // the promise is then never resolved.
        Uri data = FileProvider.getUriForFile(reactContext, reactContext.getPackageName() + ".provider", new File(path));
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // NEW_TASK is required because the activity is started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the installer read the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        reactContext.startActivity(intent);
        // Resolves as soon as the installer is launched, not when installation finishes or is
        // cancelled.
        promise.resolve(null);
    }

    @ReactMethod
    public final void isUpdatable(Promise promise) {
        promise.resolve(UpdateConfig.UPDATABLE);
    }

    @ReactMethod
    public final void openSettingsIfNotAllowed(String text, Promise promise) {
        // canRequestPackageInstalls exists only from API 26, so older devices skip straight to
        // resolving true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !reactContext.getPackageManager().canRequestPackageInstalls()) {
            Activity currentActivity = reactContext.getCurrentActivity();
            // If the current activity is null or of any other type, the request cannot be launched
            // and the promise resolves false.
            MainActivity activity = currentActivity instanceof MainActivity ? (MainActivity)currentActivity : null;
            if (activity == null) {
                promise.resolve(false);
            } else {
                // Resolved once the install settings screen returns to the activity.
                activity.setDispatcher(() -> {
                    promise.resolve(reactContext.getPackageManager().canRequestPackageInstalls());
                    // Clearing the dispatcher stops a later settings result from resolving this
                    // already-settled promise again.
                    activity.setDispatcher(null);
                    return Unit.INSTANCE;
                });
                // An empty text means no toast is shown.
                if (text.length() > 0) {
                    Toast.makeText(reactContext, text, Toast.LENGTH_LONG).show();
                }
                activity.getObserver().launch();
            }
        } else {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public final void permissionGranted(Promise promise) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            promise.resolve(reactContext.getPackageManager().canRequestPackageInstalls());
        } else {
            promise.resolve(true);
        }
    }
}
