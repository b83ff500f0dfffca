package md.idc.iptv.listeners

import android.content.Context
import md.idc.iptv.repository.model.Channel

/**
 * A row of the TV channel lists reports a click or a gained focus.
 */
interface ChannelListener {
    fun onClick(position: Int, item: Channel)
    fun onSelect(position: Int, item: Channel)
    fun getContextParent(): Context
}
