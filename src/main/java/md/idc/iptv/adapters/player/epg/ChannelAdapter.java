/*
 * Shows each channel as a legacy_player_row with its name and icon. The icon is loaded with Glide
 * from an absolute or host-relative path, and it is hidden when the channel has none. Rows are
 * inflated and sized only when none is offered for reuse, so every call must reset all per-channel
 * state.
 */
package md.idc.iptv.adapters.player.epg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.Channel;

/**
 * The channels of a group on the player overlay's second page: icon and name.
 */
public class ChannelAdapter extends BasePlayerAdapter<Channel> {

    public ChannelAdapter(Context context, List<Channel> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflateView(R.layout.legacy_player_row, parent);
            recalculateItemHeight(convertView, parent);
        }
        Channel channel = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(channel.getName());
        ImageView icon = convertView.findViewById(R.id.channel_icon);
        // Made visible again on each call, because a reused row may have hidden the icon for an
        // earlier channel that had none.
        icon.setVisibility(View.VISIBLE);
        if (channel.getIcon() != null) {
            // A path starting with "http" is loaded as it stands. Any other path is appended to
            // IdcApp.getHost(), so "/img/5.png" becomes the host followed by "/img/5.png".
            Glide.with(getContext()).load(channel.getIcon().startsWith("http") ? channel.getIcon() : IdcApp.getHost() + channel.getIcon()).into(icon);
        } else {
            // The drawable is cleared so a reused row does not keep the last channel's icon.
            // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
            icon.setImageDrawable(null);
            icon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
