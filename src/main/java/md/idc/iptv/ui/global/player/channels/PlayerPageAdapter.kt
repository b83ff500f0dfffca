/*
 * Serves three pager pages, groups, channels and programme guide, and creates each fragment only
 * when it is first needed. It adds or removes that fragment through the fragment manager as the
 * pager instantiates or destroys the page. The fragments array is the shared cache:
 * instantiateItem fills a slot through getItem, and destroyItem clears it so the page is built
 * again next time.
 */
package md.idc.iptv.ui.global.player.channels

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter

import md.idc.iptv.App
import md.idc.iptv.ui.mobile.channels.ChannelsFragment
import md.idc.iptv.ui.mobile.epg.EpgFragment
import md.idc.iptv.ui.mobile.groups.GroupsFragment

class PlayerPageAdapter(private val fragmentManager: FragmentManager) : PagerAdapter() {

    private val fragments: Array<Fragment?> = arrayOfNulls(3)

    fun getItem(i: Int): Fragment? {
        if (i < 0 || i >= fragments.size) return null
        if (fragments[i] == null) {
            when (i) {
                0 -> fragments[i] = GroupsFragment()
                1 -> fragments[i] = ChannelsFragment()
                2 -> fragments[i] = EpgFragment()
                else -> fragments[i] = null
            }
        }
        return fragments[i]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (position < 0 || fragments.size <= position) return
        fragmentManager.beginTransaction()
            .remove(fragments[position]!!)
            .commit()
        fragments[position] = null
    }

    override fun getCount(): Int = fragments.size

    /**
     * On TV each page takes half the width, so two lists show side by side.
     */
    override fun getPageWidth(position: Int): Float = if (App.isTv) 0.5F else 1F

    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
        val fragment = getItem(position)
        fragmentManager.beginTransaction()
            .add(container.id, fragment!!, "fragment:$position")
            .commit()
        return fragment
    }

    override fun isViewFromObject(view: View, fragment: Any): Boolean =
        (fragment as Fragment).view === view

}
