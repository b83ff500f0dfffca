/*
 * Wraps a fixed fragment as a function that returns it on each call.
 */
package md.idc.iptv.ui.mobile.main.channels

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment) : () -> Fragment{
    override fun invoke() = fragment
}
