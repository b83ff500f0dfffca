package md.idc.iptv.listeners

import android.content.Context
import md.idc.iptv.repository.model.Video

/**
 * A tap on an episode of a series; position is the zero-based row.
 */
interface EpisodeListener {
    fun onClick(position: Int, item: Video)
    fun getContextParent(): Context
}
