/*
 * Displays one message passed in the arguments and lets the user delete it. The fields are filled
 * at once from the passed object, then a "get" request for the same id replaces the body with the
 * server's full text. The delete menu item opens a confirmation dialog; confirming sends a "del"
 * request and, on success, shows a toast and navigates back. Both requests go to the messages URL
 * and differ only in the cmd value.
 */
package md.idc.iptv.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.MessageVod;
import md.idc.iptv.entities.PromotionMessage;
import md.idc.iptv.entities.PromotionMessageEntity;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.Helper;

public class MessageInfoFragment extends BaseFragment {

    private static final String CMD = "cmd";
    private static final String GET = "get";

    /**
     * Set from the "data" argument in update; getEntity and deleteMessage read its id, so they
     * depend on it having been set.
     */
    private PromotionMessage message;

    private TextView tvContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.messages_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_message) {
            showDialog();
        }
        // Returning false leaves the menu event available to other handlers.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messages_info_layout, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.messages));
        update(view);
        return view;
    }

    private String getCurDate(long date) {
        // The timestamp is in seconds and is multiplied by 1000 for the formatter's milliseconds,
        // so 1 becomes 1000. The output shows weekday, day, month and hours:minutes in the app's
        // current locale.
        return new SimpleDateFormat("EEE dd MMM, HH:mm", IdcApp.getCurrentLocale()).format(date * 1000);
    }

    private void update(View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.message_title);
        TextView tvDate = (TextView) view.findViewById(R.id.message_date);
        TextView tvType = (TextView) view.findViewById(R.id.message_type);
        tvContent = (TextView) view.findViewById(R.id.message_content);
        if (getArguments() != null)
            message = getArguments().getParcelable("data");
        if (message != null) {
            tvTitle.setText(message.getTitle());
            // dtCreate is a string parsed as a long; non-numeric text makes parseLong throw
            // NumberFormatException.
            tvDate.setText(getCurDate(Long.parseLong(message.getDtCreate())));
            tvType.setText(getString(R.string.message_type, message.getType()));
            tvContent.setText(message.getBody());
        }
        // The full entity is requested whether or not the message fields were filled above.
        getEntity();
    }

    private void getEntity() {
        final Map<String, String> map = new HashMap<>();
        map.put(CMD, GET);
        map.put("id", String.valueOf(message.getId()));
        Helper.showLoadingIfNeeded(getActivity());
        IdcTvRequest request = new IdcTvRequest<>(ConnectionHelper.getMessagesListUrl(), PromotionMessageEntity.class, map, new IdcTvRequest.Listener<PromotionMessageEntity>() {
            @Override
            public void onResponse(PromotionMessageEntity response, IdcTvRequest imageMessageIdcTvRequest) {
                if (ErrorHelper.requestKartinaError(MessageInfoFragment.this, response.getError(), imageMessageIdcTvRequest))
                    return;
                // The fetched body is stored on the message object as well as in the view.
                message.setBody(response.getMessage().getBody());
                tvContent.setText(message.getBody());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(MessageInfoFragment.this, error);
            }
        });
        IdcApp.getInstance().addToRequestQueue(request, "messages_entity");
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.messages);
        builder.setMessage(R.string.delete_message);
        // Only OK deletes; Cancel just closes the dialog.
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteMessage();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void deleteMessage() {
        final Map<String, String> map = new HashMap<>();
        map.put(CMD, "del");
        map.put("id", String.valueOf(message.getId()));
        Helper.showLoadingIfNeeded(getActivity());
        // The delete response is parsed as MessageVod only to check its error field.
        IdcTvRequest createFavoriteRequest = new IdcTvRequest<>(ConnectionHelper.getMessagesListUrl(), MessageVod.class, map, new IdcTvRequest.Listener<MessageVod>() {
            @Override
            public void onResponse(MessageVod response, IdcTvRequest deleteImageMessageRequest) {
                if (ErrorHelper.requestKartinaError(MessageInfoFragment.this, response.getError(), deleteImageMessageRequest))
                    return;
                IdcApp.showToast(getString(R.string.message_deleted));
                // Going back returns to the previous screen once the server confirms the delete.
                getActivity().onBackPressed();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(MessageInfoFragment.this, error);
            }
        });
        IdcApp.getInstance().addToRequestQueue(createFavoriteRequest, "messages_delete");
    }
}
