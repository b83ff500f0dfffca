/*
 * Provides the shared base for player list adapters. It holds the item list, inflates rows and
 * sizes every row to an even share of the parent list's height. Subclasses inflate a row and call
 * recalculateItemHeight. The first measurement is cached, so all later rows reuse that height.
 */
package md.idc.iptv.adapters.player.epg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

import md.idc.iptv.R;

public abstract class BasePlayerAdapter<T> extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<T> mItems;
    /**
     * Zero means the height has not been computed yet. It is cached once the parent has a real
     * height.
     */
    private int mItemHeight;

    BasePlayerAdapter(Context context, List<T> items) {
        mItems = items;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    Context getContext() {
        return mInflater.getContext();
    }
    View inflateView(int resId, ViewGroup parent) {
        return mInflater.inflate(resId, parent, false);
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void loadChanges(List<T> items) {
        mItems = items;
        notifyDataSetChanged();
    }
    /**
     * This does nothing here. A subclass that tracks a record flag overrides it.
     */
    public void loadChanges(List<T> items, boolean hasRecord) {
    }

    private int calculateItemHeight(View itemView){
        if (mItemHeight == 0) {
            final int itemViewHeight = itemView.getHeight();
            final int minHeight = itemView.getResources().
                    getDimensionPixelSize(R.dimen.item_size);
            // The parent is not laid out yet, so the minimum size is returned without caching. A
            // later row can then compute the real height.
            if (itemViewHeight == 0) {
                return minHeight;
            }
            final int steps = itemViewHeight / minHeight;
            // Rounds the number of rows that fit to the nearest whole number. For example, with a
            // 120px minimum, a 1000px parent gives 8 rows with 40px left over, which is not more
            // than 60, so each row is 1000/8 = 125px. A 1070px parent leaves 110px, so 9 rows of
            // 118px.
            final int roundHeight = itemViewHeight % minHeight > (minHeight / 2) ? steps + 1 : steps;
            mItemHeight = itemViewHeight / roundHeight;
        }
        return mItemHeight;
    }

    protected void recalculateItemHeight(View view, View parent) {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                calculateItemHeight(parent));
        view.setLayoutParams(lp);
    }

    public List<T> getItems() {
        return mItems;
    }

    public int getItemHeight() {
        return mItemHeight;
    }
}
