package md.idc.iptv.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.util.HashSet;

import md.idc.iptv.IdcApp;

public class AndroidDevices {

    public static final String TAG = "AndroidDevices/";

    /**
     * This is evaluated once, when the class is first loaded, so the application instance must
     * already exist at that point.
     */
    static final boolean hasTsp = IdcApp.getInstance().getPackageManager()
            .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);

    static final boolean isTv = IdcApp.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);

    //devices that don't support nav bar on the screen.
    private static final HashSet<String> dispNavbar;

    private static final String[] noMediaStyleManufacturers = {"huawei",
            "symphony teleca"};

    /**
     * Static fields initialise in declaration order. isTv is declared above this line, so
     * isAndroidTv() returns its real value here rather than the default false. Picture-in-picture
     * is available on any device on O or later, or on a TV on Nougat.
     */
    public static final boolean hasPiP = AndroidUtil.isOOrLater || (AndroidUtil.isNougatOrLater && isAndroidTv());

    static{
        dispNavbar = new HashSet<>();
        dispNavbar.add("HTC One V");
        dispNavbar.add("HTC One S");
        dispNavbar.add("HTC One X");
        dispNavbar.add("HTC One XL");
    }

    /**
     * This must stay below the static block, because above it dispNavbar would still be null.
     * Matching against Build.MODEL is exact and case-sensitive.
     */
    static final boolean hasNavBar = !dispNavbar.contains(Build.MODEL);

    /**
     * Check whether the device has external storage (such as SD cards) available.
     *
     * @return true if external storage is available, false otherwise
     */
    public static boolean hasExternalStorage() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean hasNavBar() {
        return hasNavBar;
    }

    /**
     * Whether or not the device uses a combined bar
     */
    public static boolean hasCombBar() {
        return !isPhone() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isPhone() {
        // The telephony service is queried on every call, not cached.
        TelephonyManager tm = (TelephonyManager) IdcApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Whether or not the device has a touchscreen
     */
    public static boolean hasTsp() {
        return hasTsp;
    }

    public static boolean isAndroidTv() { return isTv; }

    /**
     * Returns whether the Google services framework package is installed
     */
    public static boolean hasPlayServices() {
        try {
            IdcApp.getInstance().getPackageManager().getPackageInfo("com.google.android.gsf", PackageManager.GET_SERVICES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
