/*
 * Waits 500 ms, then has the activity load its channel list.
 */
package md.idc.iptv.ui.tv.channels

import kotlinx.coroutines.delay

internal suspend fun ChannelsActivity.loadDelayed() {
    delay(500)
    loadChannelList()
}
