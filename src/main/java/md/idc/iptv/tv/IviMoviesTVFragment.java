/*
 * Shows the ivi catalogue as a leanback browse screen. A categories request fills the header
 * column with one page row per category, and the registered factory builds an IviRowFragment for
 * whichever header is chosen. Each page lays out one row per genre and sends a separate videos
 * request per row, appending the results to that row's adapter as they arrive. The sort key for
 * every videos request is read from the "type" argument of the parent browse fragment, so the
 * caller must set it before showing this fragment. The fetched category list is shared between the
 * header rows and the factory, which looks up genres by header id.
 */
package md.idc.iptv.tv;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.core.app.ActivityOptionsCompat;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.ivi.IviCategoriesItem;
import md.idc.iptv.entities.ivi.IviCategory;
import md.idc.iptv.entities.ivi.IviGenre;
import md.idc.iptv.entities.ivi.IviVideosItem;
import md.idc.iptv.entities.ivi.IviVodItem;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IviRequest;
import md.idc.iptv.util.ErrorHelper;

/**
 * Marked for API 17 and up; the page fragments below call getParentFragment, which the framework
 * Fragment class offers from that level.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class IviMoviesTVFragment extends BaseBrowseFragment {

    private static final String TAG = "IviVodFragment";

    /**
     * Holds one PageRow per category; loadData installs it empty and it is filled only after the
     * categories response arrives.
     */
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * Starts empty and is replaced by the server's list on a good response. The same list object
     * goes to the page factory, so the genre entries prepended in createRows are visible there
     * too.
     */
    private ArrayList<IviCategory> mCategories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the adapter must exist before getCategories, whose callback adds rows to
        // it, and setupUi calls prepareEntranceTransition, which the response handler ends with
        // startEntranceTransition.
        setupUi();
        loadData();
        getCategories();
    }

    private void setupUi() {
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        setBrandColor(getResources().getColor(R.color.dark_orange));
        setTitle(getString(R.string.ivi_tab));
        setSearchAffordanceColor(getResources().getColor(R.color.orange400));
        setSearchAffordanceColor(getResources().getColor(R.color.orange400));

        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search is tagged with the same "vod_ivi" type used for the details launches
                // below.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", "vod_ivi");
                startActivity(intent);
            }
        });

        // Holds back the entrance animation until startEntranceTransition runs in the categories
        // callback; the error path never makes that call.
        prepareEntranceTransition();
    }

    private void loadData() {
        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        setAdapter(mRowsAdapter);
    }

    /**
     * Fetches the category tree with an empty parameter map and queues it under the
     * "ivi_categories" tag.
     */
    private void getCategories() {
        showProgress();
        Map<String, String> params = new HashMap<>();
        IviRequest<IviCategoriesItem> iviCategoriesItemRequest = new IviRequest<>(ConnectionHelper.getIviCategories(), IviCategoriesItem.class, params,
                new IviRequest.Listener<IviCategoriesItem>() {
                    @Override
                    public void onResponse(IviCategoriesItem response, IviRequest request) {
                        // Drops the response once the fragment is detached, before any resource or
                        // registry work; a true result from requestIviError means the body carried
                        // an error, and then no rows are built.
                        if (!isAdded() || ErrorHelper.requestIviError(getActivity(), response.getError())) {
                            return;
                        }

                        mCategories = response.getCategories();
                        createRows();
                        // The factory is registered only after the rows exist and receives the
                        // filled list, so each page can resolve its category from its header id.
                        getMainFragmentRegistry().registerFragment(PageRow.class, new PageRowFragmentFactory
                                (mCategories));
                        startEntranceTransition();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Same detach guard as the success path, so no error is reported once the fragment
                // has left its activity.
                if (!isAdded()) {
                    return;
                }
                ErrorHelper.requestError(getActivity(), e);
            }
        });
        IdcApp.getInstance().addToRequestQueue(iviCategoriesItemRequest, "ivi_categories");
    }


    /**
     * Mutates the shared genre lists in place, putting an entry titled with the "all" string at
     * index 0 of every category, so it becomes the first row of each page.
     */
    private void createRows() {
        for (IviCategory category : mCategories) {
            category.getGenres().add(0, new IviGenre(getString(R.string.all), category.getId()));

            // The header id is the category id; createFragment later matches on it to find the
            // genres.
            HeaderItem headerItem = new HeaderItem(category.getId(), category.getTitle());
            PageRow pageRow = new PageRow(headerItem);
            mRowsAdapter.add(pageRow);
        }
    }

    /**
     * Builds the page for a header row by matching the row's header id against the category ids.
     * The first match wins, and an id with no match yields a page with an empty genre list.
     */
    private static class PageRowFragmentFactory extends BrowseFragment.FragmentFactory {
        private ArrayList<IviCategory> mCategories;

        PageRowFragmentFactory(ArrayList<IviCategory> categories) {
            mCategories = categories;
        }

        @Override
        public Fragment createFragment(Object row) {
            ArrayList<IviGenre> genres = new ArrayList<>();
            long id = ((Row) row).getHeaderItem().getId();
            for (IviCategory category : mCategories) {
                if (category.getId() == id) {
                    genres.addAll(category.getGenres());
                    break;
                }
            }

            // Passes the category id and a copy of the matched genre list under the keys that
            // IviRowFragment.createRows reads.
            Fragment fragment = new IviRowFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("idCategory", id);
            bundle.putParcelableArrayList("data", genres);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * One page of the browse screen: a vertical list of genre rows, each filled asynchronously by
     * its own videos request.
     */
    public static class IviRowFragment extends RowsFragment {
        private final ArrayObjectAdapter mRowsAdapter;

        public IviRowFragment() {
            mRowsAdapter = new ArrayObjectAdapter(new ShadowRowPresenterSelector());
            setAdapter(mRowsAdapter);
            // Opens the details screen for the clicked card. The row's current items go along as
            // related titles, and the card image is shared with the target under the transition
            // name "poster".
            setOnItemViewClickedListener(new OnItemViewClickedListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                          RowPresenter.ViewHolder rowViewHolder,
                                          Row row) {
                    // The cast holds because createGenreRow is the only source of rows in this
                    // adapter.
                    ArrayObjectAdapter adapter = (ArrayObjectAdapter) ((GenreListRow) row).getAdapter();
                    // Copies the row's items into an ArrayList so they can travel as an extra;
                    // cards whose response has not arrived yet are not included.
                    ArrayList<IviVodItem> vodItems = new ArrayList<>(adapter.unmodifiableList());
                    ImageCardView imageCardView = (ImageCardView) itemViewHolder.view;
                    Intent intent = new Intent(getActivity(), DetailsTvActivity.class);
                    intent.putExtra("type", "vod_ivi");
                    intent.putExtra("movieItem", (IviVodItem) item);
                    intent.putExtra("related", vodItems);

                    Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                            imageCardView.getMainImageView(), "poster").toBundle();
                    getActivity().startActivity(intent, bundle);
                }
            });
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Rows must exist before notifyDataReady, which tells the hosting browse fragment this
            // page can be shown; the null checks skip the notice when the page has no host.
            createRows();

            if (getMainFragmentAdapter() != null && getMainFragmentAdapter().getFragmentHost() != null) {
                getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
            }

        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        private void createRows() {
            Bundle bundle = getArguments();
            ArrayList iviGenres = bundle.getParcelableArrayList("data");
            // Falls back to 0 when the id key is absent.
            long id = bundle.getLong("idCategory", 0);

            // Without a genre list the page stays empty and the parent's progress is not shown.
            if (iviGenres == null) {
                return;
            }
            ((BaseBrowseFragment) getParentFragment()).showProgress();

            // Rows follow list order, so the "all" entry prepended by the outer fragment comes
            // first.
            for (Object item : iviGenres) {
                IviGenre genre = (IviGenre) item;
                mRowsAdapter.add(createGenreRow(id, genre));
            }
        }

        /**
         * Starts the videos request before returning, so the row appears empty and its cards are
         * added when the response lands in listRowAdapter.
         */
        private Row createGenreRow(long categoryId, IviGenre genre) {
            CardIviMoviePresenter iviMoviePresenter = new CardIviMoviePresenter();
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(iviMoviePresenter);
            HeaderItem header = new HeaderItem(genre.getTitle());
            getVideos(listRowAdapter, genre.getId(), genre.getCategoryId());
            return new GenreListRow(header, listRowAdapter, genre);
        }

        /**
         * Asks for positions 0 to 40 and filters by genre when genreId is positive, otherwise by
         * category. For example, genreId 12 sends genre=12, while genreId 0 with categoryId 5
         * sends category=5.
         */
        private void getVideos(final ArrayObjectAdapter adapter, long genreId, final long categoryId) {
            Map<String, String> params = new HashMap<>();
            if (genreId > 0) {
                params.put("genre", String.valueOf(genreId));
            } else {
                params.put("category", String.valueOf(categoryId));
            }
            params.put("from", String.valueOf(0));
            params.put("to", String.valueOf(40));
            // The sort key is the parent's "type" argument, which MainFragment sets to "year" for
            // new titles and "pop" for popular ones.
            params.put("sort", getParentFragment().getArguments().getString("type"));

            IviRequest<IviVideosItem> iviVideosRequest = new IviRequest<>(ConnectionHelper.getIviVideos(), IviVideosItem.class, params,
                    new IviRequest.Listener<IviVideosItem>() {
                        @Override
                        public void onResponse(IviVideosItem response, IviRequest request) {
                            // Unlike the category request, this callback has no isAdded guard; the
                            // parent fragment is used as the error context.
                            if (ErrorHelper.requestIviError(getParentFragment(), response.getError())) {
                                return;
                            }

                            // An empty result gets one default-constructed item, so the row always
                            // has at least one card; the response list is changed in place.
                            if (response.getVideos().isEmpty()) {
                                response.getVideos().add(0, new IviVodItem());
                            }

                            for (IviVodItem video : response.getVideos()) {
                                adapter.add(video);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    // Network failures are reported through the parent fragment as well.
                    ErrorHelper.requestError(getParentFragment(), e);
                }
            });
            IdcApp.getInstance().addToRequestQueue(iviVideosRequest, "ivi_videos");
        }
    }

}
