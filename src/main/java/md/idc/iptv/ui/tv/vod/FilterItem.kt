/*
 * Holds the id and display name of one filter choice.
 */
package md.idc.iptv.ui.tv.vod

data class FilterItem(val id: Long, val name: String)
