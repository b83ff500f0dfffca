/*
 * Shows a list of strings as plain, non-selectable rows. The main view and the drop-down view both
 * come from one inflate-or-reuse path that sets each row's text, and every position reports itself
 * disabled.
 */
package md.idc.iptv.ui.tv.vod

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class CustomArrayAdapter(
    context: Context,
    private val layoutResource: Int,//res : the layout resource for row views
    private val items: List<String>,
) : ArrayAdapter<String>(context, layoutResource, items) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createViewFromResource(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createViewFromResource(position, convertView, parent)
    }

    /**
     * The root of layoutResource must be a TextView, because both a freshly inflated view and a
     * recycled convertView are cast to it. A recycled view only has its text replaced.
     */
    private fun createViewFromResource(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: TextView
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(layoutResource, parent, false) as TextView
        } else {
            view = convertView as TextView
        }
        val item = items[position]
        view.text = item
        return view
    }

    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    override fun isEnabled(position: Int): Boolean {
        return false
    }
}
