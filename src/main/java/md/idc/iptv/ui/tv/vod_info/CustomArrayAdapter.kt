/*
 * Shows a list of strings as read-only rows. Each row is a TextView, recycled or inflated from the
 * given layout, with its text set to that position's item. Every row reports itself as disabled.
 */
package md.idc.iptv.ui.tv.vod_info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class CustomArrayAdapter(
    context: Context,
    private val layoutResource: Int,
    private val items: List<String>
) : ArrayAdapter<String>(context, layoutResource, items) {

    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    /**
     * Returning false for every position, along with areAllItemsEnabled, keeps the list from
     * treating any row as selectable or clickable.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createViewFromResource(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return createViewFromResource(position, convertView, parent)
    }

    /**
     * The layout's root must be a TextView, because both recycled and freshly inflated views are
     * cast to it.
     */
    private fun createViewFromResource(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView as TextView?
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutResource, parent, false) as TextView
        }
        view.text = items[position]
        return view
    }
}
