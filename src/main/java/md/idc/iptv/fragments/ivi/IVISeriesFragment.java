/*
 * Shows the episodes of one IVI series inside DetailsIviActivity, in a grid loaded 30 at a time.
 * The series id and an optional season come from the fragment arguments. onViewCreated wires
 * pull-to-refresh and endless scrolling, then loads page 1; each getVideos response is appended to
 * mVideos. onResume and onStop swap the host's action bar title and menu while the fragment is
 * visible. Clicking an episode starts playback through IviPlayerActivity.
 */
package md.idc.iptv.fragments.ivi;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.activity.DetailsIviActivity;
import md.idc.iptv.activity.IviPlayerActivity;
import md.idc.iptv.adapters.ivi.IviSeriesAdapter;
import md.idc.iptv.entities.ivi.IviVideosItem;
import md.idc.iptv.entities.ivi.IviVodItem;
import md.idc.iptv.fragments.BaseFragment;
import md.idc.iptv.listeners.EndlessRecyclerOnScrollListener;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IviRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.Helper;

public class IVISeriesFragment extends BaseFragment {
    private static final String TAG = IVISeriesFragment.class.getSimpleName();
    /**
     * This is the page size. It sets each request's range and is the test, in onLoadMore, for
     * whether the last page came back full.
     */
    private static final int NUMS_PER_PAGE = 30;
    private IviSeriesAdapter mVodListAdapter;
    private EndlessRecyclerOnScrollListener mScrollListener;
    private int mSeason;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ArrayList<IviVodItem> mVideos = new ArrayList<>();
    private int mPage = 1;
    private int mId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ivi_series_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a DetailsIviActivity, or this cast throws. Its menu is hidden while the
        // list is shown, and onStop restores it.
        DetailsIviActivity iviActivity = ((DetailsIviActivity)getActivity());
        iviActivity.showMenu(false);
        ActionBar actionBar = iviActivity.getSupportActionBar();

        if(actionBar != null) {
            // Season 0 means no season filter, so the title reads "all series" in that case.
            actionBar.setTitle(mSeason == 0 ? getString(R.string.all_series) : getString(R.string.season, mSeason));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        DetailsIviActivity iviActivity = ((DetailsIviActivity)getActivity());
        iviActivity.showMenu(true);
        ActionBar actionBar = iviActivity.getSupportActionBar();

        if(actionBar != null) {
            actionBar.setTitle(getString(R.string.ivi_tab));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments nothing is set up: no views are bound and nothing is loaded.
        if (args == null) {
           return;
        }
        mId = args.getInt("id");
        // A missing "season" key gives 0, which getVideos treats as all seasons.
        mSeason = args.getInt("season");

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearVodsAdapter();
                mSwipeRefreshLayout.setRefreshing(true);
                getVideos();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.darkorange, R.color.orange);

        mVodListAdapter = new IviSeriesAdapter(this, new ArrayList<>());

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.ivi_movies_list);
        boolean isLargeScreen = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
        // The grid has 5 columns on large screens or tablets, and 2 otherwise.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),
                isLargeScreen || IdcApp.isTablet() ? 5 : 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new LandingAnimator());
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.setAdapter(mVodListAdapter);

        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int current_page) {
                // The next page is requested only when the scroller has moved past mPage and the
                // list is a non-empty multiple of 30, meaning the last page was full. For example,
                // 60 episodes allow page 3, while 45 stop paging.
                if (mPage < current_page && !mVideos.isEmpty() && mVideos.size() % NUMS_PER_PAGE == 0) {
                    mPage = current_page;
                    getVideos();
                }
            }
        };

        recyclerView.setOnScrollListener(mScrollListener);
        getVideos();

    }

    private void clearVodsAdapter() {
        mPage = 1;
        mVideos.clear();

        // The adapter is null when onViewCreated returned early for lack of arguments. The page
        // and list are still reset.
        if (mVodListAdapter == null) {
            return;
        }
        mVodListAdapter.setData(mVideos);
        mVodListAdapter.notifyDataSetChanged();
        mScrollListener.reset();
    }

    private void getVideos() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mId));
        if(mSeason > 0){
            params.put("season", String.valueOf(mSeason));
        }
        // The range is inclusive and 30 wide. For example, mPage 2 gives from 30 and to 59.
        params.put("from", String.valueOf((mPage - 1) * NUMS_PER_PAGE));
        params.put("to", String.valueOf(mPage * NUMS_PER_PAGE - 1));

        Helper.showLoadingIfNeeded(getActivity());
        IviRequest<IviVideosItem> ivichannelRequest = new IviRequest<>(ConnectionHelper.getIviSeries(),
                IviVideosItem.class, params, new IviRequest.Listener<IviVideosItem>() {
            @Override
            public void onResponse(IviVideosItem response, IviRequest request) {
                if (ErrorHelper.requestIviError(IVISeriesFragment.this, response.getError(), mSwipeRefreshLayout)) {
                   return;
                }
                mVideos.addAll(response.getVideos());
                mVodListAdapter.setData(mVideos);

                if (mVideos.isEmpty()) {
                    IdcApp.showToast(getActivity(), getString(R.string.no_vod));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Rolling the page back on a network error lets the next scroll request the same
                // page again.
                mPage--;
                ErrorHelper.requestError(IVISeriesFragment.this, error, mSwipeRefreshLayout);
            }
        });

        IdcApp.getInstance().addToRequestQueue(ivichannelRequest, "ivi_categories");
    }

    public void onItemClick(IviVodItem item) {
        // The app version string resource is parsed as an int, so it must hold digits only. The
        // episode's id and title are passed along with the account's IVI session id.
        IviPlayerActivity.playContent(getActivity(), (Integer.parseInt(getString(R.string.ivi_app_version))),
                getString(R.string.ivi_k), getString(R.string.ivi_k1), getString(R.string.ivi_k2), IdcApp.getAccount().getIviSid(), item.getId(),
                0, item.getTitle());
    }
}
