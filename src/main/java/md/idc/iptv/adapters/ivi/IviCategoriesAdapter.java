/*
 * Shows ivi categories by title as a selectable strip, holding its own list so changes to the
 * caller's list appear only through setData. The selected index lives in the adapter. A click
 * updates it, redraws every row and hands the index, not the category, to the owning
 * IVIMoviesFragment.
 */
package md.idc.iptv.adapters.ivi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import md.idc.iptv.R;
import md.idc.iptv.entities.ivi.IviCategory;
import md.idc.iptv.fragments.ivi.IVIMoviesFragment;

/**
 * The ivi categories strip above the ivi catalogue: a tap selects the category.
 */
public class IviCategoriesAdapter extends RecyclerView.Adapter<IviCategoriesAdapter.ViewHolder> {
    private final IVIMoviesFragment mFragment;
    private final List<IviCategory> mItems = new ArrayList<>();
    /**
     * Starts at 0, so the first category is highlighted until a click or setData changes it.
     */
    private int mSelected;

    public IviCategoriesAdapter(IVIMoviesFragment fragment, List<IviCategory> items) {
        mFragment = fragment;
        mItems.addAll(items);
    }

    public void setData(List<IviCategory> items) {
        mItems.clear();
        mItems.addAll(items);
        // Reset because the old index may not fit the new list: with five old categories and the
        // last one selected, a new list of three would highlight none.
        mSelected = 0;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.legacy_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.title.setText(mItems.get(position).getTitle());
        holder.title.setTextColor(holder.title.getResources().getColor(position == mSelected ? R.color.orange : R.color.text_primary));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, since the position bound earlier may be stale once the
                // holder is reused.
                mSelected = holder.getAdapterPosition();
                notifyDataSetChanged();
                mFragment.onCategoryClick(mSelected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.name);
        }
    }
}
