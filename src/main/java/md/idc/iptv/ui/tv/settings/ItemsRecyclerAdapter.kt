/*
 * Backs the settings item list: setData replaces the rows, and each bind shows the item's name
 * plus a value that SettingsItemListener supplies for the item's id. Clicking a row runs the
 * item's own callbackClick. Focus only toggles the border and reports nothing, and unlike the
 * group adapter there is no active-row state.
 */
package md.idc.iptv.ui.tv.settings

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import md.idc.iptv.R
import md.idc.iptv.listeners.SettingsItemListener
import md.idc.iptv.ui.view.StyledImageView

class ItemsRecyclerAdapter(private val listener: SettingsItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private val mItems: MutableList<SettingsItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val container = View.inflate(parent.context, R.layout.rowview_settings_item_tv, null)
        return ItemViewHolder(container)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems[position]
        val viewHolder = holder as ItemViewHolder

        viewHolder.name.text = item.name

        // The value is fetched on every bind, so a changed setting shows only after the row is
        // rebound, for example through setData.
        val value = listener.getValueById(item.id)

        // TextUtils.isEmpty treats null and an empty string alike: either hides the value view and
        // leaves just the name visible.
        if (TextUtils.isEmpty(value)) {
            viewHolder.value.visibility = View.GONE
        } else {
            // The view is made visible again explicitly because a recycled holder may have been
            // hidden by an earlier item.
            viewHolder.value.visibility = View.VISIBLE
            viewHolder.value.text = value
        }

        holder.itemView.tag = item.id

        viewHolder.container.setOnClickListener {
            // Items built without a callback ignore clicks.
            item.callbackClick?.invoke()
        }

        viewHolder.container.setOnFocusChangeListener { _, hasFocus ->
            viewHolder.border.setWithBorder(hasFocus)
        }

    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun setData(data: List<SettingsItem>) {
        mItems.clear()
        mItems.addAll(data)
        // The old rows are replaced, not added to.
        notifyDataSetChanged()
    }

    /**
     * Returns the first index with this id, or null when no item has it.
     */
    fun findPositionById(id: Int): Int? {
        mItems.forEachIndexed { index, item ->
            if (item.id == id) return index
        }
        return null
    }

    fun getItem(position: Int): SettingsItem? {
        if (mItems.size > position && position >= 0) {
            return mItems[position]
        }
        return null
    }

    class ItemViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var name: AppCompatTextView = container.findViewById(R.id.name)
        var value: AppCompatTextView = container.findViewById(R.id.value)
        var border: StyledImageView = container.findViewById(R.id.border)
    }

}
