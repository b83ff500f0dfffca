/*
 * Shows a details screen for one film read from the launching intent: an overview row with the
 * poster, a favourite toggle and one playback action per video file, plus an optional row of
 * related titles. onCreate reads the extras, then setupAdapter builds the details row at index 0
 * before any other row; updateMenu depends on that when it reads getAdapter().get(0). Action
 * clicks go through onClick: id 0 flips the favourite menu at once and updateFavItem reverts it if
 * the request fails, while any other id requests a stream URL for that file id. Clicking a related
 * card fetches that film's info and opens a new details activity with a shared poster transition.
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
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SparseArrayObjectAdapter;
import androidx.core.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import md.idc.iptv.controlles.DB;
import md.idc.iptv.controlles.PlayerController;
import md.idc.iptv.entities.FavoriteVideo;
import md.idc.iptv.entities.MessageVod;
import md.idc.iptv.entities.MovieInfo;
import md.idc.iptv.entities.Video;
import md.idc.iptv.entities.VodItem;
import md.idc.iptv.entities.login.ChannelUrl;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;

public class InfoTVFragment extends DetailsFragment implements OnItemViewClickedListener, OnItemViewSelectedListener {

	/**
	 * Film shown on this screen; it stays null when the intent has no "movieItem" extra, and then
	 * no adapter is built.
	 */
	protected MovieInfo mMovieInfo;
	private ArrayObjectAdapter mAdapter;
	/**
	 * Related titles from the "related" extra; may be null, in which case no related row is added.
	 */
	private ArrayList<VodItem> mRelatedVideos;
	/**
	 * Format codes matched by the switch in setupDetailsOverviewRow to choose a second-line label
	 * for each video action.
	 */
	private static final String FULLHD = "fullhd";
	private static final String HD = "hd";
	private static final String DVD = "dvd";
	private static final String TV = "tv";
	private static final String TAG = InfoTVFragment.class.getSimpleName();
	/**
	 * Poster size in dp, converted to pixels in
	 * MovieDetailsOverviewLogoPresenter.onCreateViewHolder.
	 */
	private static final int POSTER_WIDTH = 156;
	private static final int POSTER_HEIGHT = 230;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMovieInfo = getActivity().getIntent().getParcelableExtra("movieItem");
		mRelatedVideos = getActivity().getIntent().getParcelableArrayListExtra("related");
		if (mMovieInfo != null) {
			setupAdapter();
			// Must run after setupAdapter, because updateMenu reads the actions adapter of the row
			// at index 0 of the adapter set there.
			updateMenu(isFavorite());

			setOnItemViewClickedListener(this);
			setOnItemViewSelectedListener(this);
		} else {
			// Without a film there is nothing to show, so the main screen is opened instead.
			Intent intent = new Intent(getActivity(), MainTVActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * True when the local DB holds an entry under the film's id, as written by storeFavorite.
	 */
	protected boolean isFavorite() {
		return DB.getFavoriteVideo(mMovieInfo.getFilm().getId()) != null;
	}

	private void setupAdapter() {

		final FullWidthDetailsOverviewRowPresenter rowPresenter = new FullWidthDetailsOverviewRowPresenter(
				new DetailsDescriptionPresenter(),
				new MovieDetailsOverviewLogoPresenter());

		// Set background color for the DetailsOverviewRow
		rowPresenter.setBackgroundColor(getResources().getColor(R.color.dark_orange));
		rowPresenter.setInitialState(0);

		FullWidthDetailsOverviewSharedElementHelper helper = new FullWidthDetailsOverviewSharedElementHelper();
		// The "poster" name matches the one passed to makeSceneTransitionAnimation in onItemClick,
		// so the clicked card's image animates into this screen's logo.
		helper.setSharedElementEnterTransition(getActivity(), "poster");
		rowPresenter.setListener(helper);
		rowPresenter.setParticipatingEntranceTransition(false);

		// Defers the entrance animation until startEntranceTransition runs from the handler posted
		// 500 ms later at the end of this method.
		prepareEntranceTransition();

		rowPresenter.setOnActionClickedListener(new OnActionClickedListener() {
			@Override
			public void onActionClicked(Action action) {
				onClick(action);
			}
		});
		/** Create a list presenter. */
		ListRowPresenter listRowPresenter = new ListRowPresenter();

		/**
		 * Create Class presenter selector and override the row presenters used
		 * in the adapter.
		 */
		ClassPresenterSelector classPresenterSelector = new ClassPresenterSelector();
		// Rows are given presenters by their class: the details row uses rowPresenter and the
		// related ListRow uses listRowPresenter.
		classPresenterSelector.addClassPresenter(DetailsOverviewRow.class, rowPresenter);
		classPresenterSelector.addClassPresenter(ListRow.class, listRowPresenter);

		// Row order matters: the details row is added first (index 0), the related row second.
		mAdapter = new ArrayObjectAdapter(classPresenterSelector);

		//setup row 1: detailed info 
		setupDetailsOverviewRow();
		//setup row 2: related videos
		setupMovieListRow();

		setAdapter(mAdapter);

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startEntranceTransition();
			}
		}, 500);

	}

	@Override
	public void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row
			row) {
		// Only VodItem cards react; the casts assume the card view is an ImageCardView and the row
		// is a ListRow.
		if (item instanceof VodItem) {
			onItemClick((VodItem) item, (ImageCardView) viewHolder.view, (ListRow) row);
		}

	}

	@Override
	public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
							   RowPresenter.ViewHolder rowViewHolder, Row row) {
		Log.w(TAG, "onItemSelected");
	}


	private void setupDetailsOverviewRow() {
		final DetailsOverviewRow row = new DetailsOverviewRow(mMovieInfo);

		Utils.dpToPx(POSTER_WIDTH, getActivity());
		Utils.dpToPx(POSTER_HEIGHT, getActivity());
		// The poster link is preferred, falling back to the poster field when it is empty; a value
		// not starting with "http" is treated as relative and prefixed with the app host.
		String url = mMovieInfo.getFilm().getPosterlink();

		if (TextUtils.isEmpty(url))
			url = mMovieInfo.getFilm().getPoster();

		if (!url.startsWith("http")) {
			url = IdcApp.getHost() + url;
		}

		// The image loads asynchronously; the drawable is set on the row when ready, and the logo
		// presenter's onBindViewHolder reads it from the row.
		Glide.with(getActivity())
				.load(url)
				.into(new SimpleTarget<Drawable>() {

					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						row.setImageDrawable(resource);
					}
				});

		// Add the favorite action and one action per video file to the details view.
		SparseArrayObjectAdapter actionAdapter = new SparseArrayObjectAdapter();
		// Id 0 is kept for the favourite action; onClick and updateMenu both rely on that slot,
		// while each video action uses its file id as both key and action id.
		actionAdapter.set(0, new Action(0, getString(R.string.add_fav), getString(R.string.fav_label),
				getResources().getDrawable(R.drawable.ic_favorite_border_white_24dp)));

		for (Video video : mMovieInfo.getFilm().getVideos()) {
			String formatLabel = null;
			// A format outside the four codes leaves formatLabel null, so the action gets no
			// second line unless the title differs from null.
			switch (video.getFormat()) {
				case DVD:
					formatLabel = getString(R.string.standard);
					break;
				case HD:
					formatLabel = getString(R.string.hd);
					break;
				case FULLHD:
					formatLabel = getString(R.string.full_hd);
					break;
				case TV:
					formatLabel = getString(R.string.eco);
					break;
			}

			String name = video.getTitle();
			// The format label is added as a second line only when it differs from the title; a
			// title equal to the hd label gets a one-line action.
			if (!video.getTitle().equals(formatLabel)) {
				actionAdapter.set(video.getId(), new Action(video.getId(), name, formatLabel));
			} else {
				actionAdapter.set(video.getId(), new Action(video.getId(), name));
			}
		}
		row.setActionsAdapter(actionAdapter);

		mAdapter.add(row);
	}

	private void setupMovieListRow() {
		//related videos
		if (mRelatedVideos != null && mRelatedVideos.size() >= 2) {
			CardMoviePresenter cardPresenter = new CardMoviePresenter();
			ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
			for (VodItem item : mRelatedVideos) {
				listRowAdapter.add(item);
			}
			HeaderItem header = new HeaderItem(0, getString(R.string.related_movies));
			mAdapter.add(new ListRow(header, listRowAdapter));
		}
	}

	/**
	 * Loads full info for the clicked id, then passes that info, the current "type" extra and a
	 * copy of this row's items to DetailsTvActivity, so the next screen shows the same related
	 * list.
	 */
	public void onItemClick(final VodItem item, final ImageCardView imageView, final ListRow row) {
		Map<String, String> params = new HashMap<>();
		params.put("id", String.valueOf(item.getId()));
		showProgress();
		IdcTvRequest<MovieInfo> reqMovieInfoRequest = new IdcTvRequest<>(getMovieInfoUrl(),
				MovieInfo.class, params, new IdcTvRequest.Listener<MovieInfo>() {

			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onResponse(MovieInfo info, IdcTvRequest request) {
				// A true result from ErrorHelper ends handling here, so no activity is started.
				if (ErrorHelper.requestKartinaError(InfoTVFragment.this, info.getError(), request)) {
					return;
				}

				ArrayObjectAdapter listRowAdapter = (ArrayObjectAdapter) row.getAdapter();
				// Copied into an ArrayList because putExtra needs a concrete list, not the
				// adapter's read-only view.
				ArrayList<VodItem> relatedArray = new ArrayList<>(listRowAdapter.unmodifiableList());

				Intent intent = new Intent(getActivity(), DetailsTvActivity.class);
				intent.putExtra("movieItem", info);
				intent.putExtra("type", getActivity().getIntent().getStringExtra("type"));
				intent.putExtra("related", relatedArray);

				// Uses the card's main image as the shared element under the same "poster" name
				// set up in setupAdapter.
				Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
						imageView.getMainImageView(), "poster"
				).toBundle();

				getActivity().startActivity(intent, bundle);
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ErrorHelper.requestError(InfoTVFragment.this, volleyError);
			}
		});

		IdcApp.getInstance().addToRequestQueue(reqMovieInfoRequest, "vod_list");
	}

	/**
	 * Replaces the action in slot 0 with labels and icon for the given state; requires a
	 * DetailsOverviewRow at adapter index 0.
	 */
	private void updateMenu(boolean isFavorite) {
		SparseArrayObjectAdapter actionAdapter = (SparseArrayObjectAdapter) ((DetailsOverviewRow) getAdapter().get(0))
				.getActionsAdapter();
		Action action = new Action(0,
				getString(isFavorite ? R.string.remove_fav : R.string.add_fav),
				getString(R.string.fav_label),
				getResources().getDrawable(isFavorite ? R.drawable.ic_favorite_white_24dp :
						R.drawable.ic_favorite_border_white_24dp));
		actionAdapter.set(0, action);
	}

	/**
	 * Called after onClick has already switched the menu to the requested state; on success the
	 * same state is applied again and saved locally, and on any error the menu is set back with
	 * !add.
	 */
	private void updateFavItem(final boolean add) {
		Map<String, String> params = new HashMap<>();
		params.put("id", String.valueOf(mMovieInfo.getFilm().getId()));
		IdcTvRequest<MessageVod> request = new IdcTvRequest<>(add ? getVodFavAddUrl() : getVodFavRemoveUrl(),
				MessageVod.class, params, new IdcTvRequest.Listener<MessageVod>() {

			@Override
			public void onResponse(MessageVod response, IdcTvRequest request) {
				// The response can arrive after the fragment is detached, when getString and
				// getResources are no longer usable.
				if (!isAdded()) {
					return;
				}
				if (ErrorHelper.requestKartinaError(InfoTVFragment.this, response.getError(), request)) {
					// Restores the menu to the state it had before the click.
					updateMenu(!add);
					return;
				}
				updateMenu(add);
				// The local entry is changed only after the server accepted the request.
				storeFavorite(add);
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// After detach the error is dropped, since showing it and updating the menu need
				// the fragment to be attached.
				if (isAdded()) {
					ErrorHelper.requestError(InfoTVFragment.this, volleyError);
					updateMenu(!add);
				}
			}
		});
		IdcApp.getInstance().addToRequestQueue(request, "fav_list");
	}

	/** The local favourite, in step with the server; read back by isFavorite. */
	protected void storeFavorite(boolean add) {
		// Adding writes under the film id, passing the existing record, which may be null;
		// removing deletes only an existing entry, so removing an absent favourite does nothing.
		FavoriteVideo video = DB.getFavoriteVideo(mMovieInfo.getFilm().getId());
		if (add) {
			DB.updateFavoriteVideo(mMovieInfo.getFilm().getId(), video);
		} else {
			if (video != null) {
				DB.removeFavoriteVideo(video);
			}
		}
	}

	private void onClick(Action action) {
		if (action == null) {
			return;
		}
		if (action.getId() == 0) {
			// The label now shown decides the direction: if it reads add_fav the film is not a
			// favourite yet, so isFavorite means "make it one". Example: label add_fav gives
			// updateMenu(true), which shows remove_fav and the filled icon, then
			// updateFavItem(true), which calls the add URL.
			boolean isFavorite = action.getLabel1().equals(getString(R.string.add_fav));
			// Update the UI
			updateMenu(isFavorite);
			updateFavItem(isFavorite);
		} else {
			showProgress();
			Map<String, String> params = new HashMap<>();
			// Any non-zero id is a video file id taken from setupDetailsOverviewRow.
			params.put("fileid", String.valueOf(action.getId()));
			params.put("ad", "1");

			IdcTvRequest<ChannelUrl> request = new IdcTvRequest<>(
					getMovieUrl(), ChannelUrl.class, params, new IdcTvRequest.Listener<ChannelUrl>() {

				@Override
				public void onResponse(ChannelUrl response, IdcTvRequest request) {
					// PlayerController handles the returned URL response, using the film name as
					// the title.
					PlayerController.processVodUrl(getActivity(), response, request, mMovieInfo.getFilm().getName());
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError volleyError) {
					ErrorHelper.requestError(InfoTVFragment.this, volleyError);
				}
			});
			IdcApp.getInstance().addToRequestQueue(request, "get_vod_url");
		}

	}

	/**
	 * These URL getters are protected, so subclasses can point the screen at other endpoints.
	 */
	protected String getMovieInfoUrl() {
		return ConnectionHelper.getVodInfoUrl();
	}

	protected String getMovieUrl() {
		return ConnectionHelper.getMovieUrl();
	}

	protected String getVodFavAddUrl() {
		return ConnectionHelper.getVodFavAddUrl();
	}

	protected String getVodFavRemoveUrl() {
		return ConnectionHelper.getVodFavRemoveUrl();
	}

	/**
	 * The host activity must be a BaseTVActivity, otherwise the cast throws.
	 */
	public void showProgress() {
		((BaseTVActivity) getActivity()).showProgress();
	}


	/**
	 * Logo presenter that sizes the poster to POSTER_WIDTH by POSTER_HEIGHT dp with centre crop
	 * and shows the drawable stored on the details row.
	 */
	static class MovieDetailsOverviewLogoPresenter extends DetailsOverviewLogoPresenter {

		/**
		 * Exposes the inherited parent presenter and view holder so onBindViewHolder can call
		 * notifyOnBindLogo.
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

		@Override
		public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
			ImageView imageView = (ImageView) LayoutInflater.from(parent.getContext())
					.inflate(R.layout.lb_fullwidth_details_overview_logo, parent, false);
			int width = Utils.dpToPx(POSTER_WIDTH, parent.getContext());
			int height = Utils.dpToPx(POSTER_HEIGHT, parent.getContext());
			imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			return new MovieDetailsOverviewLogoPresenter.ViewHolder(imageView);
		}

		@Override
		public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
			DetailsOverviewRow row = (DetailsOverviewRow) item;
			((ImageView) viewHolder.view).setImageDrawable(row.getImageDrawable());
			MovieDetailsOverviewLogoPresenter.ViewHolder vh = (MovieDetailsOverviewLogoPresenter.ViewHolder) viewHolder;
			// Once the row has a drawable, the parent presenter is told the logo is bound, which
			// lets its listener, the shared-element helper, go on with the poster transition.
			if (isBoundToImage(vh, row)) {
				vh.getParentPresenter().notifyOnBindLogo(vh.getParentViewHolder());
			}
		}
	}

}
