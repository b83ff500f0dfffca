/*
 * Shows the program guide for the overlay's current channel. A text switcher shows the loading or
 * no-guide message. The header is a date line on TV, or a day picker on other devices that spans
 * 14 days before and 7 days after the overlay's date. Guide items are pushed in through
 * notifyEpgChanged, which also picks the current item. Moving the selection reports the program to
 * the overlay. When the selection reaches the first item, the previous day is fetched, prepended
 * and saved to DB. D-pad presses at either end of the list ask the overlay for the previous or
 * next guide.
 */
package md.idc.iptv.fragments.player.epg;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.realm.RealmList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.adapters.player.epg.EpgAdapter;
import md.idc.iptv.controlles.DB;
import md.idc.iptv.controlles.EpgController;
import md.idc.iptv.controlles.TimeController;
import md.idc.iptv.entities.Epg;
import md.idc.iptv.entities.realm.EpgItemRealm;
import md.idc.iptv.entities.realm.EpgRealm;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.view.date.DayScrollDatePicker;
import md.idc.iptv.view.date.OnDateSelectedListener;

import org.joda.time.LocalDateTime;

public class EpgPlayerFragment extends Fragment {
    private static final String TAG = "EpgPlayerFragment";
    private ListView mContainer;
    /**
     * Fades between the loading and no-guide messages.
     */
    private TextSwitcher mInfo;
    private EpgAdapter mAdapter;
    private static final int ANIMATION_DURATION = 400;
    private TextView mDateText;
    /**
     * Day key set through setDateString; the merged guide is saved under this key when the
     * previous day is prepended.
     */
    private String mDate;
    private TextView mName;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_epg_item, container, false);
        mInfo = (TextSwitcher) view.findViewById(R.id.info);
        mInfo.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // The switcher calls this factory for each of its two child views.
                return inflater.inflate(R.layout.text_info, null);
            }
        });
        final Animation in = AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.fade_in);
        final Animation out = AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.fade_out);
        in.setDuration(ANIMATION_DURATION);
        out.setDuration(ANIMATION_DURATION);
        mInfo.setInAnimation(in);
        mInfo.setOutAnimation(out);
        mContainer = (ListView) view.findViewById(R.id.list);
        // The adapter starts empty and is filled later through loadChanges.
        mAdapter = new EpgAdapter(getActivity(), getPlayerFragment().hasRecord(), new RealmList<EpgItemRealm>());
        mContainer.setOnItemClickListener(getClickListener());
        mContainer.setOnItemSelectedListener(getSelectListener());
        mContainer.setAdapter(mAdapter);

        ViewStub stubList = (ViewStub) view.findViewById(R.id.header);
        // On TV the header shows today's date and the channel name view is taken from the root
        // view. Otherwise the day picker is set up and the name view is taken from the inflated
        // header.
        if (IdcApp.isTV()) {
            stubList.setLayoutResource(R.layout.header_tv);
            View inflated = stubList.inflate();
            mDateText = (TextView) inflated.findViewById(R.id.date);
            mDateText.setText(EpgController.getFormattedDate(new Date().getTime()));
            mName = (TextView) view.findViewById(R.id.name);
        } else {
            stubList.setLayoutResource(R.layout.header);
            View inflated = stubList.inflate();
            initDateView(inflated);
        }
        // Requests the guide as soon as the view exists.
        getPlayerFragment().getEpg(null);
        return view;
    }

    private void initDateView(View inflated) {
        DayScrollDatePicker dayPicker = (DayScrollDatePicker) inflated.findViewById(R.id.date_picker);
        long timeFromDate = EpgController.getTimeFromDate(getPlayerFragment().getDate());
        LocalDateTime dateTime = new LocalDateTime(timeFromDate);
        // Example: if the overlay's date is day D, the picker offers D-14 through D+7.
        dayPicker.setStartDate(dateTime.minusDays(14).toLocalDate());
        dayPicker.setEndDate(dateTime.plusDays(7).toLocalDate());
        dayPicker.getSelectedDate(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@Nullable Date date) {
                if (date != null) {
                    getPlayerFragment().getEpg(null, EpgController.getParamDate(date));
                }
            }
        });
        mName = (TextView) inflated.findViewById(R.id.name);
    }

    public AdapterView.OnItemClickListener getClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row counts as an event when its live marker is visible.
                boolean isEvent = view.findViewById(R.id.live).getVisibility() == View.VISIBLE;
                // Passes the following item as well, or null for the last row.
                getPlayerFragment().onEpgClicked(mAdapter.getItem(position), epgSelected(position), isEvent);
            }
        };
    }

    public void onEpgSelected(int position, boolean isEvent) {
        getPlayerFragment().onEpgSelected(mAdapter.getItem(position).getProgramName(), isEvent, mAdapter.getItem(position).getUtStart());
        // utStart is in seconds and is scaled to milliseconds for the date label.
        setDate(mAdapter.getItem(position).getUtStart() * 1000L);

        // Reaching the first item loads the day before that item's start, so the list grows
        // backwards.
        if (position == 0) {
            final SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
            final Calendar c = Calendar.getInstance();
            c.setTimeInMillis(mAdapter.getItem(position).getUtStart() * 1000L);
            c.add(Calendar.DATE, -1);
            long diff = TimeController.getTime() - c.getTimeInMillis();
            // for 15 days
            if (diff / (1000 * 60 * 60 * 24) > 15L) {
                return;
            }
            final HashMap<String, String> p = new HashMap<>();
            p.put("day", sdf.format(c.getTime()));
            p.put("cid", String.valueOf(getPlayerFragment().getChannel().getId()));
            final IdcTvRequest<Epg> request = new IdcTvRequest<>(ConnectionHelper.getEpgUrl(), Epg.class, p, new IdcTvRequest.Listener<Epg>() {
                @Override
                public void onResponse(Epg response, IdcTvRequest request) {
                    // If ErrorHelper handles an error in the response, the list is left unchanged.
                    if (ErrorHelper.requestKartinaError(EpgPlayerFragment.this, response.getError(), request)) {
                        return;
                    }
                    final RealmList<EpgItemRealm> items = new RealmList<>();
                    // After prepending, the former first item sits at the index equal to the
                    // number of fetched items. Example: 20 fetched items move the old item 0 to
                    // index 20, so the selection stays on it.
                    int selectPos = response.getEpg().size();
                    items.addAll(response.getEpg());
                    items.addAll(mAdapter.getItems());
                    EpgRealm epg = new EpgRealm(getPlayerFragment().getChannel().getId(), mDate, items);
                    // A merged list is saved only when it has items.
                    if (!items.isEmpty()) {
                        DB.updateEpg(epg);
                    }
                    mAdapter.loadChanges(items, getPlayerFragment().hasRecord());
                    mContainer.setSelection(selectPos);
                    mContainer.setItemChecked(selectPos, true);
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ErrorHelper.requestError(EpgPlayerFragment.this, error);
                }
            });
            // The request is tagged "epg" in the shared request queue.
            IdcApp.getInstance().addToRequestQueue(request, "epg");
        }
    }

    protected AdapterView.OnItemSelectedListener getSelectListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                boolean isEvent = view.findViewById(R.id.live).getVisibility() == View.VISIBLE;
                onEpgSelected(position, isEvent);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    @Nullable
    private EpgItemRealm epgSelected(int position) {
        final EpgItemRealm epgItem;
        // Returns the item after position, or null when position is the last row.
        if (position < mAdapter.getCount() - 1) {
            epgItem = mAdapter.getItem(position + 1);
        } else {
            epgItem = null;
        }
        return epgItem;
    }

    private PlayerOverlayFragment getPlayerFragment() {
        return (PlayerOverlayFragment) getParentFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebinds the rows when the panel becomes visible again.
        if (!hidden && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    public void showProgress() {
        if (isAdded()) {
            // Clears checked rows and empties the list before the loading text is shown.
            mContainer.clearChoices();
            mContainer.invalidateViews();
            mAdapter.loadChanges(new RealmList<EpgItemRealm>());
            mInfo.setText(getString(R.string.loading));
            mInfo.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        mInfo.setVisibility(View.GONE);
    }

    public void notifyEpgChanged(RealmList<EpgItemRealm> items, boolean isPlaying, EpgController.State state, boolean scroll) {
        if (!isAdded())
            return;
        mAdapter.loadChanges(items, isPlaying);
        // With items, the switcher is hidden and its text reset to the loading message for the
        // next use. With none, only the text changes to the no-guide message, and its visibility
        // stays as it was, for example visible after showProgress.
        if (!items.isEmpty()) {
            hideProgress();
            mInfo.setText(getString(R.string.loading));
        } else {
            mInfo.setText(getString(R.string.no_epg));
        }
        selectCurrentEpgItem(state, items, scroll);
    }

    private void selectCurrentEpgItem(EpgController.State state, RealmList<EpgItemRealm> items, boolean scroll) {
        if (!isAdded())
            return;
        if (state != null && IdcApp.isTV()) {
            // On TV with a state, NEXT selects the first row; any other state selects the last
            // row.
            mContainer.setSelection(state == EpgController.State.NEXT ? 0 : mAdapter.getCount() - 1);
        } else {
            final long currentTime;
            // When scrolling, wall-clock time is used; otherwise the overlay's playback time is
            // used.
            if (scroll) {
                currentTime = TimeController.getTimeSeconds();
            } else {
                currentTime = getPlayerFragment().getCurrentPlayTime();
            }
            for (int i = 0; i < items.size(); i++) {
                // Finds i with start[i] <= t < start[i+1]; the last item can never match. Example:
                // starts 100, 200 and 300 with t=250 select row 1, while t=350 falls through to
                // row 0. The match is placed two item heights below the top.
                if (i < (items.size() - 1) && currentTime >= items.get(i).getUtStart() && currentTime < items.get(i + 1).getUtStart()) {
                    mContainer.setSelectionFromTop(i, mAdapter.getItemHeight() * 2);
                    return;
                }
            }
            mContainer.setSelection(0);
            mAdapter.getItems().size();
        }
    }

    public void onKeyDpad(boolean left) {
        final int position;
        // With an empty list nothing is requested.
        final int countRaw = mContainer.getAdapter().getCount();
        if (countRaw <= 0)
            return;
        if (left)
            position = 0;
        else
            position = countRaw - 1;
        final View viewByPosition = getViewByPosition(position, mContainer);
        // More guide data is requested only when the edge row is already selected: the left key
        // checks the first row and asks for PREVIOUS, the right key checks the last row and asks
        // for NEXT.
        if (viewByPosition != null && viewByPosition.isSelected()) {
            getPlayerFragment().getTVEpg(left ? EpgController.State.PREVIOUS : EpgController.State.NEXT);
        }
    }

    private static View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        // Rows on screen are returned from the list's children. Rows off screen are built anew by
        // the adapter, with no view to reuse.
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    public void setDate(long date) {
        // mDateText exists only with the TV header; the date is in milliseconds.
        if (mDateText != null) {
            mDateText.setText(EpgController.getFormattedDate(date));
        }
    }

    public void setDateString(String date) {
        mDate = date;
    }

    public void setChannelName(String name) {
        // mName is null until onCreateView has run.
        if (mName != null) {
            mName.setText(name);
        }
    }
}
