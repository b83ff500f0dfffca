/*
 * Each Long item is shown as one date row: a recycled view is reused when one is passed in, and
 * its text is set from TimeHelper's date formatting.
 */
package md.idc.iptv.ui.mobile.epg

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import md.idc.iptv.R
import md.idc.iptv.ui.global.player.BasePlayerAdapter
import md.idc.iptv.utils.helpers.TimeHelper

class DateAdapter(context: Context, items: MutableList<Long>) : BasePlayerAdapter<Long>(context, items) {
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        // A null view means there is no row to reuse, so a new one is inflated.
        val view1 = view ?: View.inflate(viewGroup.context, R.layout.date_player_layout, null)
        val textView = view1.findViewById<TextView>(R.id.date_text)
        textView.text = TimeHelper.getFormattedDate(getItem(i))
        return view1
    }
}
