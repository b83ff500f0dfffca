/*
 * Static helpers that read resources from the Android framework package by name, or convert
 * density-independent pixels to pixels. Each getter resolves a name to an identifier with
 * Resources.getIdentifier and then reads the value, returning null or 0 when the name is unknown.
 * The bar-size getters pass fixed framework dimension names to getAndroidDimensionPixelSize.
 */
package ru.valvonex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;

public final class ResourceUtils {
    /**
     * Type names handed to getIdentifier; they must match the framework resource types exactly, or
     * every lookup misses.
     */
    private static final String TYPE_STRING = "string";
    private static final String TYPE_DIMEN = "dimen";
    private static final String TYPE_COLOR = "color";
    private static final String TYPE_DRAWABLE = "drawable";
    /**
     * All lookups name the framework package, so resources from the app itself are never found
     * here.
     */
    private static final String PACKAGE_ANDROID = "android";
    /**
     * Framework dimension names; where a device lacks one, the matching getter returns 0.
     */
    private static final String DIMEN_STATUS_BAR_HEIGHT = "status_bar_height";
    private static final String DIMEN_NAVIGATION_BAR_HEIGHT = "navigation_bar_height";
    private static final String DIMEN_NAVIGATION_BAR_HEIGHT_LANDSCAPE = "navigation_bar_height_landscape";
    private static final String DIMEN_NAVIGATION_BAR_WIDTH = "navigation_bar_width";

    /**
     * Multiplies dip by the display density and truncates the result, so with a density of 2.75,
     * 10 dip gives 27.5 and returns 27.
     */
    public static int dipToPx(@NonNull Context context, int dip) {
        Assert.assertNotNull(context);
        Resources resources = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
    }

    public static String getAndroidString(@NonNull Context context, String name) {
        Assert.assertNotNull(context);
        Assert.assertFalse(TextUtils.isEmpty(name));
        Resources resources = context.getResources();
        // getIdentifier yields 0 when nothing matches, which the positive check turns into a null
        // result.
        final int identifier = resources.getIdentifier(name, TYPE_STRING, PACKAGE_ANDROID);
        if (identifier > 0) {
            return resources.getString(identifier);
        }
        return null;
    }

    public static int getAndroidColor(@NonNull Context context, String name) {
        Assert.assertNotNull(context);
        Assert.assertFalse(TextUtils.isEmpty(name));
        Resources resources = context.getResources();
        final int identifier = resources.getIdentifier(name, TYPE_COLOR, PACKAGE_ANDROID);
        if (identifier > 0) {
            return resources.getColor(identifier);
        }
        // A missing color returns 0, which callers cannot tell apart from a real fully transparent
        // color.
        return 0;
    }

    public static Drawable getAndroidDrawable(@NonNull Context context, String name) {
        Assert.assertNotNull(context);
        Assert.assertFalse(TextUtils.isEmpty(name));
        Resources resources = context.getResources();
        final int identifier = resources.getIdentifier(name, TYPE_DRAWABLE, PACKAGE_ANDROID);
        if (identifier > 0) {
            return resources.getDrawable(identifier);
        }
        return null;
    }

    public static int getAndroidDimensionPixelSize(@NonNull Context context, String name) {
        Assert.assertNotNull(context);
        Assert.assertFalse(TextUtils.isEmpty(name));
        Resources resources = context.getResources();
        final int identifier = resources.getIdentifier(name, TYPE_DIMEN, PACKAGE_ANDROID);
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        // A missing dimension returns 0, the same value as a dimension that really measures zero
        // pixels.
        return 0;
    }

    public static int getStatusBarHeight(@NonNull Context context) {
        return getAndroidDimensionPixelSize(context, DIMEN_STATUS_BAR_HEIGHT);
    }

    public static int getNavigationBarHeight(@NonNull Context context) {
        return getAndroidDimensionPixelSize(context, DIMEN_NAVIGATION_BAR_HEIGHT);
    }

    public static int getNavigationBarHeightLandscape(@NonNull Context context) {
        return getAndroidDimensionPixelSize(context, DIMEN_NAVIGATION_BAR_HEIGHT_LANDSCAPE);
    }

    public static int getNavigationBarWidth(@NonNull Context context) {
        return getAndroidDimensionPixelSize(context, DIMEN_NAVIGATION_BAR_WIDTH);
    }

}
