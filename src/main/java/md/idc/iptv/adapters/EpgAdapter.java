/*
 * Shows EPG programme entries in a RecyclerView from its own copy of the list, treating each entry
 * as running until the next entry starts. While binding a row it compares the entry's start with
 * the current time from TimeController to decide whether it is live or, when the record feature is
 * enabled, recordable. setData replaces the list through a DiffUtil pass so only changed rows are
 * redrawn, and row clicks go back to the owning EpgFragment with the position and the live flag.
 */
package md.idc.iptv.adapters;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import md.idc.iptv.R;
import md.idc.iptv.controlles.EpgController;
import md.idc.iptv.controlles.TimeController;
import md.idc.iptv.entities.realm.EpgItemRealm;
import md.idc.iptv.fragments.EpgFragment;
import md.idc.iptv.util.EpgItemDiffCallback;

public class EpgAdapter extends RecyclerView.Adapter<EpgAdapter.ViewHolder> {

    private final ArrayList<EpgItemRealm> mItems;
    private final EpgFragment mFragment;
    private final boolean mHasRecord;

    public EpgAdapter(EpgFragment fragment, final ArrayList<EpgItemRealm> epgItems, boolean hasFeatureRecord) {
        // The list is copied, so later changes to the caller's list do not reach the adapter
        // unless they come through setData.
        this.mItems = new ArrayList<>(epgItems);
        this.mFragment = fragment;
        this.mHasRecord = hasFeatureRecord;
    }

    /**
     * Resets adapter data. EPG items will be cleared.
     */
    public void resetAdapter() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Sets new data for adapter. Items calculate by {@link DiffUtil}
     *
     * @param newItems new data
     */
    public void setData(final ArrayList<EpgItemRealm> newItems) {
        // The diff has to be computed before mItems is cleared, because the callback was given
        // this same list object as the old contents.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new EpgItemDiffCallback(mItems, newItems));
        mItems.clear();
        mItems.addAll(newItems);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        long currentTime = TimeController.getTimeSeconds();

        // The record marker needs all three conditions: the feature is enabled, the programme has
        // already started, and it started within the last 14 days, for example with now =
        // 2,000,000 s only starts after 790,400 s qualify.
        holder.record.setVisibility(mHasRecord
                && mItems.get(position).getUtStart() < currentTime
                && mItems.get(position).getUtStart() > (currentTime - TimeUnit.DAYS.toSeconds(14)) ?
                View.VISIBLE : View.GONE);

        // A row is live when now falls strictly between its start and the next row's start, so the
        // last row can never be live; a live row hides the record marker set just above.
        if (position < mItems.size() - 1
                && currentTime > mItems.get(position).getUtStart()
                && currentTime < mItems.get(position + 1).getUtStart()) {
            holder.record.setVisibility(View.GONE);
            holder.live.setVisibility(View.VISIBLE);
        } else holder.live.setVisibility(View.GONE);

        holder.name.setText(mItems.get(position).getProgramName());
        holder.start.setText(EpgController.convertToTime(mItems.get(position).getUtStart()));
        // Duration is the gap to the next entry's start, so the final entry has no end and shows a
        // placeholder text instead.
        if (position < mItems.size() - 1)
            holder.duration.setText(EpgController.convertDuration(
                    mFragment.getActivity(),
                    mItems.get(position).getUtStart(),
                    mItems.get(position + 1).getUtStart()));
        else
            holder.duration.setText(mFragment.getString(R.string.min_empty));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, and the
                // live flag comes from the view's current visibility.
                mFragment.epgItemClick(holder.getAdapterPosition(), holder.live.getVisibility() == View.VISIBLE);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView start;
        public TextView duration;
        public TextView live;
        public View record;
        public View container;

        public ViewHolder(View itemView) {
            super(itemView);

            container = itemView;
            name = itemView.findViewById(R.id.name);
            start = itemView.findViewById(R.id.start);
            duration = itemView.findViewById(R.id.duration);
            live = itemView.findViewById(R.id.live);
            record = itemView.findViewById(R.id.record);
        }
    }
}
