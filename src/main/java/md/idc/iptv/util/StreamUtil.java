/*
 * Finds the catchup delay of the currently selected stream standard. It scans the settings' list
 * for an item whose value matches the current one and has catchup data. It returns 0 if settings
 * are missing or no item qualifies.
 */
package md.idc.iptv.util;

import md.idc.iptv.IdcApp;
import md.idc.iptv.entities.login.Settings;
import md.idc.iptv.entities.login.StreamStandardItem;

public class StreamUtil {
    public static long getDelay() {
        Settings settings = IdcApp.getSettings();
        if (settings != null) {
            String standartCurrent = settings.getStreamStandard().getValue();
            for (StreamStandardItem standartItem : settings.getStreamStandard().getList()) {
                if (standartCurrent.equals(standartItem.getValue()) && standartItem.getCatchup() != null) {
                    return standartItem.getCatchup().getDelay();
                }
            }
        }
        return 0;
    }
}
