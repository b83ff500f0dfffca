/*
 * Sets a view's visibility, doing nothing when the view is null.
 */
package md.idc.iptv.util;

import android.view.View;

public class UiTools {
    public static void setViewVisibility(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }
}
