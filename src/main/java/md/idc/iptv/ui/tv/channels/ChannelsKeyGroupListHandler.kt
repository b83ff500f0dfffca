/*
 * Forwards a key code to handleKeyGroupList and returns its Boolean result.
 */
package md.idc.iptv.ui.tv.channels

private val kKeyGroupListHandler: ChannelsActivity.(keyCode: Int) -> Boolean = fun ChannelsActivity.(keyCode: Int): Boolean {
    return handleKeyGroupList(keyCode)
}
