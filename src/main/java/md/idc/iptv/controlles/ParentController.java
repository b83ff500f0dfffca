/*
 * Decides whether playing a channel must first ask for the parent code, and asks through the
 * listener when it must.
 */
package md.idc.iptv.controlles;

import android.content.SharedPreferences;

import md.idc.iptv.R;
import md.idc.iptv.entities.Channel;
import md.idc.iptv.listeners.BaseFragmentListener;

public class ParentController {

    public static boolean showParentDialogIfNeeded(BaseFragmentListener listener, Channel channel, SharedPreferences prefs) {
        return ParentController.showParentDialogIfNeeded(listener, channel, null, prefs);
    }

    /**
     * Returns true only when the protection dialog was shown. A protected channel with
     * askParentCode false plays without a prompt. An unprotected channel, when the parent mode
     * value is above zero, re-arms askParentCode so the next protected channel asks again.
     */
    public static boolean showParentDialogIfNeeded(BaseFragmentListener listener,
                                                   Channel channel,
                                                   Channel channel2,
                                                   SharedPreferences prefs) {
        int mode = PreferencesController.getIntValue(R.string.parent_mode_key);
        if (channel.isProtected()) {
            if (prefs.getBoolean("askParentCode", true)) {
                listener.showDialogProtected(channel, channel2);
                return true;
            }
        } else {
            if (mode > 0) {
                PreferencesController.setValue("askParentCode", true);
            }
            return false;
        }

        return false;
    }
}
