/*
 * Leanback search screen for video-on-demand titles: a submitted query becomes a text search
 * request, and the reply fills one row of movie cards in the results adapter. Clicking a card
 * fetches that title's details and opens the details screen, passing every card in the same row
 * along as related titles. When the app lacks the record-audio permission, voice input goes to an
 * external recognizer activity, and its result comes back as a submitted query. Both requests go
 * through the app-wide request queue, and a shared error helper handles server-reported and
 * network failures.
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
import android.speech.RecognizerIntent;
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
import md.idc.iptv.entities.MovieInfo;
import md.idc.iptv.entities.Vod;
import md.idc.iptv.entities.VodItem;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class SearchTVFragment extends SearchFragment implements SearchFragment.SearchResultProvider {

    /**
     * Request code that marks the recognizer's reply in onActivityResult.
     */
    private static final int REQUEST_SPEECH = 0x00000010;
    private static final String TAG = "SearchTVFragment";
    /**
     * Results adapter the search framework reads through getResultsAdapter; each search response
     * clears it and then adds at most one row.
     */
    private ArrayObjectAdapter mRowsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        setSearchResultProvider(this);
        setOnItemViewClickedListener(new ItemViewClickedListener());

        // The custom callback is installed only when RECORD_AUDIO is not granted; otherwise the
        // search fragment keeps its own speech handling.
        if (!hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            setSpeechRecognitionCallback(new SpeechRecognitionCallback() {
                @Override
                public void recognizeSpeech() {
                    Log.v(TAG, "recognizeSpeech");
                    try {
                        // The recognizer's result returns to onActivityResult under
                        // REQUEST_SPEECH; on a device with no recognizer activity the failure is
                        // only logged and nothing else happens.
                        startActivityForResult(getRecognizerIntent(), REQUEST_SPEECH);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "Cannot find activity for speech recognizer", e);
                    }
                }
            });
        }
    }

    /**
     * Asks the package manager whether this app's own package holds the permission; only
     * PERMISSION_GRANTED counts as true.
     */
    public static boolean hasPermission(final Context context, final String permission) {
        final PackageManager pm = context.getPackageManager();
        return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SPEECH){
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // The true flag submits the recognized text straight away, so it reaches
                    // onQueryTextSubmit like a typed query.
                    setSearchQuery(data, true);
                    break;
                case RecognizerIntent.RESULT_CLIENT_ERROR:
                    Log.w(TAG, Integer.toString(requestCode));
                    break;
            }
        }
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return mRowsAdapter;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        // Returning false means typing alone sends nothing; a search request goes out only on
        // submit.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.i(TAG, String.format("Search Query Text Submit %s", query));
        doRequestSearch(query);
        return true;
    }

    /**
     * Only the first page of results is ever requested, with the query sent as plain text search.
     */
    public void doRequestSearch(String query) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "text");
        params.put("page", String.valueOf(1));
        params.put("query", query);
        doSearchRequest(params);
        showProgress();
    }

    /**
     * Overridable URL hooks, so a subclass can point the list and info requests at other
     * endpoints.
     */
    protected String getVodListUrl() {
        return ConnectionHelper.getVodListUrl();
    }

    protected String getVodInfoUrl() {
        return ConnectionHelper.getVodInfoUrl();
    }

    public void doSearchRequest(HashMap<String, String> params) {
        IdcTvRequest<Vod> vodListRequest = new IdcTvRequest<>(
                getVodListUrl(),
                Vod.class, params,
                new IdcTvRequest.Listener<Vod>() {
                    @Override
                    public void onResponse(Vod vod, IdcTvRequest request) {
                        // When the helper reports a server-side error in the reply, the current
                        // results stay as they were.
                        if (ErrorHelper.requestKartinaError(SearchTVFragment.this, vod.getError(), request)) {
                            return;
                        }
                        // The old results are cleared before either branch, so an empty reply
                        // leaves the screen blank and shows a toast.
                        mRowsAdapter.clear();
                        if (vod.getRows().isEmpty()) {
                            IdcApp.showToast(getString(R.string.no_vod));
                        } else {
                            // All returned items go into a single row under a fixed header with id
                            // 0; for example, a reply of 12 items gives one row of 12 cards.
                            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardMoviePresenter());
                            for (VodItem vodItem : vod.getRows()) {
                                listRowAdapter.add(vodItem);
                            }
                            HeaderItem headerItem = new HeaderItem(0, getString(R.string.related_movies));
                            mRowsAdapter.add(new ListRow(headerItem, listRowAdapter));
                            mRowsAdapter.notifyArrayItemRangeChanged(0, vod.getRows().size());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(SearchTVFragment.this, error);
            }
        });

        // The list request and the details request share the same queue tag.
        IdcApp.getInstance().addToRequestQueue(vodListRequest, "vod_list");
    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof VodItem) {
                // The casts hold because this fragment only builds ListRow rows whose cards come
                // from CardMoviePresenter.
                onItemClick((VodItem) item, (ImageCardView) itemViewHolder.view, (ListRow) row);
            }
        }
    }

    public void onItemClick(final VodItem item, final ImageCardView imageView, final ListRow listRow) {
        // An id of 0 is treated as no title, and the click is ignored before any progress is
        // shown.
        if (item.getId() == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(item.getId()));

        showProgress();

        IdcTvRequest<MovieInfo> vodListRequest = new IdcTvRequest<>(
                getVodInfoUrl(),
                MovieInfo.class, params,
                new IdcTvRequest.Listener<MovieInfo>() {
                    @Override
                    public void onResponse(MovieInfo movieInfo, IdcTvRequest request) {
                        if (ErrorHelper.requestKartinaError(SearchTVFragment.this, movieInfo.getError(), request)) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), DetailsTvActivity.class);
                        intent.putExtra("movieItem", movieInfo);
                        ArrayList<VodItem> related = new ArrayList<>();
                        // Related titles are copied in row order from the clicked card's row
                        // adapter, which holds only VodItem objects because doSearchRequest builds
                        // it that way.
                        ObjectAdapter vodItems = listRow.getAdapter();
                        final int count = vodItems.size();
                        for (int i = 0; i < count; ++i) {
                            related.add((VodItem) vodItems.get(i));
                        }
                        intent.putExtra("related", related);
                        // The content type is taken from the hosting activity's own launch intent.
                        intent.putExtra("type", getActivity().getIntent().getStringExtra("type"));
                        // The card's main image is the shared element of the transition, under the
                        // name poster.
                        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                getActivity(), imageView.getMainImageView(), "poster"
                        ).toBundle();
                        getActivity().startActivity(intent, bundle);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(SearchTVFragment.this, error);
            }
        });

        IdcApp.getInstance().addToRequestQueue(vodListRequest, "vod_list");
    }

    /**
     * Requires the hosting activity to be a BaseTVActivity; any other host fails on the cast.
     */
    public void showProgress() {
        ((BaseTVActivity) getActivity()).showProgress();
    }

}
