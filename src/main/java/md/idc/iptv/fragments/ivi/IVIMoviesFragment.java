/*
 * Lists IVI movies in pages of 40: initView first fetches the categories, and their response
 * selects the first one, which loads the first page of videos. getVideos builds each request from
 * shared state: mGenreId or mCategoryId as the filter, mType as the sort, and mPage as the range.
 * Every new query (category, genre, sort toggle, refresh, search) first calls clearVodAdapter, so
 * paging restarts at page 1 on an empty list. Search uses its own endpoint and sets mSearching,
 * which stops endless scrolling from appending filtered pages. Picking a movie fills in its genre
 * names and opens DetailsIviActivity.
 */
package md.idc.iptv.fragments.ivi;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.activity.DetailsIviActivity;
import md.idc.iptv.activity.VodFavoriteActivity;
import md.idc.iptv.adapters.ivi.IviCategoriesAdapter;
import md.idc.iptv.adapters.ivi.IviGenresAdapter;
import md.idc.iptv.adapters.ivi.IviVodListAdapter;
import md.idc.iptv.entities.ivi.IviCategoriesItem;
import md.idc.iptv.entities.ivi.IviCategory;
import md.idc.iptv.entities.ivi.IviGenre;
import md.idc.iptv.entities.ivi.IviVideosItem;
import md.idc.iptv.entities.ivi.IviVodItem;
import md.idc.iptv.fragments.BaseVodFragment;
import md.idc.iptv.listeners.EndlessRecyclerOnScrollListener;
import md.idc.iptv.listeners.ItemPickListener;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IviRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.Helper;

public class IVIMoviesFragment extends BaseVodFragment<IviVodItem> implements ItemPickListener<IviVodItem> {
    private static final String TAG = IVIMoviesFragment.class.getSimpleName();
    private IviCategoriesAdapter mCategoriesAdapter;
    private ArrayList<IviVodItem> mVideos = new ArrayList<>();
    private ArrayList<IviCategory> mCategories = new ArrayList<>();
    private AppCompatSpinner mGenresSinner;
    private int mCategoryId;
    private IviGenresAdapter mGenresAdapter;
    private int mGenreId;
    private RecyclerView mCategoriesContainer;
    private boolean mSearching;

    /**
     * Picking a genre overrides the category filter, because getVideos sends the genre whenever
     * mGenreId is positive. The list is cleared first so the new genre's results start at page 1.
     */
    private AdapterView.OnItemSelectedListener genresListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            clearVodAdapter();
            mGenreId = mGenresAdapter.getGenres().get(position).getId();
            getVideos();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Override
    public void initView(@Nullable Bundle savedInstanceState, View view) {
        // The sort starts as "year" and is sent as the "sort" parameter. toggleType switches it
        // between "year" and "pop".
        mType = "year";
        mGenresAdapter = new IviGenresAdapter(new ArrayList<>());
        mGenresSinner = initSpinner(mGenresAdapter, genresListener);

        initRefreshView(view);

        mCategoriesAdapter = new IviCategoriesAdapter(this, mCategories);
        mCategoriesContainer = initCategories(view, mCategoriesAdapter);
        // The request is asynchronous. Its response calls onCategoryClick(0), which starts the
        // first video load, so the video adapter and scroll listener below are ready before they
        // are used.
        getCategories();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearVodAdapter();
                getCategories();
            }
        });

        mVideoAdapter = new IviVodListAdapter(this, mVideos);

        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int current_page) {
                // A further page is requested only outside search, when the scroller has not
                // fallen behind mPage, and when the list size is a multiple of 40, meaning the
                // last page came back full. For example, 80 videos allow page 3, while 75 stop
                // paging.
                if (!mSearching && current_page >= mPage && mVideos.size() % 40 == 0) {
                    mPage = current_page;
                    getVideos();
                }
            }
        };
    }

    @Override
    protected void toggleType() {
        clearVodAdapter();
        // Switching the sort always restarts from page 1 with the current genre or category
        // filter.
        mType = (mType.equals("year")) ? "pop" : "year";
        getVideos();
    }

    @Override
    public void getSearchedMovies(String query) {
        clearVodAdapter();
        // This must follow clearVodAdapter, which resets mSearching to false. Setting it
        // afterwards keeps onLoadMore from appending category pages to the search results.
        mSearching = true;
        mSearchView.setText(query);
        hideKeyboard(mSearchView);


        HashMap<String, String> params = new HashMap<>();
        // Search asks for a single batch starting at 0. No later pages follow, because mSearching
        // blocks onLoadMore.
        params.put("from", String.valueOf(0));
        params.put("to", String.valueOf(40));
        params.put("query", query);

        Helper.showLoadingIfNeeded(getActivity());
        IviRequest<IviVideosItem> ivichannelRequest = new IviRequest<>(ConnectionHelper.getIviSearch(),
                IviVideosItem.class, params, new IviRequest.Listener<IviVideosItem>() {
            @Override
            public void onResponse(IviVideosItem response, IviRequest request) {
                if (ErrorHelper.requestIviError(IVIMoviesFragment.this, response.getError())) {
                   return;
                }
                mVideos.addAll(response.getVideos());
                mVideoAdapter.setData(mVideos);

                if (mVideos.isEmpty()) {
                    IdcApp.showToast(getActivity(), getString(R.string.no_vod));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(IVIMoviesFragment.this, error);
            }
        });

        IdcApp.getInstance().addToRequestQueue(ivichannelRequest, "ivi_categories");
    }

    /**
     * Resets the paging state shared with getVideos and the scroll listener: page 1, no search,
     * empty list and adapter, and a reset scroll counter. Without the scroll reset, onLoadMore
     * would keep the old page numbers.
     */
    private void clearVodAdapter(){
        mPage = 1;
        mSearching = false;
        mVideos.clear();
        mVideoAdapter.resetAdapter();
        mScrollListener.reset();
        Helper.showLoadingIfNeeded(getActivity(), true);

    }

    private void getCategories() {
        IviRequest<IviCategoriesItem> ivichannelRequest = new IviRequest<>(ConnectionHelper.getIviCategories(),
                IviCategoriesItem.class, new HashMap<>(), new IviRequest.Listener<IviCategoriesItem>() {
            @Override
            public void onResponse(IviCategoriesItem response, IviRequest request) {
                if (ErrorHelper.requestIviError(IVIMoviesFragment.this, response.getError())) {
                   return;
                }
                // The field is replaced by the response's list, so onCategoryClick indexes the
                // same list the adapter shows.
                mCategories = response.getCategories();
                mCategoriesAdapter.setData(mCategories);
                mCategoriesContainer.smoothScrollToPosition(0);
                // The genres of the first category are set here. onCategoryClick(0) then sets them
                // again and returns early when the list is empty.
                if (!mCategories.isEmpty()) {
                    mGenresAdapter.setGenres(mCategories.get(0));
                }
                onCategoryClick(0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(IVIMoviesFragment.this, error);
            }
        });

        IdcApp.getInstance().addToRequestQueue(ivichannelRequest, "ivi_categories");

    }

    private void getVideos() {
        HashMap<String, String> params = new HashMap<>();
        // Only one filter is sent. A positive genre wins; otherwise a positive category is used;
        // otherwise neither is sent.
        if(mGenreId > 0){
            params.put("genre", String.valueOf(mGenreId));
        } else if(mCategoryId > 0){
            params.put("category", String.valueOf(mCategoryId));
        }
        // The range is inclusive and 40 wide. For example, mPage 3 gives from 80 and to 119.
        params.put("from", String.valueOf((mPage - 1) * 40));
        params.put("to", String.valueOf(mPage * 40 - 1));
        params.put("sort", mType);

        IviRequest<IviVideosItem> ivichannelRequest = new IviRequest<>(ConnectionHelper.getIviVideos(),
                IviVideosItem.class, params, new IviRequest.Listener<IviVideosItem>() {
            @Override
            public void onResponse(IviVideosItem response, IviRequest request) {
                if (ErrorHelper.requestIviError(IVIMoviesFragment.this, response.getError(), mSwipeRefreshLayout)) {
                    // Rolling mPage back lets the scroll listener request the same page again,
                    // since onLoadMore accepts current_page >= mPage.
                    mPage--;
                    return;
                }
                mVideos.addAll(response.getVideos());
                mVideoAdapter.setData(mVideos);

                if (mVideos.isEmpty()) {
                    IdcApp.showToast(getActivity(), getString(R.string.no_vod));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mPage--;
                ErrorHelper.requestError(IVIMoviesFragment.this, error, mSwipeRefreshLayout);
            }
        });

        IdcApp.getInstance().addToRequestQueue(ivichannelRequest, "ivi_categories");
    }

    public void onCategoryClick(int position) {
        if(mCategories.isEmpty()){
            return;
        }
        // A genre id of -1 makes getVideos fall back to the category filter until a genre is
        // picked.
        mGenreId = -1;
        mCategoryId = mCategories.get(position).getId();
        clearVodAdapter();
        mGenresAdapter.setGenres(mCategories.get(position));
        // The listener is detached while the spinner is reset to position 0, so the reset does not
        // fire genresListener and start a second getVideos.
        mGenresSinner.setOnItemSelectedListener(null);
        mGenresSinner.setSelection(0, false);
        mGenresSinner.setOnItemSelectedListener(genresListener);

        getVideos();
    }

    @Override
    public void onItemPick(ImageView imageView, IviVodItem item) {
        ArrayList<Integer> iviGenres = item.getGenres();
        ArrayList<IviGenre> allGenres = mGenresAdapter.getGenres();
        StringBuilder sb = new StringBuilder();
        for(Integer iviGenre : iviGenres){
            for(IviGenre genre : allGenres){
                if(iviGenre == genre.getId()){
                    sb.append(genre.getTitle());
                    sb.append(", ");
                    break;
                }
            }
        }
        // This removes the trailing ", ". When no genre matched, the builder stays empty and an
        // empty string is stored.
        if(sb.length() > 2){
            sb.setLength(sb.length() - 2);
        }
        item.setGenresStr(sb.toString());

        Intent detailsIntent = new Intent(getActivity(), DetailsIviActivity.class);
        detailsIntent.putExtra("movieItem", item);

        // On devices where Helper.isJB is true, the cover image is shared with the details screen
        // under both transition names. Otherwise the activity starts without a transition.
        if (Helper.isJB()) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                    // Use original image cover for transition
                    new Pair<View, String>(imageView, getString(R.string.transition_image_string)),
                    new Pair<View, String>(imageView, getString(R.string.transition_text_string))
            );
            getActivity().startActivity(detailsIntent, options.toBundle());
        } else {
            getActivity().startActivity(detailsIntent);
        }
    }

    @Override
    public void onItemPick(int position) {

    }

    @Override
    protected Intent prepareFavIntent() {
        Intent favIntent = new Intent(getActivity(), VodFavoriteActivity.class);
        favIntent.putExtra("vod", "vod_ivi");
        return favIntent;
    }

    @Override
    protected int getMenuResource() {
        return R.menu.ivi_movies_menu;
    }
}
