/*
 * Forwards a key code to handleKeyEpgList and returns its Boolean result.
 */
package md.idc.iptv.ui.tv.channels

private val kKeyEpgListHandler: ChannelsActivity.(keyCode: Int) -> Boolean = fun ChannelsActivity.(keyCode: Int): Boolean {
    return handleKeyEpgList(keyCode)
}
