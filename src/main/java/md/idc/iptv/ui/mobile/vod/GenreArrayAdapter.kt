/*
 * Backs the genre spinner with its own list, which starts with a made-up "all genres" entry (id
 * -1) followed by the loaded genres. Count, item and id are all read from that list, so after
 * setData the caller must call notifyDataSetChanged for the spinner to show the change. The closed
 * view and the drop-down rows both reuse the superclass TextView and restyle it.
 */
package md.idc.iptv.ui.mobile.vod

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import md.idc.iptv.R
import md.idc.iptv.repository.model.Genre

class GenreArrayAdapter(context: Context, resource: Int) : ArrayAdapter<Genre>(context, resource) {

    private val values: MutableList<Genre> = mutableListOf()

    /**
     * Replaces the old contents, so index 0 is always the "all" entry and VodActivity treats
     * position 0 as no genre filter.
     */
    fun setData(values: List<Genre>) {
        this.values.clear()
        val genre = context.getString(R.string.genre_all)
        this.values.add(Genre(-1, genre))
        this.values.addAll(values)
    }

    override fun getCount(): Int {
        return values.size
    }

    override fun getItem(position: Int): Genre? {
        return values[position]
    }

    /**
     * Returns the position, not the genre id; callers read getItem(position).id to get the genre.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val genre = getItem(position)
        val v = super.getDropDownView(position, convertView, parent) as TextView
        v.setBackgroundColor(Color.WHITE)
        // Height and text size are raw pixels, not dp, so they look different on different screen
        // densities.
        v.height = 70
        v.gravity = Gravity.CENTER
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35f)
        v.setTextColor(Color.BLACK)
        v.text = genre!!.name
        return v
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v = super.getView(position, convertView, parent) as TextView
        v.setTextColor(Color.WHITE)
        v.text = getItem(position)!!.name
        return v
    }
}
