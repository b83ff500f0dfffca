package md.idc.iptv.listeners

import android.content.Context
import md.idc.iptv.repository.model.Vod

/**
 * A tap on a film of a VOD row or of the search grid.
 */
interface VodListener {
    fun onClick(position: Int, item: Vod)
    fun getContextParent(): Context
}
