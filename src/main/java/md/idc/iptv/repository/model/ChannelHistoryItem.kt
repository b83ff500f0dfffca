/*
 * One history entry, pairing a channel id with an optional gmt value.
 */
package md.idc.iptv.repository.model

data class ChannelHistoryItem(
    val idChannel: Long,
    val gmt: Long?
)
