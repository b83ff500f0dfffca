/*
 * Answers device questions: whether the screen counts as tablet-sized, the manufacturer and model
 * string, and whether a navigation bar takes display space. The isTablet overloads narrow from
 * Context to Resources to Configuration, and the last one caches its answer in a static field
 * shared by all three.
 */
package ru.valvonex.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public final class DeviceUtils {
    /**
     * Null until the first isTablet call; after that, the first configuration seen decides the
     * answer for every later call, whatever is passed.
     */
    private static volatile Boolean sIsTablet;

    public static  boolean isTablet(Configuration config){
        Assert.assertNotNull(config);
        if (sIsTablet == null){
            // Screen size buckets are ordered, so LARGE and XLARGE count as tablet while SMALL and
            // NORMAL do not.
            sIsTablet = ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        }
        return sIsTablet;
    }

    public static  boolean isTablet(Resources resources){
        Assert.assertNotNull("resources == null : 4028818A5516BD21015516D487290017", resources);
        return isTablet(resources.getConfiguration());
    }

    public static boolean isTablet(Context context){
        Assert.assertNotNull("context == null : 4028818A5516BD21015525B5D36E001A", context);
        return isTablet(context.getResources());
    }

    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return manufacturer + " " + model;
    }

    public static boolean hasNavigationBar(Context context) {
        boolean hasNavBar;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();

        // A usable area smaller than the physical display means a navigation bar takes up space
        Point realSize = new Point();
        d.getSize(realSize);
        Point sizeReal = new Point();
        d.getRealSize(sizeReal);
        // Either axis counts, so a bottom bar (1080x1794 usable against 1080x1920 real) and a side
        // bar (1794x1080 against 1920x1080) both give true.
        hasNavBar = realSize.x < sizeReal.x || realSize.y < sizeReal.y;
        return hasNavBar;

    }

}
