/*
 * Shows series items in a RecyclerView, each row with an HTML-decoded title and a poster loaded
 * with Glide. setData swaps the contents with a DiffUtil pass so only changed rows are redrawn. A
 * click on a row is passed to the owning series fragment with the item at the row's current
 * position.
 */
package md.idc.iptv.adapters.ivi;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import md.idc.iptv.R;
import md.idc.iptv.entities.ivi.IviVodItem;
import md.idc.iptv.fragments.ivi.IVISeriesFragment;
import md.idc.iptv.util.VodItemDiffCallback;

public class IviSeriesAdapter extends RecyclerView.Adapter<IviSeriesAdapter.ViewHolder> {

    /**
     * This is the caller's list, changed in place by setData.
     */
    private final ArrayList<IviVodItem> mItems;
    private final IVISeriesFragment mFragment;
    private final LayoutInflater mInflater;

    public IviSeriesAdapter(IVISeriesFragment fragment, ArrayList<IviVodItem> items) {
        mItems = items;
        mFragment = fragment;
        mInflater = LayoutInflater.from(mFragment.getActivity());
    }

    /**
     * The diff must be calculated before mItems is cleared, because the callback compares the old
     * contents with the new data. The updates are sent only after the list holds the new data, so
     * rebinding reads the new items.
     */
    public void setData(ArrayList<IviVodItem> data) {
        final DiffUtil.DiffResult diffResult =
                DiffUtil.calculateDiff(new VodItemDiffCallback(mItems, data));
        mItems.clear();
        mItems.addAll(data);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.series_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not from the bind-time argument, because
                // diff updates can move the row after binding. NO_POSITION means the row is being
                // removed or its layout is pending, so the click is ignored.
                final int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    mFragment.onItemClick(mItems.get(pos));
                }
            }
        });
        holder.moviesName.setText(Html.fromHtml(mItems.get(position).getTitle()));
        // The position makes each name unique, for example "3_image", which a shared-element
        // transition needs.
        ViewCompat.setTransitionName(holder.poster, String.valueOf(position) + "_image");
        if (position < mItems.size()) {
            Glide.with(mFragment)
                    .load(mItems.get(position).getThumbnail())
                    .into(holder.poster);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView moviesName;
        public ImageView poster;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            moviesName = (TextView) itemView.findViewById(R.id.movies_item_name);
            poster = (ImageView) itemView.findViewById(R.id.poster);
        }
    }
}
