/*
 * Shows one promotion message in a one-column leanback grid and lets the user delete it. onCreate
 * takes the message passed in the arguments under "data", then getEntity asks the server for it
 * with cmd=get and the message id. On success loadRows puts that single message into the grid
 * through CardMessageInfoPresenter. deleteMessage sends cmd=del for the same id and, on success,
 * shows a toast and pops the fragment back stack. Both requests go to the messages URL, first show
 * the host activity's progress indicator, and pass server and network errors to ErrorHelper.
 */
package md.idc.iptv.tv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.MessageWrapper;
import md.idc.iptv.entities.PromotionMessage;
import md.idc.iptv.entities.PromotionMessageEntity;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;

public class MessagesInfoTVFragment extends VerticalGridFragment {
    private static final String TAG = "MessagesListTVFragment";
    /**
     * Key for the message in both the arguments and the saved state; MessagesListTVFragment puts
     * the clicked message under the same string.
     */
    private static final String DATA = "data";
    private static final String CMD = "cmd";
    private static final String GET = "get";

    /**
     * The message on screen: set from the arguments, then given the server's body in getEntity,
     * and saved in onSaveInstanceState.
     */
    private PromotionMessage mData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VerticalGridPresenter presenter = new VerticalGridPresenter();
        // One column, so the single message card takes the full width.
        presenter.setNumberOfColumns(1);
        setGridPresenter(presenter);
        setupEventListeners();
        // Without this argument mData stays null until a response arrives.
        if (getArguments() != null && getArguments().containsKey(DATA)) {
                mData = getArguments().getParcelable(DATA);
        }
        // The server copy is requested on every creation, using the id of the message from the
        // arguments.
        getEntity();
    }

    /**
     * Sets the title and replaces the grid's adapter with a new one holding only mData; it runs
     * after each successful fetch.
     */
    private void loadRows() {
        setTitle(mData.getTitle());
        ArrayObjectAdapter cardAdapter = new ArrayObjectAdapter(new CardMessageInfoPresenter());
        ArrayList<PromotionMessage> data = new ArrayList<PromotionMessage>();
        data.add(mData);
        cardAdapter.addAll(0, data);
        setAdapter(cardAdapter);
    }

    private void setupEventListeners() {
        setOnItemViewSelectedListener(getDefaultItemSelectedListener());
        setOnItemViewClickedListener(getDefaultItemClickedListener());
    }

    /**
     * Returns a listener with an empty body; being protected, a subclass can override it to react
     * to selection.
     */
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
            }
        };
    }

    /**
     * Asks for confirmation; OK starts deleteMessage, and Cancel only dismisses the dialog with
     * nothing sent.
     */
    private void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.messages);
        builder.setMessage(R.string.delete_message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                // User confirmed deletion
                deleteMessage();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                // User pressed no, close dialog
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
            // Stores the current message, including any body already copied from the server.
            outState.putParcelable(DATA, mData);
        super.onSaveInstanceState(outState);
    }

    private void getEntity() {
        Map<String, String> params = new HashMap<>();
        params.put(CMD, GET);
        // mData must be set here, since its id picks the message to fetch.
        params.put("id", String.valueOf(mData.getId()));
        showProgress();
        IdcTvRequest<PromotionMessageEntity> entityRequest =
                new IdcTvRequest<>(ConnectionHelper.getMessagesListUrl(),
                        PromotionMessageEntity.class, params,
                        new IdcTvRequest.Listener<PromotionMessageEntity>() {
                            @Override
                            public void onResponse(PromotionMessageEntity response,
                                                   IdcTvRequest request) {
                                // If requestKartinaError reports the response's error field as
                                // handled, the grid is left unchanged.
                                if (ErrorHelper.requestKartinaError(MessagesInfoTVFragment.this,
                                        response.getError(), request)) {
                                    return;
                                }
                                // With no message from the arguments the server's copy is used as
                                // is; otherwise only its body is copied, so the fields that came
                                // in the arguments stay.
                                if (mData == null) {
                                    mData = response.getMessage();
                                } else {
                                    mData.setBody(response.getMessage().getBody());
                                }

                                loadRows();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.requestError(MessagesInfoTVFragment.this, error);
                    }
                });
        IdcApp.getInstance().addToRequestQueue(entityRequest, "messages_entity");
    }

    /**
     * Reuses the messages URL with cmd=del and the shown message's id; the response is read only
     * for its error field.
     */
    public void deleteMessage() {
        Map<String, String> params = new HashMap<>();
        params.put(CMD, "del");
        params.put("id", String.valueOf(mData.getId()));
        showProgress();
        IdcTvRequest<MessageWrapper> entityRequestDel =
                new IdcTvRequest<>(ConnectionHelper.getMessagesListUrl(),
                        MessageWrapper.class, params,
                        new IdcTvRequest.Listener<MessageWrapper>() {
                            @Override
                            public void onResponse(MessageWrapper response,
                                                   IdcTvRequest request) {
                                if (ErrorHelper.requestKartinaError(MessagesInfoTVFragment.this,
                                        response.getError(), request)) {
                                    return;
                                }
                                // After a successful delete, the toast confirms it and
                                // popBackStack leaves this screen, returning to the previous
                                // back-stack entry.
                                IdcApp.showToast(getString(R.string.message_deleted));
                                getFragmentManager().popBackStack();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.requestError(MessagesInfoTVFragment.this, error);
                    }
                });
        IdcApp.getInstance().addToRequestQueue(entityRequestDel, "messages_delete");
    }

    /**
     * Casts the host activity, so this fragment must live in a BaseTVActivity or a
     * ClassCastException is thrown.
     */
    private void showProgress() {
        ((BaseTVActivity) getActivity()).showProgress();
    }
}
