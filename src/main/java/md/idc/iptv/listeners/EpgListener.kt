package md.idc.iptv.listeners

import android.content.Context
import md.idc.iptv.repository.model.Epg

/**
 * The EPG list of the Kotlin app. (The older Java version has its own EpgListener with other
 * methods; it is not this one.) allowLive = true lets a live programme play from its start.
 */
interface EpgListener {
    fun onClick(type: Int, epg: Epg, allowLive: Boolean = false)
    fun onSelect(type: Int, epg: Epg)
    fun getContextParent(): Context

    /** The programme now playing, marked in the list. */
    val epgCurrent: Epg?
}
