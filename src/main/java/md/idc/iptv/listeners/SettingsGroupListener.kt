package md.idc.iptv.listeners

import android.content.Context
import md.idc.iptv.ui.tv.settings.SettingsItem

/**
 * A settings group row that gained focus.
 */
interface SettingsGroupListener {
    fun onSelect(position: Int, item: SettingsItem)
    fun getContextParent(): Context
}
