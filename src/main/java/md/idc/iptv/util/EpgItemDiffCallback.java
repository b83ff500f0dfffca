package md.idc.iptv.util;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import md.idc.iptv.entities.realm.EpgItemRealm;

/**
 * EPG list changes for DiffUtil: items are the same programme when they start at the same time.
 */
public class EpgItemDiffCallback extends DiffUtil.Callback {
    private final List<EpgItemRealm> mOldItems;
    private final List<EpgItemRealm> mNewItems;

    public EpgItemDiffCallback(List<EpgItemRealm> oldItems, List<EpgItemRealm> newItems) {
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
        return mOldItems.get(oldItemPosition).getUtStart() == mNewItems.get(newItemPosition).getUtStart();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition) && TextUtils.equals(
                mOldItems.get(oldItemPosition).getProgramName(), mNewItems.get(newItemPosition).getProgramName());
    }
}
