/*
 * Shows the channel groups in the player overlay, with an optional favorites group (id 0) kept at
 * the top. The groups come from the overlay's channel info. On every load the favorites group is
 * rebuilt from the favorites stored in DB, or dropped when there are none. A click is forwarded to
 * the overlay at once. A selection change is forwarded only after onShown has supplied the pager,
 * only after the first selection event has been skipped, and only while the pager shows page 0.
 * onShown reloads the groups and highlights the group that holds the playing channel.
 */
package md.idc.iptv.fragments.player.epg;

import android.annotation.SuppressLint;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import md.idc.iptv.IdcApp;
import md.idc.iptv.adapters.player.epg.BasePlayerAdapter;
import md.idc.iptv.adapters.player.epg.CategoryAdapter;
import md.idc.iptv.controlles.DB;
import md.idc.iptv.entities.Channel;
import md.idc.iptv.entities.FavoriteChannel;
import md.idc.iptv.entities.Group;
import md.idc.iptv.entities.TVItemRealm;

public class CategoriesPlayerFragment extends BasePlayerFragment<Group> {
    private static final String TAG = "CategoriesPlayerFragment";
    /**
     * Makes the selection listener skip its first onItemSelected event.
     */
    private boolean isCategoriesInitial = true;
    /**
     * Set by onShown; until then selection events are not forwarded.
     */
    private ViewPager vp = null;


    @Override
    protected BasePlayerAdapter<Group> getAdapter() {
        return new CategoryAdapter(getContext(), getGroups());
    }

    @SuppressLint("LongLogTag")
    @Override
    protected AdapterView.OnItemClickListener getClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlayerOverlayFragment playerFragment = getPlayerFragment();
                // A click passes true to onCategoryClicked; a selection passes false.
                playerFragment.onCategoryClicked(mAdapter.getItems(), true, position);
            }
        };
    }

    @SuppressLint("LongLogTag")
    @Override
    protected AdapterView.OnItemSelectedListener getSelectListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The flag is also cleared when vp is still null, so the first event received
                // before onShown consumes it.
                if (isCategoriesInitial || vp == null) {
                    isCategoriesInitial = false;
                    return;
                }
                // Selections are forwarded only while the pager is on its first page.
                if (vp.getCurrentItem() == 0) {
                    PlayerOverlayFragment playerFragment = getPlayerFragment();
                    playerFragment.onCategoryClicked(mAdapter.getItems(), false, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    private List<Group> getGroups() {
        TVItemRealm channelsInfo = getPlayerFragment().getChannelsInfo();
        return getGroups(channelsInfo);
    }

    private List<Group> getGroups(TVItemRealm channelsInfo) {
        // A null channel info yields an empty list instead of a null.
        return channelsInfo != null ? updateFavorites(false, channelsInfo.getGroups()) : new ArrayList<Group>();
    }

    public void notifyChannelsChanged(TVItemRealm channels, Channel channel) {
        if (mAdapter != null) {
            mAdapter.loadChanges(getGroups(channels));
        }
    }

    @SuppressLint("LongLogTag")
    public void onShown(TVItemRealm channel, Channel selectedChannel, ViewPager vp) {
        this.vp = vp;
        // Requires a non-null selectedChannel. Groups are scanned in order, so a playing channel
        // that is also a favorite highlights the favorites group at index 0, not its own group.
        List<Group> groups = getGroups(channel);
        mAdapter.loadChanges(groups);
        for (Group group : groups) {
            for (Channel channel1 : group.getChannels()) {
                if (channel1.getId() == selectedChannel.getId()) {
                    int pos = groups.indexOf(group);
                    mContainer.setSelectionFromTop(pos, 0);
                    mContainer.setItemChecked(pos, true);
                    // If no group contains the channel, the list keeps its current position and
                    // checked state.
                    return;
                }
            }
        }
    }

    @SuppressLint("LongLogTag")
    private List<Group> updateFavorites(boolean insertFav, List<Group> channels) {
        if (channels == null) {
            channels = new ArrayList<>();
        }
        if (channels.isEmpty()) {
            return channels;
        }
        // The list is copied so that inserting or removing the favorites group leaves the caller's
        // list alone; the Group objects are shared, though, so clearing group 0's channels changes
        // that Group object itself.
        List<Group> groups = new ArrayList<>(channels);
        RealmResults<FavoriteChannel> favoriteChannels = DB.getFavoriteChannels();
        // With no stored favorites, any existing favorites group (id 0) is dropped and the regular
        // groups are returned.
        if (favoriteChannels.isEmpty()) {
            if (groups.get(0).getId() == 0) {
                groups.remove(0);
            }
            return groups;
        }
        // The favorites group is inserted only if the first group is not already one, so repeated
        // calls do not add a second favorites group.
        if (groups.get(0).getId() != 0) {
            groups.add(0, DB.getFavoriteGroup(getActivity()));
        }
        // The favorites group's channels are cleared and rebuilt on every call, so channels
        // removed from the favorites do not linger.
        groups.get(0).getChannels().clear();
        for (FavoriteChannel favoriteChannel : favoriteChannels) {
            // Favorites are resolved against the loaded groups. Example: stored favorites with ids
            // 5 and 9, where only 5 appears in a group, give a favorites group with one channel.
            Channel favoriteChannel1 = findFavoriteChannel(groups, favoriteChannel);
            if (favoriteChannel1 != null) {
                groups.get(0).getChannels().add(favoriteChannel1);
            }
        }
        // The rebuilt favorites list is sorted in place with IdcApp.SortChannelList.
        IdcApp.SortChannelList(groups.get(0).getChannels());
        return groups;
    }

    /**
     * Returns the first channel in any group whose id equals the favorite's channel id, or null if
     * there is none. Group 0 was emptied before this lookup, so matches come from the regular
     * groups.
     */
    private Channel findFavoriteChannel(List<Group> groups, FavoriteChannel favCh) {
        for (Group group : groups) {
            for (Channel channel : group.getChannels()) {
                if (favCh.getIdChannel() == channel.getId()) {
                    return channel;
                }
            }
        }
        return null;
    }

    @Nullable
    public List<Channel> getFavoriteChannels() {
        Group group;
        if (!mAdapter.isEmpty() && (group = mAdapter.getItem(0)).getId() == 0) {
            return group.getChannels();
        }
        return null;
    }
}
