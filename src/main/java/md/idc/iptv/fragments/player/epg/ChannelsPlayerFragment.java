/*
 * Shows every channel as one flat list: the channels of each group in order, with the overlay's
 * favorite channels prepended. A click tells the overlay at once which channel was chosen. A
 * selection change is debounced by 500 ms on the overlay's handler, so moving quickly through the
 * list reports only the last row. notifyCategoryClicked turns a group index into a list offset.
 * onShown reloads the list and highlights the playing channel.
 */
package md.idc.iptv.fragments.player.epg;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import md.idc.iptv.R;
import md.idc.iptv.adapters.player.epg.BasePlayerAdapter;
import md.idc.iptv.adapters.player.epg.ChannelAdapter;
import md.idc.iptv.entities.Channel;
import md.idc.iptv.entities.Group;
import md.idc.iptv.entities.TVItemRealm;

public class ChannelsPlayerFragment extends BasePlayerFragment<Channel> {
    private static final String TAG = "ChannelsPlayerFragment";

    @Override
    protected BasePlayerAdapter<Channel> getAdapter() {
        return new ChannelAdapter(getContext(), getChannels());
    }

    @Override
    protected AdapterView.OnItemClickListener getClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose view has the id channel_container react to clicks.
                if (view.getId() == R.id.channel_container) {
                    final Channel channel = ((Channel) mContainer.getAdapter().getItem(position));
                    // The position is passed one-based, so the first row is reported as 1.
                    getPlayerFragment().onChannelClicked(channel, position + 1);
                }
            }
        };
    }

    private Runnable getSelectableRunnable(final int position) {
        return new Runnable() {
            @Override
            public void run() {
                // The runnable fires 500 ms later, when the fragment may already be detached; in
                // that case nothing is reported.
                if (!isAdded())
                    return;
                final Channel channel = ((Channel) mContainer.getAdapter().getItem(position));
                getPlayerFragment().onChannelSelected(channel, position + 1);
            }
        };
    }

    @Override
    protected AdapterView.OnItemSelectedListener getSelectListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (view.getId() == R.id.channel_container) {
                    // removeCallbacksAndMessages(null) clears everything pending on the overlay's
                    // handler, not only runnables posted from this list. Only the last selection
                    // within 500 ms reaches onChannelSelected.
                    getPlayerFragment().getHandler().removeCallbacksAndMessages(null);
                    getPlayerFragment().getHandler().postDelayed(getSelectableRunnable(position), 500);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    private ArrayList<Channel> getChannels(TVItemRealm channelsInfo) {
        ArrayList<Channel> items = new ArrayList<>();
        // Requires a non-null channelsInfo.
        final List<Channel> favCh = getPlayerFragment().getFavChannels();

        for (Group item : channelsInfo.getGroups()) {
            items.addAll(item.getChannels());
        }

        if (favCh != null) {
            // Favorites are prepended, so a favorite channel appears twice: once at the top and
            // once in its own group.
            items.addAll(0, favCh);
        }

        return items;
    }

    private ArrayList<Channel> getChannels() {
        TVItemRealm channelsInfo = getPlayerFragment().getChannelsInfo();
        return channelsInfo != null ? getChannels(channelsInfo) : new ArrayList<Channel>();
    }

    public void notifyChannelsChanged(TVItemRealm channels, Channel channel) {
        if (mAdapter != null) {
            mAdapter.loadChanges(getChannels(channels));
        }
    }

    public void notifyCategoryClicked(List<Group> group, int position) {
        // Sums the sizes of the groups before the clicked one. Example: groups of 3, 5 and 2
        // channels with position 2 give offset 8. The offset is right only while the group list
        // has the same order and sizes as this flat list, favorites included.
        int itemPosition = 0;
        for (int i = 0; i < position; i++) {
            itemPosition += group.get(i).getChannels().size();
        }
        mContainer.setSelection(itemPosition);
    }

    public void onShown(TVItemRealm channel, Channel selectedChannel) {
        final ArrayList<Channel> channels = channel != null ? getChannels(channel) : new ArrayList<Channel>();
        mAdapter.loadChanges(channels);
        for (Channel channel1 : channels) {
            // Requires a non-null selectedChannel. The first match wins, so a favorite channel is
            // highlighted in the favorites block at the top.
            if (channel1.getId() == selectedChannel.getId()) {
                int pos = channels.indexOf(channel1);
                mContainer.setSelectionFromTop(pos, 0);
                mContainer.setItemChecked(pos, true);
                // Posting the delayed selection here also reports the shown channel to the overlay
                // through onChannelSelected.
                getPlayerFragment().getHandler().removeCallbacksAndMessages(null);
                getPlayerFragment().getHandler().postDelayed(getSelectableRunnable(pos), 500);
                return;
            }
        }

    }
}
