/*
 * Browse screen of live TV channels. It downloads the channel list grouped by category, saves it
 * to the local database, puts a Favorites group built from the stored favorite ids first, and
 * shows each group as a row of channel cards. The loaded TVItem is kept across recreation in the
 * saved state bundle, so a restored fragment redraws from memory and does not fetch again.
 * Clicking a channel first passes the parental check, then requests a stream URL, live or
 * time-shifted depending on settings, and hands the reply to the player controller. On resume, the
 * list is either fetched again when a reload flag is set, or only its Favorites group is rebuilt.
 */
package md.idc.iptv.tv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.controlles.DB;
import md.idc.iptv.controlles.ParentController;
import md.idc.iptv.controlles.PlayerController;
import md.idc.iptv.controlles.PreferencesController;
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

public class TVLiveFragment extends BaseBrowseFragment {

    private static final String TAG = "TVLiveFragment";
    private static final String TV_DATA = "tvData";
    /**
     * Serves both as the list index of the Favorites group and as the group id that marks it; the
     * code expects Favorites, when present, to be first.
     */
    private static final int FAVORITE_GROUP = 0;

    /**
     * Last channel list from the server, with Favorites at index 0; null until the first response
     * arrives or a saved copy is restored.
     */
    private TVItem tvItem;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey(TV_DATA)) {
            tvItem = savedInstanceState.getParcelable(TV_DATA);
        }

        initTitle();

        setupUIElements();
        setupEventListeners();
        update();
    }

    protected void initTitle() {
        setTitle(getString(R.string.channels));
    }

    /**
     * Rebuilds the Favorites group in place. With no stored favorites, an existing group 0 is
     * removed, and the rows are redrawn only in that case and only if needCallLoadData is set.
     * Otherwise the group is inserted if missing, refilled with matching channels, sorted and
     * optionally redrawn. A null or empty list is left untouched, which covers the case where
     * nothing has loaded yet.
     */
    private void updateFavorites(boolean needCallLoadData, ArrayList<Group> channelsList) {
        if (channelsList != null && !channelsList.isEmpty()) {
            RealmResults<FavoriteChannel> favoriteChannelsIds = DB.getFavoriteChannels();
            if (favoriteChannelsIds == null || favoriteChannelsIds.isEmpty()) {
                // The id is checked, not just the position, so a normal category at index 0 is
                // never dropped.
                if (channelsList.get(FAVORITE_GROUP).getId() == FAVORITE_GROUP) {
                    channelsList.remove(FAVORITE_GROUP);
                    if (needCallLoadData) {
                        loadData();
                    }
                }
                return;
            }
            if (channelsList.get(0).getId() != FAVORITE_GROUP) {
                channelsList.add(FAVORITE_GROUP, DB.getFavoriteGroup(getActivity()));
            }
            // Cleared before refilling so that repeated calls do not duplicate entries.
            channelsList.get(FAVORITE_GROUP).getChannels().clear();
            for (FavoriteChannel favoriteChannel : favoriteChannelsIds) {
                // Matching is by channel id across all groups; favorite ids with no matching
                // channel are skipped.
                Channel ch = findFavoriteChannel(channelsList, favoriteChannel);
                if (ch != null) {
                    channelsList.get(FAVORITE_GROUP).getChannels().add(ch);
                }
            }
            IdcApp.SortChannelList(channelsList.get(FAVORITE_GROUP).getChannels());
            if (needCallLoadData) {
                loadData();
            }
        }
    }

    /**
     * Linear search that returns the first channel whose id matches, or null.
     */
    private Channel findFavoriteChannel(ArrayList<Group> channelsList, FavoriteChannel id) {
        for (Group group : channelsList) {
            for (Channel c : group.getChannels()) {
                if (id.getIdChannel() == c.getId()) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Builds a new rows adapter from tvItem on every call, so tvItem must be non-null here. Header
     * ids are group indices, so the Favorites row gets id 0.
     */
    private void loadData() {
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        // One presenter instance is shared by every row.
        CardTVLivePresenter cardPresenter = (CardTVLivePresenter) getPresenter();
        for (int i = 0; i < tvItem.getGroups().size(); i++) {
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
            for (int u = 0; u < tvItem.getGroups().get(i).getChannels().size(); u++) {
                listRowAdapter.add(tvItem.getGroups().get(i).getChannels().get(u));
            }
            HeaderItem headerItem = new HeaderItem(i, tvItem.getGroups().get(i).getName());
            rowsAdapter.add(new ListRow(headerItem, listRowAdapter));
        }
        setAdapter(rowsAdapter);
    }

    @Override
    protected Presenter getPresenter() {
        return new CardTVLivePresenter();
    }


    @Override
    public void onResume() {
        // The reload flag is cleared as soon as the request is queued, not when it succeeds, so a
        // failed fetch is not repeated on the next resume.
        if (PreferencesController.getBooleanValue(R.string.channels_reload)) {
            updateChannels();
            PreferencesController.setValue(R.string.channels_reload, false);
        } else {
            // With no data yet, an empty list is passed, which updateFavorites ignores.
            updateFavorites(true, tvItem == null ? new ArrayList<Group>() : tvItem.getGroups());
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (tvItem != null) {
            outState.putParcelable(TV_DATA, tvItem);
        }
        super.onSaveInstanceState(outState);
    }

    private void update() {
        if (tvItem == null) {
            updateChannels();
        } else {
            loadData();
        }

        // On first run, the auto_in key is written as true in the IdcTv preferences; an existing
        // value is never overwritten.
        SharedPreferences sPref = getActivity().getSharedPreferences("IdcTv", Context.MODE_PRIVATE);
        if (!sPref.contains(getString(R.string.auto_in_key))) {
            SharedPreferences.Editor editor = sPref.edit();
            editor.putBoolean(getString(R.string.auto_in_key), true).apply();
        }

    }

    private void updateChannels() {
        updateChannels(true);
    }

    private void updateChannels(boolean showProgress) {
        // Returns early when the fragment is not attached, since the request callbacks use the
        // host activity.
        if (!isAdded()) return;
        Map<String, String> params = new HashMap<>();
        params.put("icon", "1");

        if (showProgress) {
            showProgress();
        }

        IdcTvRequest<TVItem> iptvListRequest = new IdcTvRequest<>(
                ConnectionHelper.getChannelsListUrl(),
                TVItem.class, params,
                new IdcTvRequest.Listener<TVItem>() {
                    @Override
                    public void onResponse(TVItem tvItemResponse, IdcTvRequest request) {
                        if (ErrorHelper.requestKartinaError(TVLiveFragment.this, tvItemResponse.getError(), request)) {
                            return;
                        }
                        // The reply is saved to the database before the Favorites group is
                        // inserted into its list.
                        DB.updateTVItem(new TVItemRealm(tvItemResponse));
                        tvItem = tvItemResponse;
                        // Favorites is always inserted first; updateFavorites then removes it when
                        // there are no favorites or fills it. False skips its redraw because
                        // loadData follows.
                        tvItem.getGroups().add(0, DB.getFavoriteGroup(TVLiveFragment.this.getActivity()));
                        updateFavorites(false, tvItem.getGroups());

                        loadData();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(TVLiveFragment.this, error);
            }
        });

        IdcApp.getInstance().addToRequestQueue(iptvListRequest, "channels");

    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof Channel) {
                onChildClick((Channel) item);
            }
        }
    }

    public void onChildClick(final Channel channel) {
        // When the parent dialog is shown, no URL request is made here.
        if (ParentController.showParentDialogIfNeeded(this, channel, IdcApp.getPrefs())) {
            return;
        }
        showProgress();
        HashMap<String, String> params = getParams(channel);
        Settings settings = IdcApp.getSettings();
        // Any time-shift value other than "0" makes the request time-shifted: the channel is
        // marked not live and its EPG start time is sent as gmt.
        if (settings != null && !settings.getTimeShift().getValue().equals("0")) {
            channel.setLive(false);
            params.put("gmt", String.valueOf(channel.getEpgStart()));
        } else {
            channel.setLive(true);
        }

        IdcTvRequest<ChannelUrl> getUrlRequest = new IdcTvRequest<>(
                ConnectionHelper.getChannelUrl(),
                ChannelUrl.class,
                params,
                new IdcTvRequest.Listener<ChannelUrl>() {
                    @Override
                    public void onResponse(ChannelUrl response, IdcTvRequest request) {
                        // The player controller gets the URL reply along with the channel, whose
                        // live flag was set above.
                        PlayerController.processUrl(TVLiveFragment.this, response, channel, request);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.requestError(TVLiveFragment.this, error);
                    }
                }
        );

        IdcApp.getInstance().addToRequestQueue(getUrlRequest, "get_channel_url");
    }

    protected HashMap<String, String> getParams(Channel channel) {
        // The stored protection code, or an empty string when none is saved, is sent with every
        // channel URL request.
        String protectCode = IdcApp.getPrefs().getString("protectedPass", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(channel.getId()));
        params.put("protect_code", protectCode);
        return params;
    }

    private void setupEventListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    /**
     * Selection changes are received but do nothing.
     */
    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
        }
    }

}
