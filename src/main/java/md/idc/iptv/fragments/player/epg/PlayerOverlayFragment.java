/*
 * Runs the player's overlay: a three-page ViewPager, whose page indices 0, 1 and 2 hold the
 * categories, channels and EPG fragments, under a header with the channel icon, name and programme
 * line. The channel list comes from DB or, when absent, is loaded through ChannelController and
 * pushed into pages 0 and 1. EPG for one channel and day is requested over the network, cached in
 * DB when non-empty and handed to page 2. Clicking a channel or EPG item makes a copy of the
 * channel from DB, sets its stream type and live flag, runs the parental check and passes the copy
 * with a start time to the activity's onNewProgram. The methods share mChannel (the channel whose
 * EPG is shown), mInfoChannel (the channel last sent to play, restored in the header) and mDate
 * (the EPG day). Instances must come from newInstance, because onCreateView reads the channel
 * argument.
 */
package md.idc.iptv.fragments.player.epg;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import exo.PlayerChannelController;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.adapters.PlayerEpgAdapter;
import md.idc.iptv.controlles.Callback;
import md.idc.iptv.controlles.ChannelController;
import md.idc.iptv.controlles.DB;
import md.idc.iptv.controlles.EpgController;
import md.idc.iptv.controlles.ParentController;
import md.idc.iptv.controlles.PreferencesController;
import md.idc.iptv.controlles.TimeController;
import md.idc.iptv.entities.Channel;
import md.idc.iptv.entities.Epg;
import md.idc.iptv.entities.Group;
import md.idc.iptv.entities.TVItem;
import md.idc.iptv.entities.TVItemRealm;
import md.idc.iptv.entities.login.ChannelUrl;
import md.idc.iptv.entities.realm.EpgItemRealm;
import md.idc.iptv.entities.realm.EpgRealm;
import md.idc.iptv.listeners.BaseFragmentListener;
import md.idc.iptv.listeners.PlayerProgramListener;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.Helper;
import md.idc.iptv.util.MyCallback;
import md.idc.iptv.util.StreamUtil;

@SuppressWarnings("ConstantConditions")
public class PlayerOverlayFragment extends Fragment implements PlayerEpgListener, BaseFragmentListener {
    /**
     * Bundle key that newInstance writes and onCreateView reads; both must use the same key.
     */
    private static final String CHANNEL = "channel";
    protected TextView mChannelNumber;
    protected ImageView mChannelIcon;
    protected TextView mChannelName;
    protected TextView mChannelProgramme;
    protected Channel mChannel;
    protected ViewPager mViewPager;
    /**
     * Day whose EPG is shown, as a string from EpgController; each successful EPG response
     * overwrites it with the requested day.
     */
    protected String mDate;
    protected Handler mHandler = new Handler();
    protected TVItemRealm mTVItem;
    /**
     * Channel last sent to play; onHiddenChanged puts it back in the header after browsing other
     * channels.
     */
    private Channel mInfoChannel;
    private static final String TAG = "PlayerOverlayFragment";
    /**
     * Set by selectCurrentItems; while true, onChannelSelected keeps the playing day for the same
     * channel, and any other selection clears it.
     */
    private boolean saveDate = false;

    public Channel getChannel() {
        return mChannel;
    }

    /**
     * The host activity must implement PlayerProgramListener or this cast fails; callers treat the
     * result as seconds and multiply by 1000 for dates.
     */
    public long getCurrentPlayTime() {
        return ((PlayerProgramListener) getActivity()).getCurrentPlayTime();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);

        mChannelNumber = (TextView) view.findViewById(R.id.channel_number);
        mChannelIcon = (ImageView) view.findViewById(R.id.channel_icon);
        mChannelName = (TextView) view.findViewById(R.id.channel_name);
        mChannelProgramme = (TextView) view.findViewById(R.id.channel_programme);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        final PlayerEpgAdapter adapter = new PlayerEpgAdapter(getChildFragmentManager());
        adapter.setCallback(new EpgCallback());

        mViewPager.setAdapter(adapter);
        // Without the argument from newInstance, mChannel is null and the next line fails.
        mChannel = getArguments().getParcelable(CHANNEL);
        // Live channels open the EPG on today; archive playback opens it on the day its programme
        // started.
        mDate = EpgController.getDateFromUTC(mChannel.isLive() ? TimeController.getTime() : mChannel.getEpgStartMillis());
        // May be null here; the list then arrives asynchronously through loadChannels.
        mTVItem = getTVItem();
        if (!IdcApp.isLarge())
            view.findViewById(R.id.player_epg_info).setVisibility(View.GONE);
        mInfoChannel = mChannel;
        updateInfoView(mInfoChannel);
        return view;
    }

    public String getDate() {
        return mDate;
    }

    @Nullable
    private TVItemRealm getTVItem() {
        // The cached list is used as is; otherwise an async load starts and this returns null, so
        // callers must cope with null until the callback fills mTVItem.
        TVItemRealm tvItemRealm = DB.getTvItem();
        if (tvItemRealm != null) {
            return tvItemRealm;
        }
        loadChannels();
        return null;
    }

    @Nullable
    public TVItemRealm getChannelsInfo() {
        if (mTVItem == null) {
            mTVItem = getTVItem();
        }
        return mTVItem;
    }

    /**
     * On large screens the PlayerOverlayTVFragment subclass is created instead; both receive the
     * channel under the same key.
     */
    public static Fragment newInstance(Channel channel) {
        Fragment fragment;
        if (IdcApp.isLarge()) {
            fragment = new PlayerOverlayTVFragment();
        } else {
            fragment = new PlayerOverlayFragment();
        }
        Bundle data = new Bundle();
        data.putParcelable(CHANNEL, channel);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCategoryClicked(List<Group> groups, boolean changePage, int position) {
        if (changePage) {
            // Page 1 is the channels page, which then receives the chosen category.
            mViewPager.setCurrentItem(1, true);
        }
        ChannelsPlayerFragment chFragment = (ChannelsPlayerFragment) getAdapter().getFragment(1);
        if (chFragment != null) {
            chFragment.notifyCategoryClicked(groups, position);
        }
    }

    @Override
    public void onChannelSelected(Channel ch, int position) {
        // Acts only once the adapter reports all three pages. The day defaults to today; if ch has
        // the header channel's id and saveDate is still set, it becomes the day of the current
        // play position instead, e.g. a play time of 1,700,000,000 s is turned into a Date of
        // 1,700,000,000,000 ms.
        if (getAdapter().getCount() == 3) {
            mDate = EpgController.getParamDate(new Date(TimeController.getTime()));
            if (mInfoChannel != null) {
                if (ch != null) {
                    if (mInfoChannel.getId() == ch.getId() && this.saveDate)
                        mDate = EpgController.getParamDate(new Date(getCurrentPlayTime() * 1000L));
                    else
                        this.saveDate = false;
                } else
                    this.saveDate = false;
            } else
                this.saveDate = false;
            getEpg(ch);
            updateInfoView(ch);
        }
    }

    @Override
    public void onChannelClicked(Channel ch, int position) {
        // On non-TV devices, a video channel with a non-empty EPG range (start differs from end)
        // only moves the pager one page on (0 to 1, or 1 to 2) and loads its EPG; every other case
        // plays the channel live.
        if (!IdcApp.isTV() && ch.isVideo() && ch.getEpgStart() != ch.getEpgEnd()) {
            if (mViewPager.getCurrentItem() == 0)
                mViewPager.setCurrentItem(1, true);
            else if (mViewPager.getCurrentItem() == 1) {
                mViewPager.setCurrentItem(2, true);
            }
            getEpg(ch);
        } else {
            // A fresh copy from DB carries the stream type and live flag, so the list entry passed
            // in is not altered.
            Channel channelDB = DB.getChannel(ch.getId());
            channelDB.setStreamType(getContentType());
            channelDB.setLive(true);
            // When a parental dialog is shown, playback stops here; showDialogProtected restarts
            // it after the code is accepted.
            if (ParentController.showParentDialogIfNeeded(PlayerOverlayFragment.this, channelDB, mChannel, IdcApp.getPrefs()))
                return;
            // The EPG switches to the new channel before the activity starts playing it from the
            // current time.
            getEpg(channelDB);
            mInfoChannel = channelDB;
            ((PlayerProgramListener) getActivity()).onNewProgram(channelDB, TimeController.getTimeSeconds(), false);
        }
    }

    @Override
    public void onEpgClicked(EpgItemRealm epgItem, EpgItemRealm epgItemNext, boolean force) {
        boolean isLive = false;
        long time = TimeController.getTimeSeconds();
        // Without archive, only forced clicks go on to play.
        if (!mChannel.hasArchive() && !force) {
            return;
        }

        // Programmes that have not started yet cannot be played from the archive.
        if (time < epgItem.getUtStart()) {
            IdcApp.showToast(getString(R.string.show_is_not_recorded));
            return;
        }

        Channel ch = DB.getChannel(mChannel.getId());
        ch.setEpgProgname(epgItem.getProgramName());
        ch.setEpgStart(epgItem.getUtStart());
        // The end is the next item's start, so epgItemNext must not be null.
        ch.setEpgEnd(epgItemNext.getUtStart());

        String unicast = getContentType();
        ch.setStreamType(unicast);
        // Plays live when the channel has no archive, or when the stream type contains "http", now
        // lies inside the programme and less than StreamUtil.getDelay() after its start. For
        // example, start 1000, end 4600 and a delay of 300: time 1200 plays live, time 1400 plays
        // the archive from 1000.
        if (!ch.hasArchive() ||
                (unicast.contains("http") && time > ch.getEpgStart() && time < ch.getEpgEnd() &&
                        time < ch.getEpgStart() + StreamUtil.getDelay())) {
            isLive = true;
        }
        ch.setLive(isLive);
        long playTime = isLive ? TimeController.getTimeSeconds() : ch.getEpgStart();
        // Runs before mChannel and mInfoChannel change, so a pending parental dialog leaves the
        // current state as it was.
        if (ParentController.showParentDialogIfNeeded(this, ch, mChannel, IdcApp.getPrefs()))
            return;
        mChannel = ch;
        mInfoChannel = ch;
        ((PlayerProgramListener) getActivity()).onNewProgram(ch, playTime, true);
    }

    @Override
    public void onEpgSelected(String text, boolean record, long delta) {
        // record true shows an orange "Live" tag and false a red "R"; a delta of 0 leaves out the
        // time part.
        String summText = record ? "<font color=#FF9600>Live</font>" : "<font color=#D10101>R</font>";
        Spanned title = Html.fromHtml("<font color=#B5B5B5>" + (delta == 0 ? "" : PlayerChannelController.convertTime(delta) + "</font>&nbsp;&nbsp;&nbsp;") + summText +
                "&nbsp;&nbsp;&nbsp;" + text);
        mChannelProgramme.setText(title);
    }

    @Override
    public boolean isCurrent(int position) {
        return mViewPager.getCurrentItem() == position;
    }

    /**
     * On success the loaded list becomes mTVItem, a favourites group is inserted at index 0 of the
     * loaded groups, and whichever of pages 0 and 1 already exist are told about the new list and
     * mChannel.
     */
    private void loadChannels() {
        ChannelController.loadChannels(this, new Callback() {
            @Override
            public void onSuccess(TVItem tvItem) {
                mTVItem = new TVItemRealm(tvItem);
                tvItem.getGroups().add(0, DB.getFavoriteGroup(getActivity()));
                CategoriesPlayerFragment catFragment = (CategoriesPlayerFragment) getAdapter().getFragment(0);
                if (catFragment != null) {
                    catFragment.notifyChannelsChanged(mTVItem, mChannel);
                }
                ChannelsPlayerFragment chFragment = (ChannelsPlayerFragment) getAdapter().getFragment(1);
                if (chFragment != null) {
                    chFragment.notifyChannelsChanged(mTVItem, mChannel);
                }
            }
        }, null);
    }

    private boolean hasEpg(EpgRealm epgRealm) {
        return epgRealm != null && !epgRealm.getEpgItems().isEmpty();
    }

    private EpgRealm hasEpg(String date, long id) {
        return DB.getEpg(id, date);
    }

    /**
     * Looks up mChannel by id in the loaded list and returns that entry's archive flag; it is
     * false when the list is not loaded yet or the channel is not in it.
     */
    boolean hasRecord() {
        if (mTVItem != null) {
            for (Group group : mTVItem.getGroups()) {
                for (Channel ch : group.getChannels()) {
                    if (ch.getId() == mChannel.getId()) {
                        return ch.hasArchive();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Requests the day that EpgController derives from state and mDate, passing state on so the
     * EPG page knows how to merge the answer; nothing happens while page 2 does not exist.
     */
    public void getTVEpg(EpgController.State state) {
        EpgPlayerFragment fragment = (EpgPlayerFragment) getAdapter().getFragment(2);
        if (fragment == null) return;
        fragment.showProgress();
        long prevId = mChannel.getId();
        if (mChannel.getId() != prevId) {
            mDate = EpgController.getDateFromUTC(TimeController.getTime());
        }
        String date = EpgController.getParamDate(state, mDate);
        requestEpg(mChannel.getId(), date, state, fragment);
    }

    /**
     * Uses the day that is currently shown; a channel switch inside the two-argument method still
     * resets it to today.
     */
    public void getEpg(Channel ch) {
        getEpg(ch, mDate);
    }

    /**
     * Falls back to the current time when no channel is set.
     */
    public long getChannelEpgStart() {
        if (mChannel != null) {
            return mChannel.getEpgStart();
        }
        return TimeController.getTime();
    }

    /**
     * A null ch keeps the current channel. Switching channels resets mDate and the EPG page to
     * today. The request uses the date argument unless the channel switched, in which case it asks
     * for today; its response then overwrites mDate with the requested day.
     */
    public void getEpg(Channel ch, String date) {
        final EpgPlayerFragment fragment = (EpgPlayerFragment) getAdapter().getFragment(2);
        // Without an EPG page nothing is requested and no state changes.
        if (fragment == null) return;
        fragment.showProgress();
        long prevId = mChannel.getId();
        if (ch != null) {
            mChannel = ch;
        }
        // For example, browsing yesterday on channel 5 and then passing channel 7 asks for today
        // and moves the page's date to now.
        if (mChannel.getId() != prevId) {
            mDate = EpgController.getDateFromUTC(TimeController.getTime());
            date = mDate;
            fragment.setDate(TimeController.getTime());
        }
        fragment.setChannelName(mChannel.getName());
        requestEpg(mChannel.getId(), date, null, fragment);
    }

    /**
     * Builds the "day" and "cid" request fields; subclasses may override it.
     */
    protected HashMap<String, String> getParams(Channel ch, String date) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("day", date);
        params.put("cid", String.valueOf(ch.getId()));
        return params;
    }

    private void requestEpg(final long id, final String date, final EpgController.State state, final EpgPlayerFragment fragment) {
        final String epgUrl = ConnectionHelper.getEpgUrl();
        // The Channel is built from the id only, to feed getParams.
        final HashMap<String, String> params = getParams(new Channel((int) id), date);
        final IdcTvRequest.Listener<Epg> listener = new IdcTvRequest.Listener<Epg>() {
            @Override
            public void onResponse(Epg epg, IdcTvRequest request) {
                // Server-reported errors go to ErrorHelper and leave mDate and the page as they
                // were.
                if (ErrorHelper.requestKartinaError(PlayerOverlayFragment.this, epg.getError(), request)) {
                    return;
                }
                mDate = date;
                RealmList<EpgItemRealm> epgList = new RealmList<>();
                epgList.addAll(epg.getEpg());
                EpgRealm epgRealm = new EpgRealm(id, mDate, epgList);
                // Empty answers are not cached and clear the programme line, but the empty list
                // still reaches the page.
                if (!epgList.isEmpty()) {
                    DB.updateEpg(epgRealm);
                } else {
                    mChannelProgramme.setText("");
                }
                // The page is told whether the answered day is today, by comparing strings in the
                // same param format.
                boolean current = EpgController.getParamDate(new Date(TimeController.getTime())).equals(mDate);
                notifyEpg(fragment, epgList, state, current);
            }
        };
        final IdcTvRequest<Epg> request = new IdcTvRequest<>(epgUrl, Epg.class, params, listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network failures also clear the programme line before the error is
                        // handled.
                        mChannelProgramme.setText("");
                        ErrorHelper.requestError(PlayerOverlayFragment.this, volleyError);
                    }
                }
        );
        // Queued under the "epg" tag.
        IdcApp.getInstance().addToRequestQueue(request, "epg");
    }

    private void notifyEpg(EpgPlayerFragment fragment, RealmList<EpgItemRealm> dataList, EpgController.State state, boolean isToday) {
        // Answers that arrive after the page is detached are dropped. The page keeps the answered
        // day, under which it stores the list when it prepends the day before.
        if (fragment != null && fragment.isAdded()) {
            fragment.setDateString(mDate);
            fragment.notifyEpgChanged(dataList, hasRecord(), state, isToday);
        }
    }

    @androidx.annotation.NonNull
    protected Spanned getTitle(Channel ch) {
        // Non-video channels show only their name; others show the start time (left out when it is
        // 0), a Live or R tag and the programme name.
        String text = !ch.isVideo() ? ch.getName() :
                "<font color=#B5B5B5>" + (ch.getEpgStart() == 0 ? "" : PlayerChannelController.convertTime(ch.getEpgStart()) + "</font>&nbsp;&nbsp;&nbsp;")
                        + (ch.isLive() ? "<font color=#FF9600>Live</font>" : "<font color=#D10101>R</font>") +
                        "&nbsp;&nbsp;&nbsp;" + ch.getEpgProgname();
        return Html.fromHtml(text);
    }

    @Override
    public void showDialogProtected(final Channel newInstance, final Channel oldInstance) {
        // Asks for the parental code and, once the server accepts it, plays newInstance.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = View.inflate(getActivity(), R.layout.change_settings_protected_dialog, null);
        builder.setView(view);
        builder.setTitle(getString(R.string.parent_code));
        final EditText editText = (EditText) view.findViewById(R.id.ch_password);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("LongLogTag")
            public void onClick(DialogInterface dialog, int which) {
                Helper.showLoadingIfNeeded(getActivity());
                dialog.dismiss();
                String pass = editText.getText().toString();
                // Empty input sends no request.
                if (TextUtils.isEmpty(pass))
                    return;
                // The code is stored before the server has checked it.
                PreferencesController.setValue("protectedPass", pass);
                HashMap<String, String> params = new HashMap<>();
                params.put("protect_code", pass);
                params.put("cid", String.valueOf(newInstance.getId()));
                IdcTvRequest<ChannelUrl> request = new IdcTvRequest<>(ConnectionHelper.getChannelUrl(), ChannelUrl.class, params, new IdcTvRequest.Listener<ChannelUrl>() {
                    @Override
                    public void onResponse(ChannelUrl channelUrl, IdcTvRequest request) {
                        if (ErrorHelper.requestKartinaError(PlayerOverlayFragment.this, channelUrl.getError(), request)) {
                            return;
                        }
                        // A URL containing "protected" means the code was refused, so the dialog
                        // opens again for another try.
                        if (channelUrl.getUrl().contains("protected")) {
                            showDialogProtected(newInstance, oldInstance);
                        } else {
                            // Below parent mode 2, one accepted code turns off further prompts.
                            if (PreferencesController.getIntValue(R.string.parent_mode_key) < 2)
                                PreferencesController.setValue("askParentCode", false);
                            // Live channels start now; archive ones start at their EPG start.
                            long playTime = newInstance.isLive() ? TimeController.getTimeSeconds() : newInstance.getEpgStart();
                            mChannel = newInstance;
                            mInfoChannel = newInstance;
                            ((PlayerProgramListener) getActivity()).onNewProgram(newInstance, playTime, false);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ErrorHelper.requestError(PlayerOverlayFragment.this, volleyError);
                    }
                });
                IdcApp.getInstance().addToRequestQueue(request, "get_channel_url");
            }
        });

        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On each reshow, the header is refreshed and the current items are reselected. The list
        // is reloaded when it is older than a minute; needUpdate is false while mTVItem is not loaded.
        if (!hidden) {
            updateInfoView(mInfoChannel);
            selectCurrentItems();
            if (needUpdate()) {
                loadChannels();
            }
        }
    }

    /**
     * A null channel leaves the header as it was; the icon URL is the host joined with the
     * channel's icon path, and the number view is hidden each time.
     */
    protected void updateInfoView(Channel ch) {
        if (ch != null) {
            Glide.with(getContext()).load(IdcApp.getHost() + ch.getIcon()).into(mChannelIcon);
            mChannelNumber.setVisibility(View.GONE);
            mChannelName.setText(ch.getName());
        }
    }

    /**
     * Sets saveDate so that the next selection of the same channel keeps the playing day, moves
     * the pager to the channels page when that page exists, and sets the EPG page to the day of
     * the play position.
     */
    private void selectCurrentItems() {
        saveDate = true;
        CategoriesPlayerFragment catFragment = (CategoriesPlayerFragment) getAdapter().getFragment(0);
        if (catFragment != null) {
            catFragment.onShown(mTVItem, mInfoChannel, mViewPager);
        }
        ChannelsPlayerFragment chFragment = (ChannelsPlayerFragment) getAdapter().getFragment(1);
        if (chFragment != null) {
            chFragment.onShown(mTVItem, mInfoChannel);
            mViewPager.setCurrentItem(1);
        }

        EpgPlayerFragment epgFragment = (EpgPlayerFragment) getAdapter().getFragment(2);
        if (epgFragment != null) {
            epgFragment.setDateString(EpgController.getDateFromUTC(getCurrentPlayTime() * 1000L));
        }
    }

    private boolean needUpdate() {
        // 60_000 ms is one minute: a list added at 10:00:00 is reloaded on a reshow after
        // 10:01:00.
        return mTVItem != null && mTVItem.getDateAdded() < TimeController.getTime() - 60_000;
    }

    @SuppressLint("LongLogTag")
    private String getContentType() {
        // onEpgClicked checks whether this value contains "http" when deciding on live playback.
        String unicast = "hls";
        try {
            unicast = IdcApp.getInstance().getSettings().getStreamStandard().getValue();
        } catch (Exception e) {
            // keeps the "hls" default when settings are unavailable
        }
        return unicast;
    }

    PlayerEpgAdapter getAdapter() {
        return (PlayerEpgAdapter) mViewPager.getAdapter();
    }

    @Override
    public android.app.Fragment getFragment() {
        return null;
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Nullable
    public List<Channel> getFavChannels() {
        CategoriesPlayerFragment fragment = (CategoriesPlayerFragment) getAdapter().getFragment(0);
        if (fragment != null) {
            return fragment.getFavoriteChannels();
        }
        return null;
    }

    @Override
    public androidx.fragment.app.Fragment getSupportFragment() {
        return null;
    }

    /**
     * Subclasses override this to inflate another layout.
     */
    protected int getLayout() {
        return R.layout.player_epg_tv;
    }

    /**
     * Gathers the names that pages report; only when both the categories and the channels page
     * have reported does it clear the list and select the current items. Null names are ignored,
     * and repeated names stay in the list until that happens.
     */
    class EpgCallback implements MyCallback {
        List<String> list = new ArrayList<>();

        @Override
        public void callbackCall(String callName) {
            if (callName != null) {
                list.add(callName);
                if (list.contains("CategoriesPlayerFragment") && list.contains("ChannelsPlayerFragment")) {
                    list.clear();
                    selectCurrentItems();
                }
            }
        }
    }
}
