/*
 * Search screen that acts as its own SearchResultProvider. Each submitted query sends one
 * IviRequest for results 0 to 50, and the returned videos replace the single results row. Typing
 * alone never searches. Without microphone permission it launches the system recognizer itself and
 * receives the spoken text in onActivityResult. Clicking a result opens DetailsTvActivity with
 * that item, the whole row as related items, and the type this activity was started with.
 */
package md.idc.iptv.tv;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import androidx.leanback.app.SearchFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SpeechRecognitionCallback;
import androidx.core.app.ActivityOptionsCompat;
import android.util.Log;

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

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class SearchIviTVFragment extends SearchFragment
		implements SearchFragment.SearchResultProvider {
	private static final String TAG = "SearchIviTVFragment";
	/**
	 * Request code that matches the recognizer's result in onActivityResult to the speech
	 * callback.
	 */
	private static final int REQUEST_SPEECH = 0x00000010;
	/**
	 * The one adapter returned by getResultsAdapter; each successful search clears it and adds at
	 * most one row.
	 */
	private ArrayObjectAdapter mRowsAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());

		setSearchResultProvider(this);
		setOnItemViewClickedListener(new ItemViewClickedListener());
		if (!hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
			// SpeechRecognitionCallback is not required and if not provided recognition will be handled
			// using internal speech recognizer, in which case you must have RECORD_AUDIO permission
			setSpeechRecognitionCallback(new SpeechRecognitionCallback() {
				@Override
				public void recognizeSpeech() {
					Log.v(TAG, "recognizeSpeech");
					try {
						// getRecognizerIntent comes from SearchFragment. If no activity can handle
						// it, the failure is logged and no search runs.
						startActivityForResult(getRecognizerIntent(), REQUEST_SPEECH);
					} catch (ActivityNotFoundException e) {
						Log.e(TAG, "Cannot find activity for speech recognizer", e);
					}
				}
			});
		}
	}

	/**
	 * Asks PackageManager about this app's own package and returns true only for
	 * PERMISSION_GRANTED.
	 */
	public static boolean hasPermission(final Context context, final String permission) {
		final PackageManager pm = context.getPackageManager();
		if (pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_SPEECH:
				switch (resultCode) {
					case Activity.RESULT_OK:
						// Passing true submits the recognized text as a query, which reaches
						// onQueryTextSubmit and starts a search.
						setSearchQuery(data, true);
						break;
					case Activity.RESULT_CANCELED:
						break;
					case 2:
						Log.w(TAG, Integer.toString(requestCode));
						break;
				}
			default:
		}
	}

	@Override
	public ObjectAdapter getResultsAdapter() {
		return mRowsAdapter;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// Returning false leaves typing unhandled here, so results change only when a query is
		// submitted.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(final String query) {
		Log.i(TAG, String.format("Search Query Text Submit %s", query));
		doRequestSearch(query);
		return true;
	}

	public void doRequestSearch(String query) {
		Map<String, String> map = new HashMap<>();
		// The range 0 to 50 is sent as the "from" and "to" parameters together with the query
		// text.
		map.put("from", String.valueOf(0));
		map.put("to", String.valueOf(50));
		map.put("query", query);
		showProgress();
		IviRequest stb_state = new IviRequest<>(ConnectionHelper.getIviSearch(), IviVideosItem.class, map, new IviRequest.Listener<IviVideosItem>() {
			@Override
			public void onResponse(IviVideosItem response, IviRequest request) {
				// The response can arrive after the fragment has left its activity, when
				// getActivity and getString can no longer be used, so it is dropped.
				if (!isAdded() || ErrorHelper.requestIviError(getActivity(), response.getError()))
					return;
				//clear all search
				mRowsAdapter.clear();

				if (response.getVideos().isEmpty()) {
					IdcApp.showToast(getString(R.string.no_vod));
				} else {
					ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardIviMoviePresenter());
					for (IviVodItem item : response.getVideos())
						listRowAdapter.add(item);
					// All results go into a single row, so its header id is simply 0.
					HeaderItem header = new HeaderItem(0, getString(R.string.related_movies));
					mRowsAdapter.add(new ListRow(header, listRowAdapter));
					mRowsAdapter.notifyArrayItemRangeChanged(0, response.getVideos().size());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (!isAdded())
					return;
				ErrorHelper.requestError(getActivity(), error);
			}
		});
		IdcApp.getInstance().addToRequestQueue(stb_state, "ivi_categories");
	}

	/**
	 * The cast requires the host to be a BaseTVActivity, which SearchActivity is.
	 */
	public void showProgress() {
		((BaseTVActivity) getActivity()).showProgress();
	}

	public void hideProgress() {
		((BaseTVActivity) getActivity()).hideProgress();
	}

	private final class ItemViewClickedListener implements OnItemViewClickedListener {
		@Override
		public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
		                          RowPresenter.ViewHolder rowViewHolder, Row row) {
			if (item instanceof IviVodItem) {
				ListRow listRow = (ListRow) row;
				ArrayObjectAdapter movieAdapter = (ArrayObjectAdapter) listRow.getAdapter();
				// convert list of relative movies to array list
				ArrayList relative = new ArrayList(movieAdapter.unmodifiableList());
				ImageCardView imageView = (ImageCardView) itemViewHolder.view;

				Intent intent = new Intent(getActivity(), DetailsTvActivity.class);
				// Passes on the type that SearchActivity read from its own intent when it picked
				// this fragment.
				intent.putExtra("type", getActivity().getIntent().getStringExtra("type"));
				intent.putExtra("movieItem", ((IviVodItem) item));
				intent.putExtra("related", relative);
				Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), imageView.getMainImageView(), "poster").toBundle();
				getActivity().startActivity(intent, bundle);
			}
		}
	}



}
