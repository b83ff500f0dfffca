/*
 * Gives the app's fragments a common base. It provides a Handler created in onCreate, keyboard and
 * toolbar-spinner helpers that go through the host MainActivity, and showDialogProtected, which
 * asks for a parental code and requests a channel's url with it. On OK the typed code is saved and
 * sent through Volley, and the reply goes to PlayerController.processUrl, which also backs the
 * protected processUrl helper. Errors from that request go to ErrorHelper.
 */
package md.idc.iptv.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.activity.MainActivity;
import md.idc.iptv.controlles.PlayerController;
import md.idc.iptv.controlles.PreferencesController;
import md.idc.iptv.entities.Channel;
import md.idc.iptv.entities.login.ChannelUrl;
import md.idc.iptv.listeners.BaseFragmentListener;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.Helper;

public abstract class BaseFragment extends Fragment implements BaseFragmentListener {

    private static final String TAG = "BaseFragment";

    /**
     * Created in onCreate on the calling thread's looper, so it is null before onCreate runs.
     */
    protected Handler mHandler;

    protected long mLastUpdate;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler();
        // The options menu is off by default, and BaseVodFragment turns it back on after calling
        // this.
        setHasOptionsMenu(false);
    }

    protected void hideKeyboard(EditText input) {
        // Requires the fragment to be attached, since getActivity() supplies the input method
        // service.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    protected void setSpinnerVisibility(boolean show){
        // Only a MainActivity host has the spinner, so with any other activity the call does
        // nothing.
        if(getActivity() instanceof  MainActivity) {
            ((MainActivity) getActivity()).setSpinnerVisibility(show);
        }
    }

    @Override
    public void showDialogProtected(final Channel channel, final Channel current) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.change_settings_protected_dialog, null);

        builder.setView(view);
        builder.setTitle(getString(R.string.parent_code));

        final EditText editText = (EditText) view.findViewById(R.id.ch_password);
        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The loading indicator is shown and the dialog dismissed before the code
                        // is checked, so an empty code returns with both already done.
                        Helper.showLoadingIfNeeded(getActivity());
                        dialogInterface.dismiss();

                        String pass = editText.getText().toString();

                        if(TextUtils.isEmpty(pass)){
                            return;
                        }

                        // The typed code is saved under protectedPass before the server has
                        // answered.
                        PreferencesController.setValue("protectedPass", pass);


                        HashMap<String, String> params = new HashMap<>();
                        // protect_code and cid are the only request parameters, and cid is the
                        // channel's id as text.
                        params.put("protect_code", pass);
                        params.put("cid", String.valueOf(channel.getId()));
                        IdcTvRequest<ChannelUrl> request = new IdcTvRequest<ChannelUrl>
                                (ConnectionHelper.getChannelUrl(), ChannelUrl.class, params,
                                        new IdcTvRequest.Listener<ChannelUrl>() {
                                            @Override
                                            public void onResponse(ChannelUrl response, IdcTvRequest indicator) {
                                                // When the parent mode setting is below 2, the
                                                // askParentCode flag is stored as false; at 2 or
                                                // above the flag keeps its value. In both cases the
                                                // url reply is then processed.
                                                boolean save = PreferencesController.getIntValue(R.string.parent_mode_key) >=2;
                                                if(!save) {
                                                    PreferencesController.
                                                            setValue("askParentCode", false);
                                                }
                                                PlayerController.processUrl(BaseFragment.this, response, channel, indicator);

                                            }
                                        }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        ErrorHelper.requestError(BaseFragment.this, error);
                                    }
                                });
                        // Tagged get_channel_url in the app-wide Volley queue.
                        IdcApp.getInstance().addToRequestQueue(request, "get_channel_url");
                    }
                });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    protected void processUrl(ChannelUrl response, Channel channel, Request indicator) {
        PlayerController.processUrl(this, response, channel, indicator);
    }

    @Override
    public android.app.Fragment getFragment() {
        return null;
    }

    protected HashMap<String, String> getParams(Channel channel, String protectCode) {
        return new HashMap<>();
    }



    protected Spinner getSpinner(){
        // Casts the host to MainActivity without a check, so calling this from another activity
        // throws ClassCastException.
        return ((MainActivity)getActivity()).getSpinner();
    }

    public Fragment getInstance(){
        return this;
    }

    @Override
    public Fragment getSupportFragment() {
        // Returns this fragment itself for BaseFragmentListener callers that need a support
        // fragment.
        return this;
    }
}
