package md.idc.iptv.listeners

import md.idc.iptv.repository.model.Channel

/**
 * A tap plays the channel; favorite = true asks to add it to the favourites or remove it.
 */
interface ChannelsClickListener {
    fun onClick(item: Channel, favorite: Boolean = false)
}
