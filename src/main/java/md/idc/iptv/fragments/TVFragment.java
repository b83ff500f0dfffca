/*
 * Shows TV channels as expandable groups and starts playback or the EPG when a channel is tapped.
 * Channel data comes from a database cache less than a minute old, or else from ChannelController.
 * Favourites are then rebuilt as a group at index 0. A runnable on mHandler reloads the channels
 * every 60 seconds while the fragment is resumed, and onPause removes it. mLastUpdate records when
 * data was last taken, so that a resume can tell whether a reload is already due.
 */
package md.idc.iptv.fragments;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.adapters.TVExpandableAdapter;
import md.idc.iptv.controlles.Callback;
import md.idc.iptv.controlles.ChannelController;
import md.idc.iptv.controlles.DB;
import md.idc.iptv.controlles.ParentController;
import md.idc.iptv.controlles.PreferencesController;
import md.idc.iptv.controlles.TimeController;
import md.idc.iptv.entities.Channel;
import md.idc.iptv.entities.FavoriteChannel;
import md.idc.iptv.entities.Group;
import md.idc.iptv.entities.TVItem;
import md.idc.iptv.entities.TVItemRealm;
import md.idc.iptv.entities.login.ChannelUrl;
import md.idc.iptv.entities.login.Settings;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.Helper;

public class TVFragment extends BaseFragment {



    private static final String TAG = "TVFragment";
    private TVExpandableAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Reloads the channels and then reposts itself, giving a refresh every 60000 ms until onPause
     * removes it.
     */
    private Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            loadChannels();
            mHandler.postDelayed(this, 60000L);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tv_fragment, container,false);
        setupFragment(view);
        return view;
    }


    private void setupFragment(View rootView) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.tv_tab));

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                loadChannels();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.darkorange, R.color.orange);
        ExpandableListView expList = (ExpandableListView) rootView.findViewById(R.id.tv_exp_list);

        expList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only Channel children start playback, and returning false leaves the click
                // unconsumed.
                Object item = mAdapter.getChild(groupPosition, childPosition);
                if (item instanceof Channel)
                    onLiveClick((Channel) item);

                return false;
            }
        });
        // getGroups may start a network load, and its callback uses mAdapter, which is assigned
        // here from the cached groups or an empty list.
        mAdapter = new TVExpandableAdapter(this, getGroups());
        expList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        processResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mUpdateRunnable);
    }

    private ArrayList<Group> getGroups() {
        TVItemRealm map = DB.getTvItem();
        ArrayList<Group> groups = new ArrayList<>();

        // A cached item younger than 60000 ms is shown at once. Otherwise an empty list is
        // returned and loadChannels fills the adapter when the data arrives.
        if (map != null && TimeController.getTime() - map.getDateAdded() < 60000L) {
            groups.addAll(map.getGroups());
            mLastUpdate = TimeController.getTime();
        } else {
            Helper.showLoadingIfNeeded(getActivity(), true);
            loadChannels();
        }
        return groups;
    }

    private void processResume() {
        // A stored channels_reload flag forces an immediate reload; the flag is cleared first so
        // it applies to one resume only.
        boolean resume = PreferencesController.getBooleanValue(R.string.channels_reload);
        if (resume) {
            PreferencesController.setValue(R.string.channels_reload, false);
            mSwipeRefreshLayout.setRefreshing(true);
            loadChannels();
            mHandler.postDelayed(mUpdateRunnable, 60000L);
        } else {
            updateFavorites(true, mAdapter.getGroups());
            // The next update runs at once if more than 60000 ms have passed since the last
            // update, and after a full minute otherwise.
            mHandler.postDelayed(mUpdateRunnable, TimeController.getTime() - mLastUpdate > 60000L
                    ? 0L : 60000L);
        }
    }

    /**
     * The favourites group is recognised as the group at index 0 with id 0. It is removed when no
     * favourites are stored, or else inserted if missing and refilled from the stored favourites.
     */
    private void updateFavorites(boolean notify, ArrayList<Group> groups) {
        if (groups.isEmpty())
            return;
        RealmResults<FavoriteChannel> favs = DB.getFavoriteChannels();

        if (favs.isEmpty()) {
            if (groups.get(0).getId() == 0) {
                groups.remove(0);
                if (notify)
                    mAdapter.notifyDataSetChanged();
            }
            return;
        }else if (groups.get(0).getId() != 0) {
            final Group favoriteGroup = DB.getFavoriteGroup(getActivity());
            groups.add(0, favoriteGroup);
        }

        // The group is cleared before the lookup, so findFavoriteChannel only finds channel
        // objects in the regular groups, and each favourite matches its first channel with the
        // same id.
        groups.get(0).getChannels().clear();
        for (FavoriteChannel favoriteChannel : favs) {
            Channel channel = findFavoriteChannel(groups, favoriteChannel);
            if (channel != null)
                groups.get(0).getChannels().add(channel);
        }
        IdcApp.SortChannelList(groups.get(0).getChannels());

        // The adapter is notified only when the caller is showing the groups already held by the
        // adapter; loadChannels passes false and hands the list to mAdapter.update.
        if (notify)
            mAdapter.notifyDataSetChanged();
    }

    public void onEpgClick(Channel channel) {
        // The EPG date is the current day, formatted as day, month and two-digit year in the app's
        // locale.
        String date = new SimpleDateFormat("ddMMyy", IdcApp.getCurrentLocale())
                .format(TimeController.getTime());
        // The EPG opens only for video channels whose EPG start and end differ; any other channel
        // is ignored.
        if (channel.isVideo() && (channel.getEpgStart()!= channel.getEpgEnd())) {
            final Bundle bundle = new Bundle();
            bundle.putString("date", date);
            bundle.putInt("channel", channel.getId());
            showEpg(bundle);
        } else return;

    }

    private void showEpg(Bundle bundle) {
        EpgFragment fragment = new EpgFragment();
        fragment.setArguments(bundle);

        // Hides this fragment and puts the EPG in this fragment's own container, with a back-stack
        // entry so Back returns to the channel list.
        getFragmentManager().beginTransaction().hide(this).replace(getId(), fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    private void loadChannels() {
        // The timestamp is set when the request starts, not when it ends, so the 60-second checks
        // count from the request.
        mLastUpdate = TimeController.getTime();
        ChannelController.loadChannels(this, new Callback() {
            @Override
            public void onSuccess(TVItem item) {
                // A fresh favourites group is put at index 0 before updateFavorites fills it from
                // the new channel objects.
                item.getGroups().add(0, DB.getFavoriteGroup(getActivity()));
                updateFavorites(false, item.getGroups());
                mAdapter.update(item.getGroups());
            }
        }, mSwipeRefreshLayout);
    }

    private Channel findFavoriteChannel(ArrayList<Group> groups, FavoriteChannel fav) {
        for (Group group : groups) {
            for (Channel channel : group.getChannels()) {
                if (fav.getIdChannel() == channel.getId())
                    return channel;
            }
        }
        return null;
    }


    public void onLiveClick(final Channel channel) {

        // When the parental check shows its dialog, playback stops here and the dialog takes over.
        if (ParentController.showParentDialogIfNeeded(this, channel, IdcApp.getPrefs()))
            return;
            // On TV, video channels with an archive open the EPG so a programme can be picked,
            // instead of playing live.
            if (IdcApp.isTV() && channel.hasArchive() && channel.isVideo()) {
                onEpgClick(channel);
            } else {
                Helper.showLoadingIfNeeded(getActivity());
                HashMap<String, String> params = getParams(channel, null);
                Settings settings = IdcApp.getInstance().getSettings();
                // A time-shift setting other than "0" marks the channel as not live and requests
                // the stream from the current programme's EPG start time via gmt.
                if (settings != null && !settings.getTimeShift().getValue().equals("0")) {
                    channel.setLive(false);
                    params.put("gmt", String.valueOf(channel.getEpgStart()));
                } else
                    channel.setLive(true);

                IdcTvRequest<ChannelUrl> request = new IdcTvRequest<>(ConnectionHelper.getChannelUrl(),
                        ChannelUrl.class,
                        params, new IdcTvRequest.Listener<ChannelUrl>() {
                    @Override
                    public void onResponse(ChannelUrl model, IdcTvRequest request) {
                        // processUrl receives the response together with the channel, including
                        // the live flag set above.
                        processUrl(model, channel, request);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.requestError(TVFragment.this, error);
                    }
                });
                IdcApp.getInstance().addToRequestQueue(request, "get_channel_url");
            }
    }

    @Override
    protected HashMap<String, String> getParams(Channel item, String msg) {
        // The stored protectedPass is sent as protect_code on each channel request, and it is
        // empty when none is saved.
        String pswd = IdcApp.getPrefs().getString("protectedPass", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(item.getId()));
        params.put("protect_code", pswd);
        return params;
    }

}
