package md.idc.iptv.listeners

/**
 * A fragment that may handle Back itself: true when it did, false to let the activity go on.
 */
interface IOnBackPressed {
    fun onBackPressed(): Boolean
}
