/*
 * Shows the user's favorite VOD titles as a paged list (a grid on tablets), loading 100 items per
 * page from the favorites URL through IdcTvRequest on the app-wide request queue. The first load,
 * pull-to-refresh and a return from the details screen each reset mPage to 1 through
 * clearVodAdapter and then call doRequest(prepareParams()). Endless scrolling raises mPage for
 * later pages. Each successful response replaces the list on page 1 or appends to it, pushes it
 * into the adapter and saves it to DB. Picking an item first fetches its full MovieInfo by id and
 * only then opens the details activity, setting mUpdateList so the list reloads on resume.
 */
package md.idc.iptv.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.activity.DetailsActivity;
import md.idc.iptv.adapters.VodListAdapter;
import md.idc.iptv.controlles.DB;
import md.idc.iptv.entities.MovieInfo;
import md.idc.iptv.entities.Vod;
import md.idc.iptv.entities.VodItem;
import md.idc.iptv.listeners.EndlessRecyclerOnScrollListener;
import md.idc.iptv.listeners.ItemPickListener;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.Helper;

public class VodFavoriteFragment extends BaseFragment implements ItemPickListener<VodItem> {

    protected static final String TAG = "VodFavoriteFragment";
    /**
     * Page size, sent as "nums" and also used by onLoadMore: a list size that is not a multiple of
     * 100 means the last page came back short, so no further page is requested.
     */
    private static final int NUMS_PER_PAGE = 100;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EndlessRecyclerOnScrollListener mScrollListener;
    private VodListAdapter mVodAdapter;
    /**
     * Current 1-based page that prepareParams reads; the error paths step it back, never below 1,
     * so the same page can be requested again.
     */
    private int mPage;
    private ArrayList<VodItem> mVods = new ArrayList<>();
    /**
     * Set by showMovieInfo and consumed once by onResume, so the list is fetched again from page 1
     * after the details screen closes.
     */
    private boolean mUpdateList;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the loaded list across recreation so that update can restore it instead of making
        // a network call.
        outState.putParcelableArrayList("movieItem", mVods);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fav_movies_layout, container, false);
        setSpinnerVisibility(false);
        update(savedInstanceState, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUpdateList) {
            clearVodAdapter();
            doRequest(prepareParams());
            mUpdateList = false;
        }
    }

    private void update(Bundle savedInstanceState, View rootView) {
        mPage = 1;
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                clearVodAdapter();
                doRequest(prepareParams());
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.darkorange,
                R.color.orange);

        // A restored list skips both the request and the refresh spinner; otherwise page 1 is
        // requested with the spinner showing.
        if (savedInstanceState != null && savedInstanceState.containsKey("movieItem")) {
            mVods = savedInstanceState.getParcelableArrayList("movieItem");
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
            doRequest(prepareParams());
        }

        mVodAdapter = new VodListAdapter(VodFavoriteFragment.this, mVods);
        RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.movies_list);
        listView.setAdapter(mVodAdapter);
        listView.setItemAnimator(new LandingAnimator());
        listView.getItemAnimator().setAddDuration(300);

        // Four columns, or five on extra-large screens, are used only when IdcApp.isTablet() is
        // true; other devices get a single-column linear list.
        int columnSize = 4;
        boolean xlarge = ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        if (xlarge) {
            columnSize = 5;
        }

        listView.setLayoutManager(IdcApp.isTablet() ?
                new GridLayoutManager(getActivity(), columnSize) : new LinearLayoutManager(getActivity()));


        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int current_page) {
                // Loads only when the listener's page is not behind mPage and the list holds whole
                // pages. Example: with 200 items and current_page 3, 200 % 100 is 0, so mPage
                // becomes 3 and page 3 is requested; with 250 items nothing happens.
                if (current_page >= mPage && mVods.size() % NUMS_PER_PAGE == 0) {
                    mPage = current_page;
                    doRequest(prepareParams());
                }
            }
        };
        listView.setOnScrollListener(mScrollListener);

    }

    /**
     * Reads mPage at call time, so callers must set mPage before calling.
     */
    private Map<String, String> prepareParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("nums", String.valueOf(NUMS_PER_PAGE));
        return params;
    }

    protected String getVodFavListUrl() {
        return ConnectionHelper.getVodFavListUrl();
    }

    private void doRequest(Map<String, String> params) {
        IdcTvRequest<Vod> request = new IdcTvRequest<>(getVodFavListUrl(), Vod.class,
                params, new IdcTvRequest.Listener<Vod>() {

            @Override
            public void onResponse(Vod response, IdcTvRequest request) {
                // When the server reports an error, the page is rolled back and the shown list is
                // emptied.
                if (ErrorHelper.requestKartinaError(VodFavoriteFragment.this, response.getError(), request, mSwipeRefreshLayout)) {
                    if (mPage > 1) {
                        mPage--;
                    }
                    mVods.clear();
                    mVodAdapter.setData(mVods);
                    return;
                }
                // The first page replaces the whole list; later pages are appended to it.
                if (mPage == 1) {
                    mVods.clear();
                }
                mVods.addAll(response.getRows());
                mVodAdapter.setData(mVods);

                // Saves the whole accumulated list, not only the page that just arrived.
                DB.saveFavoriteVideos(mVods);


                if (mVods.isEmpty()) {
                    IdcApp.showToast(getActivity(), getString(R.string.no_vod));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure rolls the page back but keeps the items already shown, so
                // scrolling can retry the same page.
                if (mPage > 1) {
                    mPage--;
                }
                ErrorHelper.requestError(VodFavoriteFragment.this, error, mSwipeRefreshLayout);
            }
        }
        );

        IdcApp.getInstance().addToRequestQueue(request, "vod_list");
    }

    protected String getInfoUrl() {
        return ConnectionHelper.getVodInfoUrl();
    }

    /**
     * Requests full info for the id; on success showMovieInfo opens the details screen, so the
     * screen opens only after this request succeeds.
     */
    public void getMovieInfo(final ImageView imageView, long id, final String bitmapUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        IdcTvRequest<MovieInfo> request = new IdcTvRequest<>(getInfoUrl(), MovieInfo.class, params,
                new IdcTvRequest.Listener<MovieInfo>() {

            @Override
            public void onResponse(MovieInfo response, IdcTvRequest request) {
                if (ErrorHelper.requestKartinaError(VodFavoriteFragment.this, response.getError(), request, mSwipeRefreshLayout)) {
                    return;
                }
                showMovieInfo(imageView, response, bitmapUrl);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(VodFavoriteFragment.this, error, mSwipeRefreshLayout);
            }
        }
        );

        IdcApp.getInstance().addToRequestQueue(request, "vod_list");
    }

    /**
     * Does not empty mVods; the old items stay visible until the page-1 response clears them.
     * Resetting the scroll listener restarts its page count so it agrees with mPage.
     */
    private void clearVodAdapter() {
        mPage = 1;
        mScrollListener.reset();
    }

    protected Class<? extends AppCompatActivity> getInfoActivity() {
        return DetailsActivity.class;
    }

    public void showMovieInfo(ImageView imageView, MovieInfo movieInfo, String bitmapUrl) {
        mUpdateList = true;

        Intent movieIntent = new Intent(getActivity(), getInfoActivity());
        movieIntent.putExtra("movieItem", movieInfo);

        // When Helper.isJB() is true, the picked poster view is paired with both transition names
        // for a shared-element animation.
        if (Helper.isJB()) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    getActivity(), Pair.create((View)imageView, getString(R.string.transition_image_string)),
                    Pair.create((View)imageView, getString(R.string.transition_text_string)));

            Bundle bundle = options.toBundle();
            getActivity().startActivity(movieIntent, bundle);
        } else {
            getActivity().startActivity(movieIntent);
        }
    }

    @Override
    public void onItemPick(ImageView imageView, VodItem item) {
        getMovieInfo(imageView, item.getId(), item.getPoster());
    }

    @Override
    public void onItemPick(int position) {
    }
}
