/*
 * Declares a broadcast receiver whose onReceive returns at once, ignoring both the context and the
 * intent.
 */
package md.idc.iptv.utils.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootUpReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
