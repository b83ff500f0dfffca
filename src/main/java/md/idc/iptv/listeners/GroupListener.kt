package md.idc.iptv.listeners

import md.idc.iptv.repository.model.Group

/**
 * A channel group row reports a click or a gained focus.
 */
interface GroupListener {
    fun onClick(position: Int, item: Group)
    fun onSelect(position: Int, item: Group)
}
