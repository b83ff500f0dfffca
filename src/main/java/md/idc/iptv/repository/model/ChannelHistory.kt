/*
 * Wraps a list of channel history entries as one value.
 */
package md.idc.iptv.repository.model

data class ChannelHistory(
    val list: List<ChannelHistoryItem>
)
