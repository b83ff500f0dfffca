package md.idc.iptv.util;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import md.idc.iptv.listeners.UniqueItem;

/**
 * Film list changes for DiffUtil: items are the same film when their ids are equal.
 */
public class VodItemDiffCallback extends DiffUtil.Callback {
    private final List<? extends UniqueItem> mOldItems;
    private final List<? extends UniqueItem> mNewItems;

    public VodItemDiffCallback(List<? extends UniqueItem> oldItems, List<? extends UniqueItem> newItems) {
        mOldItems = oldItems;
        mNewItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return mOldItems.size();
    }

    @Override
    public int getNewListSize() {
        return mNewItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldItems.get(oldItemPosition).getId() == mNewItems.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldItems.get(oldItemPosition).equals(mNewItems.get(newItemPosition));
    }
}
