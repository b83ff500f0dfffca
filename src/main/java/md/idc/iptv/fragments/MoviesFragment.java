/*
 * Shows a pageable, filterable list of video-on-demand movies and opens a details screen for the
 * one picked. Genres, movie pages and single-movie info are each fetched by an IdcTvRequest placed
 * on the app's request queue. Every change of category, genre, search or a refresh first calls
 * clearVodAdapter, then getMovies with parameters from prepareParams. The scroll listener asks for
 * further pages of 40 items. mVideos is the one list that responses append to and the adapter
 * shows, while mType and mGenres survive recreation through the saved state.
 */
package md.idc.iptv.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.activity.DetailsActivity;
import md.idc.iptv.activity.VodFavoriteActivity;
import md.idc.iptv.adapters.CategoriesAdapter;
import md.idc.iptv.adapters.GenresListAdapter;
import md.idc.iptv.adapters.VodListAdapter;
import md.idc.iptv.entities.Genre;
import md.idc.iptv.entities.Genres;
import md.idc.iptv.entities.MovieInfo;
import md.idc.iptv.entities.Vod;
import md.idc.iptv.entities.VodItem;
import md.idc.iptv.listeners.EndlessRecyclerOnScrollListener;
import md.idc.iptv.listeners.ItemPickListener;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.Helper;

/**
 * Acts both as the list host and as the pick listener for the category adapter (positions) and the
 * movie adapter (image and item).
 */
public class MoviesFragment extends BaseVodFragment<VodItem> implements ItemPickListener<VodItem> {

    /**
     * Bundle key for the saved genre list; its presence also tells initView that state was
     * restored.
     */
    private static final String GENRES = "genres";
    /**
     * Accumulates every page loaded since the last clearVodAdapter, so a page response extends
     * this list and does not replace it.
     */
    private ArrayList<VodItem> mVideos = new ArrayList<>();
    private ArrayList<Genre> mGenres = new ArrayList<>();
    private GenresListAdapter mGenreAdapter;
    /**
     * Non-null only while a text search is active; prepareParams then sends a text query and
     * ignores type and genre.
     */
    private String mSearchQuery;

    private AdapterView.OnItemSelectedListener mGenresListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Clearing first resets the page to 1, so the newly chosen genre is listed from its
            // first page.
            clearVodAdapter();
            mGenre = mGenres.get(position).getId();
            getMovies(prepareParams(), true);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        // The adapter is bound to the current mGenres list now, and gets a new list through
        // setGenres once genres are restored or downloaded.
        mGenreAdapter = new GenresListAdapter(mGenres);

        initSpinner(mGenreAdapter, mGenresListener);
        initRefreshView(rootView);
        // A restored bundle already holds the genres and type, so the network call for genres is
        // skipped.
        if (savedInstanceState != null && savedInstanceState.containsKey(GENRES)) {
            mType = savedInstanceState.getString("type");
            mGenres = savedInstanceState.getParcelableArrayList(GENRES);
            mGenreAdapter.setGenres(mGenres);
        } else {
            // A fresh start defaults to the "last" listing, which matches category position 0
            // below.
            mType = "last";
            getGenres();
        }

        // Picks the highlighted category from mType: "last" maps to 0 and any other value to 1,
        // the reverse of the mapping in onItemPick(int).
        CategoriesAdapter catAdapter = new CategoriesAdapter(this, mType.equals("last") ? 0 : 1);
        initCategories(rootView, catAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // clearVodAdapter also drops the search query, so a pull-to-refresh reloads the
                // category listing from page 1 rather than the search results.
                clearVodAdapter();
                getMovies(prepareParams(), false);
            }
        });
        mVideoAdapter = new VodListAdapter(this, mVideos);
        mScrollListener = new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore(int current_page) {
                // A further page is requested only when the loaded count is a multiple of the page
                // size 40. For example, 80 items loads page 3, while 73 items means the last page
                // was short, so nothing more is asked for.
                if (current_page >= mPage && mVideos.size()%40 == 0) {
                    mPage = current_page;
                    getMovies(prepareParams(), false);
                }
            }
        };
    }

    @Override
    protected int getMenuResource() {
        return R.menu.movies_menu;
    }

    private void getGenres() {
        // Shows the blocking loading indicator while the genre list is fetched.
        Helper.showLoadingIfNeeded(getActivity(), true);
        IdcTvRequest<Genres> request = new IdcTvRequest<>(getGenresUrl(),
                Genres.class,
                null, new IdcTvRequest.Listener<Genres>() {
            @Override
            public void onResponse(Genres model, IdcTvRequest request) {
                // A server-side error in the body is handled by ErrorHelper, and the genre list is
                // then left unchanged.
                if (ErrorHelper.requestKartinaError(getInstance(), model.getError(), request)) {
                    return;
                }

                mGenres.clear();
                // The synthetic "all" entry takes id -1, which prepareParams treats as no genre
                // filter, and it always sits at spinner position 0.
                mGenres.add(new Genre(-1, getString(R.string.all)));
                mGenres.addAll(model.getGenres());
                mGenreAdapter.setGenres(mGenres);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(getInstance(), error);
            }
        });
        IdcApp.getInstance().addToRequestQueue(request, "genres");
    }

    private void getMovies(Map<String,String> params, final boolean showLoading) {
        Helper.showLoadingIfNeeded(getActivity(), showLoading);
        IdcTvRequest<Vod> request = new IdcTvRequest<>(getItemsUrl(),
                Vod.class,
                params, new IdcTvRequest.Listener<Vod>() {
            @Override
            public void onResponse(Vod model, IdcTvRequest request) {
                // The refresh layout is passed along with the error so ErrorHelper has it when it
                // handles this response.
                if (ErrorHelper.requestKartinaError(MoviesFragment.this, model.getError(),
                        request, mSwipeRefreshLayout)) {
                    return;
                }
                // Rows are appended to the pages already loaded, and the whole list is handed to
                // the adapter again.
                mVideos.addAll(model.getRows());
                mVideoAdapter.setData(mVideos);
                // The list can only be empty here when this response was for the first page and
                // returned no rows.
                if (mVideos.isEmpty()) {
                    IdcApp.showToast(getActivity(), getString(R.string.no_vod));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(MoviesFragment.this, error, mSwipeRefreshLayout);
            }
        });
        IdcApp.getInstance().addToRequestQueue(request, "vod_list");
    }

    /**
     * Fetches full info for one movie by id and then opens it via showMovieInfo, passing on the
     * tapped image for the shared-element transition.
     */
    public void getMovieInfo(final ImageView imageView, long id) {
        Map<String,String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        IdcTvRequest<MovieInfo> request = new IdcTvRequest<>(getInfoUrl(),
                MovieInfo.class,
                params, new IdcTvRequest.Listener<MovieInfo>() {
            @Override
            public void onResponse(MovieInfo model, IdcTvRequest request) {
                if (ErrorHelper.requestKartinaError(MoviesFragment.this,
                        model.getError(), request)) {
                    return;
                }
                showMovieInfo(imageView, model);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(MoviesFragment.this, error);
            }
        });
        // Uses the same queue tag as the list requests.
        IdcApp.getInstance().addToRequestQueue(request, "vod_list");
    }

    /**
     * Builds the list-request parameters from the current page, search query, type and genre,
     * always asking for 40 rows per page.
     */
    private Map<String, String> prepareParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        if (mSearchQuery != null) {
            params.put("type", "text");
            params.put("nums", String.valueOf(40));
            params.put("query", mSearchQuery);
            return params;
        }
        params.put("type", mType);
        params.put("nums", String.valueOf(40));
        // With genre id 5, for example, the request carries genre=5; the "all" entry (-1) sends no
        // genre key.
        if (mGenre != -1) {
            params.put("genre", String.valueOf(mGenre));//Genre
        }

        return params;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the genres and current type so initView can rebuild the spinner and category
        // selection without a new request.
        outState.putParcelableArrayList(GENRES, mGenres);
        outState.putString("type", mType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Intent prepareFavIntent() {
        Intent intent = new Intent(getActivity(), VodFavoriteActivity.class);
        intent.putExtra("vod", "vod_kartina");
        return intent;
    }

    @Override
    public void getSearchedMovies(String patern) {
        // clearVodAdapter nulls mSearchQuery, so the new pattern must be stored after it, or later
        // pages would lose the search.
        clearVodAdapter();
        mSearchQuery = patern;
        mSearchView.setText(patern);
        hideKeyboard(mSearchView);
        // These parameters are the same ones prepareParams yields while mSearchQuery is set, with
        // the page just reset to 1.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("type", "text");
        params.put("nums", String.valueOf(40));
        params.put("query",patern);
        getMovies(params, true);
    }

    private void toggleClickData() {
        clearVodAdapter();
        getMovies(prepareParams(), true);
    }

    /**
     * Resets paging state together: page back to 1, no search, empty list, adapter and scroll
     * listener reset, so the next getMovies starts a new listing.
     */
    private void clearVodAdapter() {
        mPage = 1;
        mSearchQuery = null;
        mVideos.clear();
        mVideoAdapter.resetAdapter();
        mScrollListener.reset();
    }


    protected String getItemsUrl() {
        return ConnectionHelper.getVodListUrl();
    }

    protected String getGenresUrl(){
        return ConnectionHelper.getVodGenresUrl();
    }

    protected String getInfoUrl() {
        return ConnectionHelper.getVodInfoUrl();
    }

    protected Class<? extends AppCompatActivity> getInfoActivity() {
        return DetailsActivity.class;
    }

    public void showMovieInfo(ImageView imageView, MovieInfo item) {
        Intent intent = new Intent(getActivity(), getInfoActivity());
        intent.putExtra("movieItem", item);

        // When Helper.isJB() holds, the same ImageView is shared under both the image and the text
        // transition names; otherwise the details screen opens without an animation.
        if (Helper.isJB()) {
            Pair<View, String> iv = Pair.create((View) imageView, getString(R.string.transition_image_string));
            Pair<View, String> tv = Pair.create((View) imageView, getString(R.string.transition_text_string));

            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(getActivity(), iv, tv);
            getActivity().startActivity(intent, options.toBundle());
        }else {
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onItemPick(ImageView imageView, VodItem item) {
        getMovieInfo(imageView,item.getId());
    }

    @Override
    public void onItemPick(int position) {
        // Category position 0 selects "last" and any other position selects "best";
        // toggleClickData then reloads from page 1.
        mType = (position == 0) ? "last" : "best";
        toggleClickData();
    }
}
