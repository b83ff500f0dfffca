/*
 * Binds a fixed list of two string resources as a selectable strip. The chosen index lives in the
 * adapter and survives rebinds. The row at that index is drawn selected and orange, and every
 * other row is drawn in the primary text colour.
 */
package md.idc.iptv.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import md.idc.iptv.R;
import md.idc.iptv.listeners.ItemPickListener;

/**
 * The "new / popular" strip above a film catalogue: a tap tells the listener the position (0 is
 * the newest films).
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {
    private static final int[] TITLES = {R.string.new_toggle, R.string.popular};

    private final ItemPickListener<?> mListener;
    /**
     * Index into TITLES, set by the constructor and by clicks; a value outside 0 to 1 leaves no
     * row highlighted.
     */
    private int mSelected;

    public CategoriesAdapter(ItemPickListener<?> listener, int selected) {
        mListener = listener;
        mSelected = selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.legacy_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.title.setText(TITLES[position]);
        holder.title.setSelected(position == mSelected);
        holder.title.setTextColor(holder.title.getResources().getColor(position == mSelected ? R.color.orange : R.color.text_primary));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at click time, since the position bound
                // earlier may be stale after the holder is reused.
                mSelected = holder.getAdapterPosition();
                // Redraws every row so the old choice loses its highlight before the listener
                // hears of the new one.
                notifyDataSetChanged();
                mListener.onItemPick(mSelected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.name);
        }
    }
}
