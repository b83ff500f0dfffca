/*
 * Builds a Leanback browse screen with one row per movie genre. On first creation it fetches the
 * genre list and puts a synthetic "all" genre with id -1 first; on re-creation it rebuilds the
 * rows from the saved list without a fetch. Each row starts empty, and its movies are requested
 * only when its header is selected or clicked while the row has no items. Clicking a movie card
 * fetches that movie's full info and opens DetailsTvActivity. Custom header listeners forward to
 * BrowseFragment's own header callbacks, which are read by reflection.
 */
package md.idc.iptv.tv;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.app.HeadersFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.core.app.ActivityOptionsCompat;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.Genre;
import md.idc.iptv.entities.Genres;
import md.idc.iptv.entities.MovieInfo;
import md.idc.iptv.entities.Vod;
import md.idc.iptv.entities.VodItem;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;

public class MoviesTVFragment extends BaseBrowseFragment {
	/**
	 * Bundle key for the parceled genre list; onSaveInstanceState writes it and onActivityCreated
	 * reads it back.
	 */
	private static final String DATA = "data";
	/**
	 * Genre list shared by getGenres, loadData and onSaveInstanceState; it is null until
	 * onActivityCreated either restores it or creates an empty one.
	 */
	private Genres genre;
	/**
	 * BrowseFragment's own header-click callback, captured by reflection in setupEventListeners;
	 * it stays null if the reflection fails, and forwarding is then skipped.
	 */
	private HeadersFragment.OnHeaderClickedListener mClickedListener;
	/**
	 * BrowseFragment's own header-selection callback, captured the same way and forwarded to from
	 * HeaderItemSelectedListener.
	 */
	private HeadersFragment.OnHeaderViewSelectedListener mSelectedListener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A restored list lets loadData rebuild the rows without a network call.
		if (savedInstanceState != null && savedInstanceState.containsKey(DATA))
			genre = savedInstanceState.getParcelable(DATA);
		initTitle();

		setupUIElements();
		setupEventListeners();
		setSearchAffordanceColor(getResources().getColor(R.color.orange300));
		setOnSearchClickedListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				// SearchActivity uses this type string to choose a search fragment; values it does
				// not list get SearchTVFragment.
				intent.putExtra("type", getType());
				startActivity(intent);
			}
		});
		// The empty Genres object must exist before the request, because the getGenres callback
		// clears and fills this object in place.
		if (genre == null) {
			genre = new Genres();
			this.getGenres();
		} else {
			loadData();
		}
	}

	protected void initTitle() {
		setTitle(getString(R.string.movies_tab));
	}

	private void loadData() {
		// Every row gets an empty card adapter here; onGenreClick fills a row only once its header
		// is selected or clicked.
		ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
		// getPresenter builds a new CardMoviePresenter on each call, so one instance is taken here
		// and shared by all rows. The cast requires any override to return that type.
		CardMoviePresenter cardPresenter = (CardMoviePresenter) getPresenter();
		for (int i = 0; i < genre.getGenres().size(); i++) {
			ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(cardPresenter);
			Genre categoryItem = genre.getGenres().get(i);
			// make first uppercase
			String name = categoryItem.getName();
			// Capitalizes the first letter on the Genre object itself, e.g. "comedy" becomes
			// "Comedy", so the saved state also carries the changed name.
			categoryItem.setName(name.substring(0, 1).toUpperCase() + name.substring(1, name.length()));
			// The header id is the genre id, which the header listeners cast back to int for
			// onGenreClick; the "all" entry keeps id -1.
			HeaderItem header = new HeaderItem(categoryItem.getId() , categoryItem.getName());
			rowsAdapter.add(new ListRow(header, listRowAdapter));
		}

		setAdapter(rowsAdapter);
	}

	private void setupEventListeners() {
		setOnItemViewClickedListener(new ItemViewClickedListener());
		setOnItemViewSelectedListener(new ItemViewSelectedListener());
		// Our listeners replace the ones on the headers fragment so that choosing a genre can
		// trigger loading its movies.
		getHeadersFragment().setOnHeaderClickedListener(new HeaderItemClickedListener());
		getHeadersFragment().setOnHeaderViewSelectedListener(new HeaderItemSelectedListener());

		//get private callbacks from BrowseFragment
		try {
			// Reads BrowseFragment's private listener fields so our header listeners can still
			// call the framework's handling after replacing them on the headers fragment. A
			// missing field is only printed, which leaves the matching member null.
			Field peruListener = BrowseFragment.class.getDeclaredField("mHeaderViewSelectedListener");
			peruListener.setAccessible(true);

			Field clickedListener = BrowseFragment.class.getDeclaredField("mHeaderClickedListener");
			clickedListener.setAccessible(true);
			try {
				mSelectedListener = (HeadersFragment.OnHeaderViewSelectedListener) peruListener.get(this);
				mClickedListener = (HeadersFragment.OnHeaderClickedListener) clickedListener.get(this);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Presenter getPresenter() {
		// A new presenter is returned on each call; loadData calls this once and shares the
		// result.
		return new CardMoviePresenter();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// genre is null only before onActivityCreated has run, so nothing is saved in that case.
		if (genre != null)
			outState.putParcelable(DATA, genre);
		super.onSaveInstanceState(outState);
	}

	protected String getItemsUrl() {
		return ConnectionHelper.getVodListUrl();
	}

	protected String getGenresUrl() {
		return ConnectionHelper.getVodGenresUrl();
	}

	protected String getInfoUrl() {
		return ConnectionHelper.getVodInfoUrl();
	}

	private void getGenres() {
		this.showProgress();
		IdcTvRequest stb_state = new IdcTvRequest<>(getGenresUrl(), Genres.class, null, new IdcTvRequest.Listener<Genres>() {
			@Override
			public void onResponse(Genres response, IdcTvRequest request) {
				// When the body reports an error, ErrorHelper handles it and a true result stops
				// the rows from being built.
				if (ErrorHelper.requestKartinaError(MoviesTVFragment.this, response.getError(), request))
					return;
				// set genre "ALL" first to the list
				genre.getGenres().clear();
				Genre genre1 = new Genre(-1, getString(R.string.all));
				genre.getGenres().add(genre1);
				genre.getGenres().addAll(response.getGenres());
				loadData();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ErrorHelper.requestError(MoviesTVFragment.this, error);
			}
		});
		IdcApp.getInstance().addToRequestQueue(stb_state, "genres");
	}

	/**
	 * Requests page 1 with up to 50 movies for one genre and replaces the given row's items with
	 * them. The "all" id -1 sends no genre parameter, and the type comes from the fragment
	 * arguments or defaults to "last".
	 */
	public void onGenreClick(int genreId, final Row row) {
		Map<String, String> map = new HashMap<>();
		map.put("nums", String.valueOf(50));
		if (genreId != -1) {
			map.put("genre", String.valueOf(genreId));
			map.put("nums", String.valueOf(50));
		}
		if (getArguments() != null)
			map.put("type", getArguments().getString("type"));
		else
			map.put("type", "last");
		map.put("page", String.valueOf(1));
		IdcTvRequest stb_state = new IdcTvRequest<>(getItemsUrl(), Vod.class, map, new IdcTvRequest.Listener<Vod>() {
			@Override
			public void onResponse(Vod response, IdcTvRequest request) {
				if (ErrorHelper.requestKartinaError(MoviesTVFragment.this, response.getError(), request))
					return;
				// The row is one built by loadData, so it is a ListRow backed by an
				// ArrayObjectAdapter.
				ArrayObjectAdapter movieAdapter = (ArrayObjectAdapter) ((ListRow) row).getAdapter();
				movieAdapter.clear();
				//add if response is empty
				if (response.getRows().isEmpty()) {
					// add empty item
					response.getRows().add(0, new VodItem());
				}
				for (int i = 0; i < response.getRows().size(); i++) {
					movieAdapter.add(response.getRows().get(i));
				}
				// Tells the row's adapter that every position now holds a new item.
				movieAdapter.notifyArrayItemRangeChanged(0, response.getRows().size());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		IdcApp.getInstance().addToRequestQueue(stb_state, "vod_list");
	}

	/**
	 * Fetches full info for the clicked movie and, on success, opens DetailsTvActivity with that
	 * info, getType(), and every item of the clicked row as related movies. showProgress runs
	 * before the request.
	 */
	public void onItemClick(VodItem movie, ImageCardView image, final ListRow row) {
		if (movie.getId() == 0)
			return; // empty item;
		Map<String, String> map = new HashMap<>();
		map.put("id", String.valueOf(movie.getId()));
		this.showProgress();
		final ImageCardView imageView = image;
		IdcTvRequest stb_state = new IdcTvRequest<>(getInfoUrl(), MovieInfo.class, map, new IdcTvRequest.Listener<MovieInfo>() {
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onResponse(MovieInfo response, IdcTvRequest request) {
				if (ErrorHelper.requestKartinaError(MoviesTVFragment.this, response.getError(), request))
					return;
				ArrayObjectAdapter movieAdapter = (ArrayObjectAdapter) row.getAdapter();
				// Copies the row into a modifiable ArrayList, which can be put into the intent as
				// a Serializable extra.
				ArrayList relative = new ArrayList(movieAdapter.unmodifiableList());
				Intent intent = new Intent(getActivity(), DetailsTvActivity.class);
				intent.putExtra("movieItem", response);
				intent.putExtra("type", getType());
				intent.putExtra("related", relative);
				// The card's poster image is the shared element named "poster" for the transition
				// into the details screen.
				Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), imageView.getMainImageView(), "poster").toBundle();
				getActivity().startActivity(intent, bundle);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ErrorHelper.requestError(MoviesTVFragment.this, error);
			}
		});
		IdcApp.getInstance().addToRequestQueue(stb_state, "vod_list");
	}

	protected String getType() {
		return "vod_kartina";
	}

	private final class ItemViewClickedListener implements OnItemViewClickedListener {
		@Override
		public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
		                          RowPresenter.ViewHolder rowViewHolder, Row row) {
			if (item instanceof VodItem) {
				onItemClick(((VodItem) item), ((ImageCardView) itemViewHolder.view), (ListRow) row);
			}
		}
	}

	private final class HeaderItemClickedListener implements HeadersFragment.OnHeaderClickedListener {
		@Override
		public void onHeaderClicked(RowHeaderPresenter.ViewHolder holder, Row row) {
			ListRow listRow = (ListRow) row;
			// Only an empty row triggers a load, so returning to a genre that is already loaded
			// reuses its cards.
			if (listRow.getAdapter().size() == 0)
				onGenreClick((int) row.getHeaderItem().getId(), listRow);
			if (mClickedListener != null)
				mClickedListener.onHeaderClicked(holder, row);
		}
	}

	private final class HeaderItemSelectedListener implements HeadersFragment.OnHeaderViewSelectedListener {
		@Override
		public void onHeaderSelected(RowHeaderPresenter.ViewHolder holder, Row row) {
			ListRow listRow = (ListRow) row;
			// Selection follows the same rule as clicking, so moving focus across headers loads
			// each genre once.
			if (listRow != null && listRow.getAdapter() != null && listRow.getAdapter().size() == 0)
				onGenreClick((int) row.getHeaderItem().getId(), listRow);
			// Forwarding keeps BrowseFragment's normal header-selection behavior.
			if (mSelectedListener != null)
				mSelectedListener.onHeaderSelected(holder, row);

		}
	}

	private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
		@Override
		public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
		                           RowPresenter.ViewHolder rowViewHolder, Row row) {
		}
	}
}
