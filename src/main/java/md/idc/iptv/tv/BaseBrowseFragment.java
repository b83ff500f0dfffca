/*
 * Base Leanback browse screen shared by the TV fragments. It sets header and brand styling and
 * routes progress display to the hosting BaseTVActivity. It also implements the parental-code
 * prompt from BaseFragmentListener. The prompt stores the entered code and requests a stream URL
 * for the channel with it through IdcTvRequest. A reply goes to PlayerController for playback, and
 * a failure goes to ErrorHelper.
 */
package md.idc.iptv.tv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.Presenter;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.controlles.PlayerController;
import md.idc.iptv.controlles.PreferencesController;
import md.idc.iptv.entities.Channel;
import md.idc.iptv.entities.login.ChannelUrl;
import md.idc.iptv.listeners.BaseFragmentListener;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;

public abstract class BaseBrowseFragment extends BrowseFragment implements BaseFragmentListener {
    private static final String TAG = "BaseBrowseFragment";

    /**
     * Meant to be called by subclasses during setup: headers are shown and Back from the rows
     * returns to the headers.
     */
    protected void setupUIElements() {
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        setBrandColor(getResources().getColor(R.color.darkorange));
    }

    /**
     * Default is no presenter; subclasses override this when they supply one.
     */
    protected Presenter getPresenter() {
        return null;
    }

    public Fragment getFragment() {
        return this;
    }

    /**
     * This is a framework Fragment, so there is no support fragment to return.
     */
    @Override
    public androidx.fragment.app.Fragment getSupportFragment() {
        return null;
    }

    /**
     * Only a BaseTVActivity host shows a spinner; under any other activity this does nothing.
     */
    public void showProgress() {
        Activity activity = getActivity();
        if(activity instanceof BaseTVActivity) {
            ((BaseTVActivity)activity).showProgress();
        }
    }

    @Override
    public void showDialogProtected(final Channel channel, final Channel brand) {
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogDarkStyle));
        View dialogView = View.inflate(getActivity(), R.layout.change_settings_protected_dialog, null);
        alert.setView(dialogView);
        alert.setTitle(getString(R.string.parent_code));
        final EditText password = (EditText) dialogView.findViewById(R.id.ch_password);
        alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("LongLogTag")
            public void onClick(DialogInterface dialog, int which) {
                // The code is saved before the empty check, so an empty entry still overwrites the
                // stored value and then the dialog closes without a request.
                PreferencesController.setValue("protectedPass", password.getText().toString());
                dialog.dismiss();
                if (TextUtils.isEmpty(password.getText().toString())) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // Channel id and code go to the channel URL endpoint; IdcTvRequest.getParams adds
                // the session id.
                params.put("cid", String.valueOf(channel.getId()));
                params.put("protect_code", password.getText().toString());
                showProgress();
                IdcTvRequest<ChannelUrl> request = new IdcTvRequest<>(
                        ConnectionHelper.getChannelUrl(),
                        ChannelUrl.class,
                        params,
                        new IdcTvRequest.Listener<ChannelUrl>() {
                            @Override
                            public void onResponse(final ChannelUrl response, IdcTvRequest request) {
                                // With a parent mode below 2, the askParentCode flag is cleared
                                // after a successful reply; at 2 or more it is left as is.
                                if (PreferencesController.getIntValue(R.string.parent_mode_key) < 2) {
                                    PreferencesController.setValue("askParentCode", false);
                                }
                                PlayerController.processUrl(BaseBrowseFragment.this, response, channel, request);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.requestError(BaseBrowseFragment.this, error);
                    }
                });
                // The "get_channel_url" tag groups these requests in the shared queue so they can
                // be cancelled together by tag.
                IdcApp.getInstance().addToRequestQueue(request, "get_channel_url");
            }
        });

        alert.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }
}
