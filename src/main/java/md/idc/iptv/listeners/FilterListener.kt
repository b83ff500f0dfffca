package md.idc.iptv.listeners

import md.idc.iptv.ui.tv.vod.FilterItem

/**
 * A genre picked in the VOD filter.
 */
interface FilterListener {
    fun onClick(item: FilterItem)
}
