/*
 * Shows the user's IVI favorites as a single browse row of movie cards. Setup builds one empty
 * row, then a Volley request fetches the list and fills that row, adding a placeholder card when
 * the list is empty. Clicking a card opens DetailsTvActivity for IVI content with the whole row
 * passed as related videos. The click also marks the list for reload, and onResume performs that
 * reload when the fragment comes back into view.
 */
package md.idc.iptv.tv;

import android.content.Intent;
import android.os.Bundle;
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
import md.idc.iptv.entities.ivi.IviVideosItem;
import md.idc.iptv.entities.ivi.IviVodItem;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IviRequest;
import md.idc.iptv.util.ErrorHelper;

public class IVIFavoriteTVFragment extends BaseBrowseFragment {

    /**
     * Set on each card click and cleared in onResume, so favorites are fetched again only after
     * the user returns from a details screen.
     */
    private boolean mUpdateFavs;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
        setupUIElements();
        setupEventListeners();
        // initAdapter must run before loadFavorites, because the response handler reads row 0 from
        // the adapter it creates.
        initAdapter();
        loadFavorites();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUpdateFavs) {
            mUpdateFavs = false;
            loadFavorites();
        }
    }

    protected void initTitle() {
        setTitle(getString(R.string.favorite_group));
    }

    private void initAdapter() {
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        // getPresenter returns a new CardIviMoviePresenter on every call, so this cast holds
        // unless a subclass overrides it.
        CardIviMoviePresenter itemPresenter = (CardIviMoviePresenter) getPresenter();
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(itemPresenter);
        HeaderItem header = new HeaderItem(0, getString(R.string.favorite_group));
        rowsAdapter.add(new ListRow(header, listRowAdapter));
        setAdapter(rowsAdapter);
    }

    private void setupEventListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    /**
     * The request parameters are fixed at from=0 and to=100 on every load.
     */
    private Map<String, String> prepareParams() {
        Map<String, String> params = new HashMap<>();
        params.put("from", String.valueOf(0));
        params.put("to", String.valueOf(100));
        return params;
    }

    private void loadFavorites() {
        IviRequest<IviVideosItem> request;
        request = new IviRequest<>(ConnectionHelper.getIviFavListUrl(), IviVideosItem.class, prepareParams(),
                new IviRequest.Listener<IviVideosItem>() {
                    @Override
                    public void onResponse(final IviVideosItem response, final IviRequest request) {
                        // If requestIviError returns true for the response's error, the row is
                        // left unchanged.
                        if (ErrorHelper.requestIviError(IVIFavoriteTVFragment.this, response.getError())) {
                            return;
                        }
                        ArrayObjectAdapter categoryAdapter = (ArrayObjectAdapter) ((ListRow) getAdapter().get(0)).getAdapter();
                        // The row is cleared before it is refilled, so repeated loads replace the
                        // list instead of appending to it.
                        categoryAdapter.clear();
                        // Show a placeholder card when there are no favorites
                        if (response.getVideos().isEmpty()) {
                            response.getVideos().add(0, new IviVodItem());
                        }
                        for (int i = 0; i < response.getVideos().size(); i++) {
                            categoryAdapter.add(response.getVideos().get(i));
                        }
                        // Reports positions 0 to size-1 as changed; for three videos that is
                        // positions 0, 1 and 2.
                        categoryAdapter.notifyArrayItemRangeChanged(0, response.getVideos().size());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                ErrorHelper.requestError(IVIFavoriteTVFragment.this, error);
            }
        });
        // Queued under the tag "vod_list" on the app's shared request queue.
        IdcApp.getInstance().addToRequestQueue(request, "vod_list");
    }

    @Override
    protected Presenter getPresenter() {
        return new CardIviMoviePresenter();
    }

    /**
     * Copies the clicked row's items into an ArrayList passed as the related-videos extra; the
     * type "vod_ivi" makes DetailsTvActivity open IviInfoTVFragment.
     */
    public void onItemClick(IviVodItem item, ImageCardView cardView, ListRow rowIndex) {
        ArrayObjectAdapter adapter = (ArrayObjectAdapter) rowIndex.getAdapter();
        ArrayList<IviVodItem> movies = new ArrayList<>(adapter.unmodifiableList());
        Intent intent = new Intent(getActivity(), DetailsTvActivity.class);
        intent.putExtra("type", "vod_ivi");
        intent.putExtra(DetailsTvActivity.MOVIE_ITEM, item);
        intent.putExtra(DetailsTvActivity.RELATED_VIDEOS, movies);

        // The card's main image is the shared element, named with the poster constant that
        // DetailsTvActivity defines.
        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                getActivity(),
                cardView.getMainImageView(),
                DetailsTvActivity.SHARED_ELEMENT_NAME)
                .toBundle();
        getActivity().startActivity(intent, bundle);
    }

    /**
     * The listener is registered, but selecting an item triggers no action.
     */
    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(
                Presenter.ViewHolder itemViewHolder, Object item,
                RowPresenter.ViewHolder rowViewHolder, Row row) {
        }
    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {

        @Override
        public void onItemClicked(final Presenter.ViewHolder itemViewHolder, final Object item,
                                  final RowPresenter.ViewHolder rowViewHolder, final Row row) {
            // Only IviVodItem cards react, and the placeholder card is one as well, so clicking it
            // also opens the details screen.
            if (item instanceof IviVodItem) {
                // Reload favorites on return, as they may change on the details screen
                mUpdateFavs = true;
                IVIFavoriteTVFragment.this.onItemClick((IviVodItem) item, (ImageCardView) itemViewHolder.view, (ListRow) row);
            }
        }
    }
}
