/*
 * Binds VOD items into the shared movie row layout: HTML-decoded name and description, a poster
 * loaded with Glide, and a per-position transition name on the poster. Clicks hand the poster view
 * and the clicked item to the listener.
 */
package md.idc.iptv.adapters;

import androidx.core.view.ViewCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import md.idc.iptv.IdcApp;
import md.idc.iptv.entities.VodItem;
import md.idc.iptv.listeners.ItemPickListener;

public class VodListAdapter extends BaseVodListAdapter<VodItem> {

    public VodListAdapter(ItemPickListener<VodItem> listener, ArrayList<VodItem> items) {
        super(listener, items);
    }

    @Override
    public void onBindViewHolder(final BaseVodListAdapter.ViewHolder holder, int position) {
        final VodItem vodItem = getItem(position);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up by the holder's position at click time, not the one
                // captured when binding.
                mListener.onItemPick(holder.poster, getItem(holder.getAdapterPosition()));
            }
        });

        holder.name.setText(Html.fromHtml(vodItem.getName()));
        holder.description.setText(Html.fromHtml(vodItem.getDescription()));
        // The transition name is unique per position, such as "3_image", so the picked poster can
        // be matched in a shared-element transition.
        ViewCompat.setTransitionName(holder.poster, String.valueOf(position) + "_image");

        if (position < getItemCount()) {
            String link = vodItem.getPosterLink();
            // An empty poster link falls back to the poster field, and a value not starting with
            // "http" is treated as relative, so "/img/a.jpg" becomes the host plus "/img/a.jpg".
            if (TextUtils.isEmpty(link)) link = vodItem.getPoster();
            if (!link.startsWith("http")) link = IdcApp.getHost() + link;

            Glide.with(holder.container.getContext())
                    .load(link)
                    .into(holder.poster);
        }
    }
}
