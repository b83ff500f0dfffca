/*
 * Holds one settings row: its id, label and optional click action.
 */
package md.idc.iptv.ui.tv.settings

data class SettingsItem(
    val id: Int,
    val name: String,
    val callbackClick: (() -> Unit)? = null
)
