/*
 * Forwards a key code to handleKeyCalendar and returns its Boolean result.
 */
package md.idc.iptv.ui.tv.channels

private val kKeyCalendarHandler: ChannelsActivity.(keyCode: Int) -> Boolean = fun ChannelsActivity.(keyCode: Int): Boolean {
    return handleKeyCalendar(keyCode)
}
