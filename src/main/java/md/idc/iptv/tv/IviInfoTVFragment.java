/*
 * Shows the detail screen for one video item passed in the launching intent. The screen has a
 * header row with the poster, a favourite toggle and a watch action. Below it come either
 * related-movie rows or, for series (kind 2), one row per season or per page of 40 episodes,
 * filled from the server. The favourite state is fetched when the screen opens and changed through
 * POST requests: the menu updates before each request and reverts if it fails. Clicking an episode
 * card starts playback, and clicking a movie card opens another details screen that uses the
 * clicked row as its related list.
 */
package md.idc.iptv.tv;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.RequiresApi;
import androidx.leanback.app.DetailsFragment;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewLogoPresenter;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnActionClickedListener;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SparseArrayObjectAdapter;
import androidx.core.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.activity.IviPlayerActivity;
import md.idc.iptv.entities.ivi.IviMessage;
import md.idc.iptv.entities.ivi.IviMessageCheck;
import md.idc.iptv.entities.ivi.IviVideosItem;
import md.idc.iptv.entities.ivi.IviVodItem;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IviRequest;
import md.idc.iptv.util.ErrorHelper;

/**
 * Leanback details screen whose root adapter holds the overview row at index 0, followed by any
 * list rows.
 */
public class IviInfoTVFragment extends DetailsFragment {

    /**
     * Root row adapter: index 0 is always the DetailsOverviewRow, which updateMenu casts and reads
     * back.
     */
    private ArrayObjectAdapter mAdapter;
    private IviVodItem mMovieInfo;
    /**
     * Page size shared by the page count, the series row headers and the from/to request window.
     */
    private static final int AMOUNT_PER_PAGE = 40;
    /**
     * Related items from the intent, which may be null; they are only used for non-series items.
     */
    private ArrayList<IviVodItem> mRelatedVideos;
    /**
     * Id of the first episode returned for the first series row, or 0 until that response arrives;
     * the watch action prefers it over the item id.
     */
    private int mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are read from the hosting activity's intent, so this fragment depends on
        // being launched with "movieItem" set.
        mMovieInfo = getActivity().getIntent().getParcelableExtra("movieItem");
        mRelatedVideos = getActivity().getIntent().getParcelableArrayListExtra("related");
        // Without a movie, no adapter or click listener is installed, and the main screen is
        // started instead.
        if (mMovieInfo != null) {
            setupAdapter();
            setOnItemViewClickedListener(new ItemViewClickedListener());
        } else {
            Intent intent = new Intent(getActivity(), MainTVActivity.class);
            startActivity(intent);
        }
    }

    private void setupAdapter() {
        // Set detail background and style.
        FullWidthDetailsOverviewRowPresenter detailsPresenter =
                new FullWidthDetailsOverviewRowPresenter(new IviDetailsDescriptionPresenter(),
                        new MovieDetailsOverviewLogoPresenter());
        // getColor(int) without a theme is the older Resources overload.
        detailsPresenter.setBackgroundColor(getResources().getColor(R.color.dark_orange));
        detailsPresenter.setInitialState(0);

        // Hook up transition element.
        FullWidthDetailsOverviewSharedElementHelper mHelper =
                new FullWidthDetailsOverviewSharedElementHelper();

        // The "poster" name must match the one used in makeSceneTransitionAnimation below, so the
        // clicked card image animates into this screen's logo.
        mHelper.setSharedElementEnterTransition(getActivity(), "poster");
        detailsPresenter.setListener(mHelper);
        detailsPresenter.setParticipatingEntranceTransition(false);
        // Holds the entrance transition until startEntranceTransition runs in the delayed runnable
        // below.
        prepareEntranceTransition();

        detailsPresenter.setOnActionClickedListener(new OnActionClickedListener() {
            @Override
            public void onActionClicked(Action action) {
                // Action clicks are routed to the public onClick, which decides by action id
                // between the favourite toggle and playback.
                onClick(action);
            }
        });

        // The selector picks the presenter by row class, so the overview row and the list rows
        // share one adapter.
        ClassPresenterSelector mPresenterSelector = new ClassPresenterSelector();
        mPresenterSelector.addClassPresenter(DetailsOverviewRow.class, detailsPresenter);
        mPresenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
        mAdapter = new ArrayObjectAdapter(mPresenterSelector);
        // The overview row is added first so it lands at index 0, where updateMenu expects it.
        setupDetailsOverviewRow();
        setupMovieListRow();
        setAdapter(mAdapter);

        // Start enter transition.
        Handler handler = new Handler();
        // Starts the entrance transition 500 ms after setup, whether or not the poster or series
        // rows have loaded.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEntranceTransition();
            }
        }, 500);
    }

    /**
     * Builds the header row: it starts the favourite check, loads the poster asynchronously and
     * adds two actions keyed in a sparse adapter.
     */
    private void setupDetailsOverviewRow() {
        // The check is only queued here. Its result reaches updateMenu in a later callback, and
        // updateMenu reads the row through getAdapter(), which setupAdapter sets after this method
        // returns.
        checkFavItem();
        final DetailsOverviewRow row = new DetailsOverviewRow(mMovieInfo);
        int width = Utils.dpToPx(180, getActivity());
        int height = Utils.dpToPx(267, getActivity());
        // Glide fills the row image once the poster is decoded. Until then the logo presenter
        // binds with no drawable.
        Glide.with(getActivity())
                .load(mMovieInfo.getPoster())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        row.setImageDrawable(drawable);
                    }
                });
        SparseArrayObjectAdapter actionAdapter = new SparseArrayObjectAdapter();
        // Key 0 and action id 0 mark the favourite toggle. updateMenu replaces the action at this
        // same key, and onClick tests for id 0.
        actionAdapter.set(0, new Action(0L, getString(R.string.add_fav), getString(R.string.fav_label), getResources().getDrawable(R.drawable.ic_favorite_border_white_24dp)));
        // The watch action uses the item id as both key and action id, so any nonzero id falls
        // into onClick's playback branch.
        actionAdapter.set(mMovieInfo.getId(), new Action(mMovieInfo.getId(), getString(R.string.watch)));
        row.setActionsAdapter(actionAdapter);

        mAdapter.add(row);
    }

    /**
     * Adds the rows under the header: episode rows for series, otherwise one related-movies row
     * built from the intent list.
     */
    private void setupMovieListRow() {
        // With fewer than 2 related items no related row is added. Series rows come from the
        // server, whatever row the series was picked from.
        if (mMovieInfo.getKind() != 2 && (mRelatedVideos == null || mRelatedVideos.size() < 2)) {
            return;
        }
        // For series with no seasons, rows are pages of 40. With a total of 95, 95 % 40 = 15, so
        // the count is 95 / 40 + 1 = 3 rows, headed 1–40, 41–80 and 81–95.
        if (mMovieInfo.getKind() == 2) {
            // When the season list is empty this value is 1 but unused, because num then takes the
            // page count.
            int series = mMovieInfo.getSeasons().isEmpty() ? 1 : mMovieInfo.getSeasons().size();
            int videosNum = mMovieInfo.getTotalContents() % AMOUNT_PER_PAGE == 0 ? mMovieInfo.getTotalContents() / AMOUNT_PER_PAGE : (mMovieInfo.getTotalContents() / AMOUNT_PER_PAGE) + 1;
            // Seasons take priority: with seasons [1, 2, 3] there are three rows, one per season
            // number, regardless of the total count.
            int num = mMovieInfo.getSeasons().isEmpty() ? videosNum : series;
            for (int j = 0; j < num; j++) {
                int season = 0;
                if (!mMovieInfo.getSeasons().isEmpty()) {
                    season = mMovieInfo.getSeasons().get(j);
                }
                // A season value of 0 selects the numbered page header. Its upper bound is clamped
                // with Math.min so the last page shows the real total.
                HeaderItem header = season == 0 ? new HeaderItem(0, getString(R.string.series, j * AMOUNT_PER_PAGE + 1, Math.min((j + 1) * AMOUNT_PER_PAGE, mMovieInfo.getTotalContents()))) : new HeaderItem(0, getString(R.string.season, season));
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardIviSeriesPresenter());
                // The row is added empty. getVideos fills its adapter when the response arrives,
                // so rows can fill in any order.
                mAdapter.add(new ListRow(header, listRowAdapter));
                // Only the first row passes firstTime, so mId comes from the first row's first
                // video.
                getVideos(j == 0, listRowAdapter, j, mMovieInfo.getSeasons().isEmpty() ? 0 : mMovieInfo.getSeasons().get(j));
            }
        } else {
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardIviMoviePresenter());

            for (IviVodItem movie : mRelatedVideos) {
                listRowAdapter.add(movie);
            }

            HeaderItem header = new HeaderItem(0, getString(R.string.related_movies));
            mAdapter.add(new ListRow(header, listRowAdapter));
        }

    }

    /**
     * Requests one season or one page of a series and appends the returned videos to the given row
     * adapter.
     */
    private void getVideos(final boolean firstTime, final ArrayObjectAdapter adapter, int pageNum, int season) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mMovieInfo.getId()));
        // A positive season fetches that whole season. Otherwise the inclusive from/to window is
        // used, so pageNum 1 asks for 40 to 79.
        if (season > 0) {
            params.put("season", String.valueOf(season));
        } else {
            params.put("from", String.valueOf(pageNum * AMOUNT_PER_PAGE));
            params.put("to", String.valueOf((pageNum + 1) * AMOUNT_PER_PAGE - 1));
        }

        IviRequest<IviVideosItem> request = new IviRequest<>(ConnectionHelper.getIviSeries(), IviVideosItem.class, params,
                new IviRequest.Listener<IviVideosItem>() {
                    @Override
                    public void onResponse(IviVideosItem response, IviRequest request) {
                        // When requestIviError reports an error, nothing is added to the row and
                        // mId stays unchanged.
                        if (ErrorHelper.requestIviError(IviInfoTVFragment.this, response.getError())) {
                            return;
                        }
                        for (IviVodItem model : response.getVideos()) {
                            adapter.add(model);
                        }
                        // An empty result leaves the row empty and shows a toast. In that case mId
                        // is not set even for the first row.
                        if (response.getVideos().isEmpty()) {
                            IdcApp.showToast(getString(R.string.no_vod));
                        } else if (firstTime) {
                            // mId is set only from the first row's response, so the watch action
                            // plays that video.
                            mId = response.getVideos().get(0).getId();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(IviInfoTVFragment.this, error);
            }
        });
        // Series requests are queued under the "ivi_categories" tag.
        IdcApp.getInstance().addToRequestQueue(request, "ivi_categories");
    }

    /**
     * Replaces the favourite action in place to show the given state. It does nothing when the
     * fragment is detached, since late callbacks may arrive after that.
     */
    private void updateMenu(boolean isFav) {
        if (!isAdded()) {
            return;
        }
        DetailsOverviewRow row = (DetailsOverviewRow) getAdapter().get(0);
        SparseArrayObjectAdapter adapter = (SparseArrayObjectAdapter) (row).getActionsAdapter();
        // The label switches between add and remove. onClick compares label1 against the add text
        // to decide the next request.
        Action action = new Action(0L, getString(isFav ? R.string.remove_fav : R.string.add_fav), getString(R.string.fav_label),
                getResources().getDrawable(isFav ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp));
        adapter.set(0, action);
    }

    /**
     * Asks the server whether the item is a favourite. Series (kind 2) use the compilation check
     * URL.
     */
    private void checkFavItem() {
        String url;
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mMovieInfo.getId()));
        if (mMovieInfo.getKind() == 2) {
            url = ConnectionHelper.getIviFavCompilationCheckUrl();
        } else {
            url = ConnectionHelper.getIviFavCheckUrl();
        }
        IviRequest request = new IviRequest<>(url, IviMessageCheck.class, params, new IviRequest.Listener<IviMessageCheck>() {
            @Override
            public void onResponse(IviMessageCheck response, IviRequest request) {
                if (ErrorHelper.requestIviError(IviInfoTVFragment.this, response.getError())) {
                    // Any API error or network failure shows the item as not a favourite.
                    updateMenu(false);
                    return;
                }
                updateMenu(response.getResult());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                updateMenu(false);
            }
        });
        IdcApp.getInstance().addToRequestQueue(request, "ivi_fav_list");
    }

    /**
     * Sends a POST to add or remove the item, choosing one of four URLs by direction and by
     * whether the item is a series.
     */
    private void updateFavItem(final boolean add) {
        String url;
        if (add) {
            if (mMovieInfo.getKind() == 2) {
                url = ConnectionHelper.getIviFavCompAddUrl();
            } else {
                url = ConnectionHelper.getIviFavAddUrl();
            }
        } else {
            if (mMovieInfo.getKind() == 2) {
                url = ConnectionHelper.getIviFavCompRemoveUrl();
            } else {
                url = ConnectionHelper.getIviFavRemoveUrl();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mMovieInfo.getId()));

        IviRequest request = new IviRequest<>(Request.Method.POST, url, IviMessage.class, params, new IviRequest.Listener<IviMessage>() {
            @Override
            public void onResponse(IviMessage response, IviRequest request) {
                if (ErrorHelper.requestIviError(IviInfoTVFragment.this, response.getError())) {
                    // onClick has already shown the new state, so an API error restores the
                    // previous state with !add.
                    updateMenu(!add);
                    return;
                }
                updateMenu(add);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A late failure after detach is dropped without restoring the menu.
                if (isAdded()) {
                    ErrorHelper.requestError(IviInfoTVFragment.this, error);
                    updateMenu(!add);
                }
            }
        });
        IdcApp.getInstance().addToRequestQueue(request, "ivi_fav_list");
    }

    /**
     * Dispatches card clicks: episodes are played directly, other cards open their own details
     * screen.
     */
    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof IviVodItem) {
                // For series, a clicked card is an episode and plays at once. The title passed to
                // the player is the series title.
                if (mMovieInfo.getKind() == 2) {
                    IviPlayerActivity.playContent(getActivity(), Integer.parseInt(getString(R.string.ivi_app_version)),
                            getString(R.string.ivi_k), getString(R.string.ivi_k1), getString(R.string.ivi_k2),
                            IdcApp.getAccount().getIviSid(), ((IviVodItem) item).getId(), 0,
                            mMovieInfo.getTitle());
                } else {
                    ArrayObjectAdapter adapter = (ArrayObjectAdapter) ((ListRow) row).getAdapter();
                    // The whole row becomes the next screen's related list, so the clicked item
                    // also appears among its related items.
                    ArrayList<IviVodItem> arr = new ArrayList<>(adapter.unmodifiableList());
                    ImageCardView cardView =
                            (ImageCardView) itemViewHolder.view;

                    Intent intent = new Intent(getActivity(), DetailsTvActivity.class);
                    intent.putExtra("type", "vod_ivi");
                    intent.putExtra("movieItem", (IviVodItem) item);
                    intent.putExtra("related", arr);
                    Bundle bundle =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    getActivity(),
                                    cardView.getMainImageView(),
                                    "poster")
                                    .toBundle();
                    // The bundle carries the scene transition that shares the card image under the
                    // name "poster".
                    getActivity().startActivity(intent, bundle);
                }
            }
        }
    }

    /**
     * Handles both header actions by id: 0 toggles the favourite, any other id starts playback.
     */
    public void onClick(Action action) {
        if (action == null) {
            return;
        }
        if (action.getId() == 0L) {
            // The current label gives the direction: the add text means not yet a favourite, so an
            // add is sent.
            boolean isAdd = action.getLabel1().equals(getString(R.string.add_fav));
            // The menu is flipped before the request. updateFavItem reverts it if the request
            // fails.
            updateMenu(isAdd);
            updateFavItem(isAdd);
        } else {
            // Before any series response has set mId, it is 0, so the item's own id is played.
            IviPlayerActivity.playContent(getActivity(), Integer.parseInt(getString(R.string.ivi_app_version)),
                    getString(R.string.ivi_k), getString(R.string.ivi_k1), getString(R.string.ivi_k2),
                    IdcApp.getAccount().getIviSid(), mId != 0 ? mId : mMovieInfo.getId(), 0,
                    mMovieInfo.getTitle());
        }
    }

    /**
     * Assumes the host activity is a BaseTVActivity. Any other host makes this cast throw.
     */
    public void showProgress() {
        ((BaseTVActivity) getActivity()).showProgress();
    }

    public void hideProgress() {
        ((BaseTVActivity) getActivity()).hideProgress();
    }

    /**
     * Shows the header poster at a fixed 180×267 dp with centre crop instead of the default logo
     * size.
     */
    private static class MovieDetailsOverviewLogoPresenter extends DetailsOverviewLogoPresenter {

        /**
         * Exposes the parent presenter and view holder, which the base class keeps in protected
         * fields, so binding can notify the parent.
         */
        static class ViewHolder extends DetailsOverviewLogoPresenter.ViewHolder {
            public ViewHolder(View view) {
                super(view);
            }

            @Override
            public FullWidthDetailsOverviewRowPresenter getParentPresenter() {
                return mParentPresenter;
            }

            @Override
            public FullWidthDetailsOverviewRowPresenter.ViewHolder getParentViewHolder() {
                return mParentViewHolder;
            }
        }

        /**
         * Inflates leanback's full-width logo layout and overrides its layout params with the
         * fixed poster size.
         */
        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            ImageView imageView = (ImageView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lb_fullwidth_details_overview_logo, parent, false);
            int width = Utils.dpToPx(180, parent.getContext());
            int height = Utils.dpToPx(267, parent.getContext());
            imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new InfoTVFragment.MovieDetailsOverviewLogoPresenter.ViewHolder(imageView);
        }

        /**
         * Binds whatever drawable the row holds now. If the poster has not loaded yet, the image
         * starts empty.
         */
        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            DetailsOverviewRow row = (DetailsOverviewRow) item;
            ImageView imageView = (ImageView) viewHolder.view;
            imageView.setImageDrawable(row.getImageDrawable());
            InfoTVFragment.MovieDetailsOverviewLogoPresenter.ViewHolder vh = (InfoTVFragment.MovieDetailsOverviewLogoPresenter.ViewHolder) viewHolder;
            // isBoundToImage is true only once the row has a drawable, so the parent presenter is
            // told about the logo only when there is an image to lay out.
            if (isBoundToImage(vh, row)) {
                vh.getParentPresenter().notifyOnBindLogo(vh.getParentViewHolder());
            }
        }
    }
}
