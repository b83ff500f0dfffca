/*
 * Forwards a key code to handleKeyChannelList and returns its Boolean result.
 */
package md.idc.iptv.ui.tv.channels

private val kKeyChannelListHandler: ChannelsActivity.(keyCode: Int) -> Boolean = fun ChannelsActivity.(keyCode: Int): Boolean {
    return handleKeyChannelList(keyCode)
}
