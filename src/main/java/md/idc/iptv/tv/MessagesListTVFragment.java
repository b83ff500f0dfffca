/*
 * Lists the user's messages in a one-column leanback grid and opens the chosen one in
 * MessagesInfoTVFragment. onCreateView builds the card adapter and either refills it from the list
 * kept in saved state or requests the first page of up to 100 messages with cmd=list. mData and
 * mAdapter hold the same items: the response handler clears both and refills them together, and
 * mData is what gets saved. A click passes the clicked message as an argument to a new
 * MessagesInfoTVFragment that replaces R.id.content and is added to the back stack.
 */
package md.idc.iptv.tv;

import android.os.Bundle;
import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.MessagesEntity;
import md.idc.iptv.entities.PromotionMessage;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;

public class MessagesListTVFragment extends VerticalGridFragment {
    private static final String TAG = "MessagesListTVFragment";
    private static final String DATA = "data";
    private static final String CMD = "cmd";
    private static final String LIST = "list";
    private static final String PAGE = "page";
    /**
     * Parameter name for the page size sent with the list request.
     */
    private static final String NUMS = "nums";

    /**
     * The loaded messages, kept in the same order as mAdapter so they can be saved and restored.
     */
    private ArrayList<PromotionMessage> mData = new ArrayList<>();

    /**
     * Created in onCreateView, so it exists before getEntity's response handler uses it.
     */
    private ArrayObjectAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VerticalGridPresenter presenter = new VerticalGridPresenter();
        presenter.setNumberOfColumns(1);
        setGridPresenter(presenter);
        setupEventListeners();
        setTitle(getString(R.string.messages));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle sa) {
        View result1 = super.onCreateView(inflater, container, sa);
        mAdapter = new ArrayObjectAdapter(new CardMessagePresenter());
        // On restore the saved list fills the adapter directly and no request is sent.
        if (sa != null && sa.containsKey(DATA)){
            mData = sa.getParcelableArrayList(DATA);
            mAdapter.addAll(0, mData);
            setAdapter(mAdapter);
        } else {
            // The adapter is attached while still empty; the response fills it later.
            setAdapter(mAdapter);
            getEntity();
        }
        return result1;
    }

    private void setupEventListeners() {
        setOnItemViewSelectedListener(getDefaultItemSelectedListener());
        setOnItemViewClickedListener(getDefaultItemClickedListener());
    }

    protected OnItemViewSelectedListener getDefaultItemSelectedListener() {
        return new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            }
        };
    }

    protected OnItemViewClickedListener getDefaultItemClickedListener() {
        return new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                // Each item comes from mData, so the cast to PromotionMessage holds.
                MessagesInfoTVFragment fragmentMessages = new MessagesInfoTVFragment();
                Bundle b = new Bundle();
                b.putParcelable(DATA, (PromotionMessage) item);
                fragmentMessages.setArguments(b);
                // addToBackStack lets Back, or the info screen's popBackStack after a delete,
                // return to this list.
                getFragmentManager().beginTransaction()
                        .replace(R.id.content, fragmentMessages)
                        .addToBackStack(null)
                        .commit();
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets a recreated view skip the network request in onCreateView.
        outState.putParcelableArrayList(DATA, mData);
        super.onSaveInstanceState(outState);
    }

    private void getEntity() {
        Map<String, String> params = new HashMap<>();
        params.put(CMD, LIST);
        // Only page 1 with up to 100 messages is asked for; no further pages are requested.
        params.put(PAGE, "1");
        params.put(NUMS, "100");
        showProgress();
        IdcTvRequest<MessagesEntity> entityRequest =
                new IdcTvRequest<>(ConnectionHelper.getMessagesListUrl(),
                                MessagesEntity.class, params,
                                new IdcTvRequest.Listener<MessagesEntity>() {
                                    @Override
                                    public void onResponse(MessagesEntity response,
                                                           IdcTvRequest request) {
                                        if (ErrorHelper.requestKartinaError(MessagesListTVFragment.this,
                                                response.getError(), request)) {
                                            return;
                                        }

                                        // Both lists are cleared first, so a repeated response
                                        // replaces the items instead of adding duplicates.
                                        mData.clear();
                                        mAdapter.clear();
                                        // A null messages field is treated as an empty list, which
                                        // then triggers the no-messages toast.
                                        if (response.getMessages() != null) {
                                            mData.addAll(response.getMessages());
                                            mAdapter.addAll(0, mData);
                                            mAdapter.notifyArrayItemRangeChanged(0, mData.size());
                                        }
                                        if (mData.isEmpty()) {
                                            IdcApp.showToast(getString(R.string.no_messages));
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        ErrorHelper.requestError(MessagesListTVFragment.this, error);
                                    }
                                });
        IdcApp.getInstance().addToRequestQueue(entityRequest, "messages_list");
    }

    private void showProgress() {
        ((BaseTVActivity) getActivity()).showProgress();
    }
}
