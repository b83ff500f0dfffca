/*
 * Hook for choosing which view takes focus next, given the focused view and a direction.
 */
package md.idc.iptv.listeners;

import android.view.View;

public interface InterceptFocusSearchListener {
     View findNextFocus(View focused, int direction);
}
