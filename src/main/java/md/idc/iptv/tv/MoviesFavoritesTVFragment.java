/*
 * Shows the user's favorite movies in one browse row and opens the details screen for a clicked
 * movie. onActivityCreated builds a rows adapter with a single ListRow using CardMoviePresenter,
 * then loadFavorites fills that row from the first page of up to 100 favorites. A click on a movie
 * fetches its info and starts DetailsTvActivity with that info, the type string and every item of
 * the row as related items. A poster shared-element transition is used. Opening details sets
 * mUpdateFavs, so the next onResume reloads the row. The URLs and type come from protected methods
 * that a subclass can override.
 */
package md.idc.iptv.tv;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.core.app.ActivityOptionsCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.MovieInfo;
import md.idc.iptv.entities.Vod;
import md.idc.iptv.entities.VodItem;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;

public class MoviesFavoritesTVFragment extends BaseBrowseFragment {
    /**
     * Set when the details screen is opened; onResume checks it once and clears it.
     */
    private boolean mUpdateFavs;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
        setupUIElements();
        setupEventListeners();
        initAdapter();
        // Must run after initAdapter, because the response handler reads the first row of the
        // adapter set there.
        loadFavorites();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUpdateFavs) {
            // Cleared before reloading, so each trip to details causes only one reload on return.
            mUpdateFavs = false;
            loadFavorites();
        }
    }

    protected void initTitle() {
        setTitle(getString(R.string.favorite_group));
    }

    private void initAdapter() {
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        // The cast holds because getPresenter below returns a CardMoviePresenter; an override
        // returning another presenter type would fail here.
        CardMoviePresenter cardPresenter = (CardMoviePresenter) getPresenter();
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
        HeaderItem header = new HeaderItem(0, getString(R.string.favorite_group));
        rowsAdapter.add(new ListRow(header, listRowAdapter));
        setAdapter(rowsAdapter);
    }

    private void setupEventListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    /**
     * Asks for page 1 with up to 100 items, the same paging as the message list.
     */
    private Map<String, String> prepareParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(1));
        params.put("nums", String.valueOf(100));
        return params;
    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            // Clicks on anything but a VodItem are ignored; the card view is cast to ImageCardView
            // to animate its image.
            if (item instanceof VodItem) {
                onItemClick((VodItem) item,
                        (ImageCardView) itemViewHolder.view,
                        (ListRow) row);
            }
        }
    }

    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
        }
    }

    private void loadFavorites() {
        IdcTvRequest<Vod> vodListRequest =
                new IdcTvRequest<>(getVodFavListUrl(), Vod.class, prepareParams(),
                        new IdcTvRequest.Listener<Vod>() {
                            @Override
                            public void onResponse(final Vod response,
                                                   IdcTvRequest request) {
                                if (ErrorHelper.requestKartinaError(MoviesFavoritesTVFragment.this,
                                        response.getError(), request)) {
                                    return;
                                }

                                // Index 0 is the only row, the one made in initAdapter, and its
                                // adapter holds the movie cards.
                                ArrayObjectAdapter adapter =
                                        (ArrayObjectAdapter) ((ListRow) getAdapter().get(0)).getAdapter();
                                adapter.clear();
                                // An empty result gets one new VodItem as a placeholder, so the
                                // row still shows a card instead of being blank.
                                if (response.getRows().isEmpty()){
                                    response.getRows().add(0, new VodItem());
                                }
                                for (int i = 0; i < response.getRows().size(); i++) {
                                    adapter.add(response.getRows().get(i));
                                }
                                // Notifies the full range just refilled; with the placeholder the
                                // size is at least 1.
                                adapter.notifyArrayItemRangeChanged(0, response.getRows().size());
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.requestError(MoviesFavoritesTVFragment.this, error);
                    }
                });
        IdcApp.getInstance().addToRequestQueue(vodListRequest, "vod_list");
    }

    @Override
    protected Presenter getPresenter() {
        return new CardMoviePresenter();
    }

    /**
     * Loads full movie info before leaving; items with id 0 are ignored with no request sent.
     */
    public void onItemClick(VodItem item, final ImageCardView imageCard,
                             final ListRow row) {
        if (item.getId() == 0) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(item.getId()));
        showProgress();
        IdcTvRequest<MovieInfo> itemRequest =
                new IdcTvRequest<>(getVodInfoUrl(), MovieInfo.class, params,
                        new IdcTvRequest.Listener<MovieInfo>() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onResponse(MovieInfo response, IdcTvRequest loadedRequest) {
                                if (ErrorHelper.requestKartinaError(MoviesFavoritesTVFragment.this,
                                        response.getError(), loadedRequest)) {
                                    return;
                                }
                                // Marks that details were opened, so onResume reloads the
                                // favorites when this screen shows again.
                                mUpdateFavs = true;
                                ArrayObjectAdapter related =
                                        (ArrayObjectAdapter) row.getAdapter();
                                // Copies the row's current items, including the clicked one, into
                                // an ArrayList that the intent can carry as "related".
                                ArrayList<VodItem> list = new ArrayList<VodItem>(related.unmodifiableList());
                                Intent intentDetails =
                                        new Intent(getActivity(),
                                                DetailsTvActivity.class);
                                intentDetails.putExtra("movieItem", response);
                                intentDetails.putExtra("type", getType());
                                intentDetails.putExtra("related", list);
                                // Shares the card's main image with the new activity under the
                                // transition name "poster".
                                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                        imageCard.getMainImageView(),
                                        "poster").toBundle();
                                getActivity().startActivity(intentDetails, bundle);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.requestError(MoviesFavoritesTVFragment.this, error);
                    }
                });
        // Queued under the same "vod_list" tag as the favorites list request.
        IdcApp.getInstance().addToRequestQueue(itemRequest, "vod_list");
    }

    /**
     * These three methods set which list URL, info URL and type string the screen uses; the
     * defaults come from ConnectionHelper and "vod_kartina".
     */
    protected String getVodFavListUrl() {
        return ConnectionHelper.getVodFavListUrl();
    }

    protected String getVodInfoUrl() {
        return ConnectionHelper.getVodInfoUrl();
    }

    protected String getType() {
        return "vod_kartina";
    }
}
