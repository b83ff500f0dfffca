/*
 * Routes item events from the player list adapters to whichever activity getContext returns, and
 * checks at runtime whether that activity is a PlayerChannelActivity or an EpgActivity. Any other
 * host, or a null one, is ignored. Subclasses supply getContext and may override the open query
 * and click methods. The queries answer false when no matching activity is present.
 * calculateHeight sizes a row from the display height.
 */
package md.idc.iptv.ui.global.player.channels

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import kotlin.math.floor
import kotlin.math.max

import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.repository.model.Group
import md.idc.iptv.ui.mobile.epg.EpgActivity

abstract class PlayerAdapterManager {

    abstract fun getContext(): Activity?

    fun hasArchive(channel: Channel?, time: Long): Boolean =
        if (channel != null) {
            channel.checkArchive(time)
        } else {
            when (val context = getContext()) {
                is PlayerChannelActivity -> context.hasArchive(time)
                is EpgActivity -> context.hasArchive(time)
                else -> false
            }
        }

    /**
     * Only the channel player tracks a current programme, so an EpgActivity host also gives false
     * here.
     */
    open fun isEpgCurrent(epgId: Long): Boolean =
        when (val context = getContext()) {
            is PlayerChannelActivity -> context.isEpgCurrent(epgId)
            else -> false
        }

    open fun isChannelCurrent(channelId: Long): Boolean =
        when (val context = getContext()) {
            is PlayerChannelActivity -> context.isChannelCurrent(channelId)
            else -> false
        }

    fun groupItemSelect(group: Group) {
        when (val context = getContext()) {
            is PlayerChannelActivity -> context.groupItemSelect(group)
        }
    }

    fun groupItemClick(group: Group) {
        when (val context = getContext()) {
            is PlayerChannelActivity -> {
                context.groupItemClick(group)
            }
        }
    }

    open fun epgItemClick(epg: Epg, archive: Boolean) {
        when (val context = getContext()) {
            is PlayerChannelActivity -> {
                context.epgItemClick(epg, archive)
            }
            is EpgActivity -> {
                context.epgItemClick(epg, archive)
            }
        }
    }

    open fun epgItemLong(epg: Epg, archive: Boolean) {
        when (val context = getContext()) {
            is PlayerChannelActivity -> {
                context.epgItemLong(epg, archive)
            }
            is EpgActivity -> {
                context.epgItemLong(epg, archive)
            }
        }
    }

    /**
     * position is not passed on; only the programme reaches the activity.
     */
    open fun epgItemSelect(position: Int, epg: Epg) {
        when (val context = getContext()) {
            is PlayerChannelActivity -> {
                context.epgItemSelect(epg)
            }
        }
    }

    fun channelItemClick(channel: Channel) {
        when (val context = getContext()) {
            is PlayerChannelActivity -> context.channelItemClick(channel)
        }
    }

    fun channelItemLong(channel: Channel) {
        when (val context = getContext()) {
            is PlayerChannelActivity -> context.channelItemLong(channel)
        }
    }

    open fun channelItemSelect(channel: Channel) {
        when (val context = getContext()) {
            is PlayerChannelActivity -> context.channelItemSelect(channel)
        }
    }

    /**
     * Without a PlayerChannelActivity the page index is 2, which in PlayerPageAdapter is the
     * EpgFragment page.
     */
    fun getCurrentPage() = when (val context = getContext()) {
        is PlayerChannelActivity -> context.currentPage
        else -> 2
    }

    // Fits a whole number of min-height rows into the screen space left after overlay and header
    fun calculateHeight(view: View, header: Boolean = false) {
        getContext()?.let { context ->
            val metrics = DisplayMetrics()
            // From Android R the activity's own display supplies its real metrics, and older
            // versions read the default display. If display is null, the metrics keep their zero
            // height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.display?.getRealMetrics(metrics)
            } else {
                context.windowManager.defaultDisplay.getMetrics(metrics)
            }

            val overlayHeight = App.instance.resources.getDimension(
                R.dimen.overlay_height)
            // The header is subtracted only when asked for, and a taller dimension is used when
            // App.isTv is set.
            val headerHeight = if (header)
                App.instance.resources.getDimension(if (App.isTv) R.dimen.header_height_tv else R.dimen.header_height)
            else 0f
            val epgItemSize = App.instance.resources.getDimension(
                R.dimen.min_height
            )
            val paddedHeight = metrics.heightPixels - overlayHeight - headerHeight
            // For example, a height of 1920 with an overlay of 200, no header and a min_height of
            // 100 leaves 1720. That gives 17 rows of about 101.2 pixels each.
            val epgItems = floor((paddedHeight / epgItemSize).toDouble()).toFloat()
            val height = paddedHeight / epgItems

            view.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                max(height.toInt(), view.minimumHeight)
            )
        }
    }

}
