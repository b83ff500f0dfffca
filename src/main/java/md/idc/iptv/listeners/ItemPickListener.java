/*
 * Callback for an item pick, by position or by image plus item.
 */
package md.idc.iptv.listeners;

import android.widget.ImageView;

public interface ItemPickListener<T extends UniqueItem> {
    void onItemPick(int position);
    void onItemPick(ImageView image, T item);
}
