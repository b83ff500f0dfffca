package md.idc.iptv.fragments.ivi;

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
import md.idc.iptv.activity.DetailsIviActivity;
import md.idc.iptv.adapters.ivi.IviVodListAdapter;
import md.idc.iptv.entities.ivi.IviVideosItem;
import md.idc.iptv.entities.ivi.IviVodItem;
import md.idc.iptv.fragments.BaseFragment;
import md.idc.iptv.listeners.EndlessRecyclerOnScrollListener;
import md.idc.iptv.listeners.ItemPickListener;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IviRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.Helper;

public class IVIFavoriteFragment extends BaseFragment implements ItemPickListener<IviVodItem> {

    private static final String TAG = "IVIFavoriteFragment";
    /**
     * Page size used for the from/to range and for the whole-page check in onLoadMore.
     */
    private static final int NUMS_PER_PAGE = 40;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EndlessRecyclerOnScrollListener mScrollListener;
    private IviVodListAdapter mVodAdapter;
    private int mPage;
    private ArrayList<IviVodItem> mVods = new ArrayList<>();
    /**
     * Set when an item is opened; onResume clears it after requesting page 1 again.
     */
    private boolean mUpdateList;

    @Override
    public void onSaveInstanceState(Bundle outState) {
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
            doRequest(prepareParams(), false);
            mUpdateList = false;
        }
    }

    private void update(Bundle savedInstanceState, View rootView) {
        mPage = 1;
        // A restored list skips the request; otherwise page 1 is requested with the loading
        // indicator shown.
        if (savedInstanceState != null && savedInstanceState.containsKey("movieItem")) {
            mVods = savedInstanceState.getParcelableArrayList("movieItem");
        } else {
            doRequest(prepareParams(), true);
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                clearVodAdapter();
                doRequest(prepareParams(), false);
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.darkorange,
                R.color.orange);

        mVodAdapter = new IviVodListAdapter(IVIFavoriteFragment.this, mVods);
        RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.movies_list);
        listView.setAdapter(mVodAdapter);
        listView.setItemAnimator(new LandingAnimator());
        listView.getItemAnimator().setAddDuration(300);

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
                // Example: with 80 items and current_page 3, 80 % 40 is 0, so page 3 is requested;
                // with 90 items the last page was short and nothing is loaded.
                if (current_page >= mPage && mVods.size() % NUMS_PER_PAGE == 0) {
                    mPage = current_page;
                    doRequest(prepareParams(), false);
                }
            }
        };
        listView.setOnScrollListener(mScrollListener);

    }

    /**
     * Converts mPage into an inclusive offset range. Example: mPage 1 gives from 0 to 39; mPage 3
     * gives from 80 to 119.
     */
    private Map<String, String> prepareParams() {
        Map<String, String> params = new HashMap<>();
        params.put("from", String.valueOf((mPage - 1) * NUMS_PER_PAGE));
        params.put("to", String.valueOf(mPage * NUMS_PER_PAGE - 1));
        return params;
    }

    /**
     * params is final so that the response handler checks the "from" value this request was sent
     * with, not whatever mPage holds when the reply arrives.
     */
    private void doRequest(final Map<String, String> params, boolean showLoading) {
        Helper.showLoadingIfNeeded(getActivity(), showLoading);

        IviRequest<IviVideosItem> request = new IviRequest<>(ConnectionHelper.getIviFavListUrl(), IviVideosItem.class,
                params, new IviRequest.Listener<IviVideosItem>() {

            @Override
            public void onResponse(IviVideosItem response, IviRequest request) {
                // On a server-reported error, the list is emptied and mPage is left unchanged.
                if (ErrorHelper.requestIviError(IVIFavoriteFragment.this, response.getError(), mSwipeRefreshLayout)) {
                    mVods.clear();
                    mVodAdapter.setData(mVods);
                    return;
                }
                // The first page replaces the list; later pages append their range to it.
                if ("0".equals(params.get("from"))) {
                    mVods.clear();
                }
                mVods.addAll(response.getVideos());
                mVodAdapter.setData(mVods);

                if (mVods.isEmpty()) {
                    IdcApp.showToast(getActivity(), getString(R.string.no_vod));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure keeps both the shown items and mPage.
                ErrorHelper.requestError(IVIFavoriteFragment.this, error, mSwipeRefreshLayout);
            }
        }
        );

        IdcApp.getInstance().addToRequestQueue(request, "ivi_fav_list");
    }

    /**
     * Only resets paging; the old items stay until the next first-page response clears them.
     */
    private void clearVodAdapter() {
        mPage = 1;
        mScrollListener.reset();
    }

    protected Class<? extends AppCompatActivity> getInfoActivity() {
        return DetailsActivity.class;
    }

    /**
     * Opens the details screen right away with the picked item, and marks the list for reload when
     * this fragment resumes.
     */
    @Override
    public void onItemPick(ImageView imageView, IviVodItem item) {
        mUpdateList = true;
        Intent movieIntent = new Intent(getActivity(), DetailsIviActivity.class);
        movieIntent.putExtra("movieItem", item);

        // When Helper.isJB() is true, both transition names are bound to the poster view for a
        // shared-element animation.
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
    public void onItemPick(int position) {
    }
}
