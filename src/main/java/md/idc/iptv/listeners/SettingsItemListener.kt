package md.idc.iptv.listeners

/**
 * Gives the text shown as the current value of the setting with this id.
 */
interface SettingsItemListener {
    fun getValueById(id: Int): String
}
