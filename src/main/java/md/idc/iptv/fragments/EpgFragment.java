/*
 * Shows one channel's programme guide for a single day and starts playback of a chosen programme.
 * setupFragment reads the channel id and day, builds the views and calls getEpg. getEpg and
 * requestEpg fetch that day's guide from the server; on success changeEpg refills the shared item
 * list and switches between the list and the empty view. While the fragment is resumed,
 * mEpgRunnable redraws the list once a minute. epgItemClick copies the chosen programme's times
 * onto mChannel, decides between live and archive playback, and requests a stream URL that is
 * passed to processUrl.
 */
package md.idc.iptv.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.adapters.EpgAdapter;
import md.idc.iptv.controlles.DB;
import md.idc.iptv.controlles.EpgController;
import md.idc.iptv.controlles.ParentController;
import md.idc.iptv.controlles.TimeController;
import md.idc.iptv.entities.Channel;
import md.idc.iptv.entities.Epg;
import md.idc.iptv.entities.FavoriteChannel;
import md.idc.iptv.entities.login.ChannelUrl;
import md.idc.iptv.entities.realm.EpgItemRealm;
import md.idc.iptv.entities.realm.EpgRealm;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.StreamUtil;
import md.idc.iptv.view.date.DayScrollDatePicker;
import md.idc.iptv.view.date.OnDateSelectedListener;

import org.joda.time.LocalDateTime;

public class EpgFragment extends BaseFragment {

    private RecyclerView mContainer;
    private Channel mChannel;
    /**
     * Shared with EpgAdapter and refilled in place by changeEpg; epgItemClick indexes it by list
     * position, so it must match what the adapter shows.
     */
    private ArrayList<EpgItemRealm> mListItems;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ViewSwitcher mViewSwitcher;
    private static final String TAG = "EpgFragment";
    private Menu mMenu;
    /**
     * Day string sent as the "day" parameter. requestEpg updates it only after a successful
     * response, so refresh and saved state keep the last day that actually loaded.
     */
    private String mDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epg_layout, container, false);
        setHasOptionsMenu(true);
        setupFragment(view, savedInstanceState);
        return view;
    }

    /**
     * Needs arguments holding a "channel" id and a "date"; without a bundle it navigates back and
     * builds nothing. It always ends with a network load of mDate.
     */
    public void setupFragment(View view, Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().onBackPressed();
            return;
        }
        mHandler = new Handler();
        mListItems = new ArrayList<>();
        // A saved day takes priority over the argument, so after recreation the screen shows the
        // day last loaded rather than the day it was opened with.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("date"))) {
            mDate = savedInstanceState.getString("date");
        } else {
            mDate = bundle.getString("date");
        }

        mChannel = DB.getChannel(bundle.getInt("channel"));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mChannel.getName());
        initDateView(view);
        mViewSwitcher = (ViewSwitcher) view.findViewById(R.id.view_switcher);
        mViewSwitcher.setInAnimation(getActivity(), R.anim.fade_in);
        mViewSwitcher.setOutAnimation(getActivity(), R.anim.fade_out);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // Pull-to-refresh reloads the day currently shown.
                requestEpg(mDate);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.darkorange, R.color.orange);
        mContainer = (RecyclerView) view.findViewById(R.id.epg_list);
        EpgAdapter adapter = new EpgAdapter(this, mListItems, mChannel.hasArchive());
        mContainer.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mContainer.setAdapter(adapter);
        mContainer.setItemAnimator(new FadeInAnimator());
        mContainer.getItemAnimator().setAddDuration(200);
        getEpg(mDate, null);
    }

    private void initDateView(View root) {
        DayScrollDatePicker datePicker = (DayScrollDatePicker) root.findViewById(R.id.date_picker);
        // The picker is bounded around the initial day, from 14 days before to 7 days after. For
        // example, if the start day is the 20th of a month, the range runs from the 6th to the
        // 27th.
        long timeFromDate = EpgController.getTimeFromDate(mDate);
        LocalDateTime localDateTime = new LocalDateTime(timeFromDate);
        datePicker.setStartDate(localDateTime.minusDays(14).toLocalDate());
        datePicker.setEndDate(localDateTime.plusDays(7).toLocalDate());
        datePicker.getSelectedDate(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@Nullable Date date) {
                if (date != null) {
                    // A null selection is ignored; getEpg turns the chosen Date into the request's
                    // day string.
                    getEpg(null, date);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("date", mDate);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.epg_menu, menu);
        mMenu = menu;
        updateMenu();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorite) {
            // The checked state is flipped before the icon is chosen, so the icon shows the new
            // state. Checking calls updateFavoriteChannel with whatever record DB already holds;
            // unchecking removes that record.
            item.setChecked(!item.isChecked());
            item.setIcon(item.isChecked() ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
            FavoriteChannel favorite = DB.getFavoriteChannel(mChannel.getId());
            if (item.isChecked()) DB.updateFavoriteChannel(mChannel.getId(), favorite);
            else DB.removeFavoriteChannel(favorite);
        }
        // Returning false leaves the item unconsumed, so the activity and other fragments still
        // get it.
        return false;
    }

    @Override
    public void onResume() {
        // If more than 60 s have passed since the last redraw, the redraw runs at once; otherwise
        // it waits a full 60 s. For example, if the last redraw was 30 s ago, the next one comes
        // 60 s from now, not 30 s.
        long time = TimeController.getTime() - mLastUpdate;
        mHandler.postDelayed(mEpgRunnable, time > 60000 ? 0 : 60000);
        updateMenu();
        super.onResume();
    }

    @Override
    public void onPause() {
        // mEpgRunnable reposts itself, so it must be removed here or it would keep redrawing a
        // paused screen.
        mHandler.removeCallbacks(mEpgRunnable);
        super.onPause();
    }

    /**
     * Syncs the favourite item's checked state and icon with DB. It does nothing until
     * onCreateOptionsMenu has stored mMenu, which is why both that method and onResume call it.
     */
    private void updateMenu() {
        if (mMenu != null) {
            MenuItem favoriteMemu = mMenu.findItem(R.id.favorite);
            FavoriteChannel favorite = DB.getFavoriteChannel(mChannel.getId());
            favoriteMemu.setChecked(favorite != null);
            favoriteMemu.setIcon(favoriteMemu.isChecked() ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
        }
    }

    public void epgItemClick(int position, boolean isTabletClicked) {
        long currentTime = TimeController.getTimeSeconds();
        // A channel without archive only proceeds when isTabletClicked is true.
        if (!mChannel.hasArchive() && !isTabletClicked) return;
        // This compares against the programme start already stored on mChannel, before it is
        // overwritten below.
        if (currentTime < mChannel.getEpgStart()) {
            IdcApp.showToast(getString(R.string.show_is_not_recorded));
            return;
        }
        final SharedPreferences preferences = IdcApp.getPrefs();
        // When a parental dialog is shown, nothing else is done for this click.
        if (ParentController.showParentDialogIfNeeded(this, mChannel, preferences)) {
            return;
        }
        EpgItemRealm epg = mListItems.get(position);
        // A programme ends where the next one starts; the last programme of the day is given one
        // hour. For example, a last item starting at 1000 gets an end of 4600.
        long epgEnd = position + 1 < mListItems.size() ?
                mListItems.get(position + 1).getUtStart() :
                epg.getUtStart() + 3600;
        if (epg.getUtStart() > currentTime) {
            IdcApp.showToast(getActivity(), getString(R.string.show_is_not_recorded));
            return;
        }
        mChannel.setEpgProgname(epg.getProgramName());
        mChannel.setEpgStart(epg.getUtStart());
        mChannel.setEpgEnd(epgEnd);
        // Playback is live when the channel has no archive. With an archive it is live only if the
        // stream type contains "http", the current time falls inside the programme, and fewer than
        // StreamUtil.getDelay() seconds have passed since its start. Otherwise archive playback is
        // requested.
        boolean isLive = !mChannel.hasArchive() || (getContentType().contains("http") && (currentTime > mChannel.getEpgStart() && currentTime < mChannel.getEpgEnd() && (currentTime < mChannel.getEpgStart() + StreamUtil.getDelay())));
        mChannel.setLive(isLive);
        final HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(mChannel.getId()));
        // "gmt" gives the archive start time and is sent only for non-live playback.
        if (!isLive) params.put("gmt", String.valueOf(epg.getUtStart()));
        if (preferences.contains("protectedPass"))
            params.put("protect_code", preferences.getString("protectedPass", ""));
        IdcTvRequest<ChannelUrl> channelRequest = new IdcTvRequest<>(ConnectionHelper.getChannelUrl(), ChannelUrl.class, params, new IdcTvRequest.Listener<ChannelUrl>() {
            @Override
            public void onResponse(ChannelUrl response, IdcTvRequest channelUrlIdcTvRequest) {
                mSwipeRefreshLayout.setRefreshing(false);
                processUrl(response, mChannel, channelUrlIdcTvRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(EpgFragment.this, error, mSwipeRefreshLayout);
            }
        });
        IdcApp.getInstance().addToRequestQueue(channelRequest, "get_channel_url");
    }

    /**
     * Falls back to "hls" when reading the setting throws. "hls" does not contain "http", so the
     * live check above then treats archive channels as non-live.
     */
    private String getContentType() {
        try {
            return IdcApp.getInstance().getSettings().getStreamStandard().getValue();
        } catch (Exception ignored) {
            return "hls";
        }
    }

    @Override
    protected HashMap<String, String> getParams(Channel channel, String date) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("day", date);
        map.put("cid", String.valueOf(channel.getId()));
        return map;
    }

    /**
     * Shows the refresh spinner, then requests one day's guide for the channel. A server-level
     * error in the body is handled by requestKartinaError before anything changes; transport
     * errors go to requestError. Both receive the swipe layout.
     */
    private void requestEpg(final String day) {
        mSwipeRefreshLayout.setRefreshing(true);
        final IdcTvRequest<Epg> epgRequest = new IdcTvRequest<>(ConnectionHelper.getEpgUrl(),
                Epg.class,
                getParams(new Channel(mChannel.getId()), day),
                new IdcTvRequest.Listener<Epg>() {
                    @Override
                    public void onResponse(Epg response, IdcTvRequest epgIdcTvRequest) {
                        if (ErrorHelper.requestKartinaError(EpgFragment.this, response.getError(), epgIdcTvRequest, mSwipeRefreshLayout))
                            return;
                        mDate=day;
                        RealmList<EpgItemRealm> epgItemRealms = new RealmList<>();
                        epgItemRealms.addAll(response.getEpg());
                        EpgRealm epgRealm = new EpgRealm(mChannel.getId(), mDate, epgItemRealms);
                        changeEpg(epgRealm);
                        // Empty results are shown but not written to DB, so an empty answer does
                        // not overwrite stored items.
                        if (!epgItemRealms.isEmpty()) DB.updateEpg(epgRealm);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.requestError(EpgFragment.this, error, mSwipeRefreshLayout);
                    }
                });
        IdcApp.getInstance().addToRequestQueue(epgRequest, "epg");
    }

    private void getEpg(String day, Date date) {
        // A picked Date takes priority over the day string.
        requestEpg(date != null ? EpgController.getParamDate(date) : day);
    }

    private boolean hasEpg(EpgRealm epg) {
        // True only for a non-null guide with at least one item.
        return epg != null && !epg.getEpgItems().isEmpty();
    }

    private EpgRealm hasEpg(String day, long channelId) {
        return DB.getEpg(channelId, day);
    }

    /**
     * The ViewSwitcher holds the list and the empty view. showNext runs only when the wrong child
     * is visible, so repeated calls with the same kind of data do not flip back and forth.
     */
    private void changeEpg(EpgRealm epg) {
        mListItems.clear();
        mListItems.addAll(epg.getEpgItems());
        ((EpgAdapter) mContainer.getAdapter()).setData(mListItems);
        if (epg.getEpgItems().isEmpty()) {
            if (mViewSwitcher.getCurrentView().getId() == R.id.swipe_refresh_layout)
                mViewSwitcher.showNext();
        } else {
            if (mViewSwitcher.getCurrentView().getId() == R.id.empty_view)
                mViewSwitcher.showNext();
        }
    }

    private Runnable mEpgRunnable = new Runnable() {
        @Override
        public void run() {
            // Records the redraw time that onResume uses to decide the first delay, reschedules
            // itself for 60 s, and redraws the rows without fetching new data.
            mLastUpdate = TimeController.getTime();
            mHandler.postDelayed(this, 60000);
            mContainer.getAdapter().notifyDataSetChanged();
        }
    };

}
