/*
 * Keeps a current and a previous channel, each an id with an optional gmt, in App.prefs, and reads
 * them back as ChannelHistoryItem. -1 marks an absent value both in storage and in the arguments.
 */
package md.idc.iptv.utils.helpers

import md.idc.iptv.App
import md.idc.iptv.repository.model.ChannelHistoryItem

object ChannelHelper {
    /**
     * Example: stored (5, 1000), then updateChannelHistory(7) writes gmt_prev=1000 and
     * id_channel_prev=5, removes gmt, and sets id_channel=7. A later updateChannelHistory(7, 2000)
     * only sets gmt=2000 and leaves the previous entry untouched.
     */
    fun updateChannelHistory(idChannel: Long, gmt: Long? = null) {

        val oldIdChannel = App.prefs.getLong("id_channel", -1)
        val oldGmt = App.prefs.getLong("gmt", -1)

        with(App.prefs.edit()) {
            if (idChannel != oldIdChannel) {
                if (oldGmt != -1L) {
                    putLong("gmt_prev", oldGmt)
                } else {
                    remove("gmt_prev")
                }
                // This checks the new id, so switching from no channel stores -1 as the previous
                // id, and previousChannel reads that as null.
                if (idChannel != -1L) {
                    putLong("id_channel_prev", oldIdChannel)
                } else {
                    remove("id_channel_prev")
                    remove("gmt_prev")
                }
            }
            // gmt is rewritten on every call, even when the channel is unchanged.
            if (gmt != null && gmt != -1L) {
                putLong("gmt", gmt)
            } else {
                remove("gmt")
            }
            if (idChannel != oldIdChannel) {
                if (idChannel != -1L) {
                    putLong("id_channel", idChannel)
                } else {
                    // Clearing the current channel also drops its gmt, whatever was written above.
                    remove("id_channel")
                    remove("gmt")
                }
            }
            apply()
        }
    }

    val currentChannel: ChannelHistoryItem?
        get() {
            val idChannel = App.prefs.getLong("id_channel", -1)
            val gmt = App.prefs.getLong("gmt", -1)

            return if (idChannel != -1L) {
                ChannelHistoryItem(idChannel, if (gmt != -1L) gmt else null)
            } else {
                null
            }
        }
    val previousChannel: ChannelHistoryItem?
        get() {
            val idChannelPrev = App.prefs.getLong("id_channel_prev", -1)
            val gmtPrev = App.prefs.getLong("gmt_prev", -1)

            return if (idChannelPrev != -1L) {
                ChannelHistoryItem(idChannelPrev, if (gmtPrev != -1L) gmtPrev else null)
            } else {
                null
            }
        }
}
