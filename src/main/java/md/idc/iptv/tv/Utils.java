package md.idc.iptv.tv;

import android.content.Context;

/**
 * Size helpers of the TV screens.
 */
public class Utils {

    /** Density-independent pixels to pixels on this screen. */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
