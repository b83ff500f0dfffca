package md.idc.iptv.ui.view.date

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The horizontal day strip's layout manager, which DateRecyclerView expects.
 */
class CenterLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
