/*
 * Shows settings rows in a RecyclerView, each with a name, an optional value fetched from the
 * listener by item id, and a click that runs the item's own callback. setData replaces the whole
 * list, and findPositionById and getItem map ids and positions back to items.
 */
package md.idc.iptv.ui.mobile.main.settings

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import md.idc.iptv.R
import md.idc.iptv.listeners.SettingsItemListener
import md.idc.iptv.ui.tv.settings.SettingsItem

class ItemsRecyclerAdapter(private val listener: SettingsItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mItems = ArrayList<SettingsItem>()

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without a parent, so the row root gets no layout params from the RecyclerView.
        val itemView = View.inflate(parent.context, R.layout.rowview_settings_item_mobile, null)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems[position]
        val mHolder = holder as ItemViewHolder

        mHolder.name.text = item.name
        // The value is asked for on every bind; a null or empty value hides the value view.
        val value = listener.getValueById(item.id)
        if (TextUtils.isEmpty(value)) {
            mHolder.value.visibility = View.GONE
        } else {
            mHolder.value.visibility = View.VISIBLE
            mHolder.value.text = value
        }

        mHolder.itemView.tag = item.id

        mHolder.container.setOnClickListener {
            // Items with no callback ignore the click.
            item.callbackClick?.invoke()
        }
    }

    fun setData(items: List<SettingsItem>) {
        mItems.clear()
        mItems.addAll(items)
        notifyItemRangeInserted(0, items.size)
    }

    fun findPositionById(id: Int): Int? {
        mItems.forEachIndexed { index, langItem ->
            if (langItem.id == id)
                // Returns the first matching index; null when no item has the id.
                return index
        }
        return null
    }

    fun getItem(position: Int): SettingsItem? {
        // Positions out of range, including negative ones, give null instead of throwing.
        if (mItems.size > position && position >= 0) {
            return mItems[position]
        }
        return null
    }

    class ItemViewHolder(var container: View) : RecyclerView.ViewHolder(container) {
        var name: AppCompatTextView = container.findViewById(R.id.name)
        var value: AppCompatTextView = container.findViewById(R.id.value)
    }
}
