/*
 * Sends the user to an app: launchPackage starts its launch activity when one exists and otherwise
 * falls back to openGooglePlayPage, which opens the Play Store listing in the store app or,
 * failing that, in a browser. A null or empty package name means the calling app's own listing.
 */
package ru.valvonex.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

public final class PackageUtils {
    private static final String GOOGLE_PLAY_APP_ = "market://details?id=";
    private static final String GOOGLE_PLAY_WEB_ = "http://play.google.com/store/apps/details?id=";

    public static void launchPackage(@NonNull final Context context, @Nullable final String packageName) {
        final PackageManager manager = context.getPackageManager();
        // A null or empty name skips the lookup; a package with no launch activity also yields
        // null, and both cases end at the store page.
        final Intent intent = TextUtils.isEmpty(packageName) ? null : manager.getLaunchIntentForPackage(packageName);
        boolean launched = false;
        if (intent != null) {
            try {
                context.startActivity(intent);
                launched = true;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        if (!launched) {
            openGooglePlayPage(context, packageName);
        }
    }

    public static void openGooglePlayPage(@NonNull final Context context, @Nullable final String packageName) {
        Assert.assertNotNull("context = null : 4028818A55E905C80155E905C8AD0000", context);

        String pack;
        if (TextUtils.isEmpty(packageName)) {
            pack = context.getPackageName();
        } else {
            pack = packageName;
        }

        try {
            // The store app's scheme is tried first; if no activity handles it, the web address
            // opens instead, and an ActivityNotFoundException from that second attempt is not
            // caught here.
            final Uri tUri = Uri.parse(GOOGLE_PLAY_APP_ + pack);
            context.startActivity(new Intent(Intent.ACTION_VIEW, tUri));
        } catch (ActivityNotFoundException e) {
            final Uri tUri = Uri.parse(GOOGLE_PLAY_WEB_ + pack);
            context.startActivity(new Intent(Intent.ACTION_VIEW, tUri));
        }
    }

    public static void openGooglePlayPage(@NonNull final Context context) {
        openGooglePlayPage(context, null);
    }
}
