/*
 * Binds Ivi VOD items into the row layout of the base list adapter. Each row gets an HTML-decoded
 * title and description and a Glide-loaded poster. A click passes the poster view and the current
 * item to the pick listener.
 */
package md.idc.iptv.adapters.ivi;

import androidx.core.view.ViewCompat;
import android.text.Html;
import android.view.View;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import md.idc.iptv.adapters.BaseVodListAdapter;
import md.idc.iptv.entities.ivi.IviVodItem;
import md.idc.iptv.listeners.ItemPickListener;

public class IviVodListAdapter extends BaseVodListAdapter<IviVodItem> {

    public IviVodListAdapter(ItemPickListener<IviVodItem> listener, ArrayList<IviVodItem> items) {
        super(listener, items);
    }

    @Override
    public void onBindViewHolder(final BaseVodListAdapter.ViewHolder holder, int position) {
        final IviVodItem item = getItem(position);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up by its position at click time, so a row that has moved
                // since binding still reports the right item.
                mListener.onItemPick(holder.poster, getItem(holder.getAdapterPosition()));
            }
        });
        holder.name.setText(Html.fromHtml(item.getTitle()));
        holder.description.setText(Html.fromHtml(item.getDescription()));
        // The name is unique per position, for example "3_image", so a shared-element transition
        // can find this poster.
        ViewCompat.setTransitionName(holder.poster, String.valueOf(position) + "_image");
        Glide.with(holder.container.getContext())
                .load(item.getPoster())
                .into(holder.poster);
    }
}
