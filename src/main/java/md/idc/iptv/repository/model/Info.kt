package md.idc.iptv.repository.model

/**
 * One "key: value" line of a film's details.
 */
data class Info(val key: String, val value: String?)
