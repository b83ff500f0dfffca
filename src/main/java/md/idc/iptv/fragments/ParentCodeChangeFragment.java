/*
 * Shows a dialog for changing the parental-control code and sends the change to the server's
 * settings endpoint. onCreateDialog builds the view and buttons, and its theme depends on whether
 * the host is the TV preferences activity. onStart later sizes the dialog window. On confirm, the
 * old code and the new code are posted as a "pcode" settings change, and the outcome is reported
 * in a toast.
 */
package md.idc.iptv.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.MessageWrapper;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.tv.PreferencesTvActivity;
import md.idc.iptv.tv.Utils;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.Helper;

public class ParentCodeChangeFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null)
            return;

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().
                getDefaultDisplay().getMetrics(metrics);
        // The width is the smaller of 400dp and 85% of the screen width. On a 1080 px wide screen
        // at density 3, 400dp is 1200 px and 85% is 918 px, so the dialog becomes 918 px wide.
        int width = Math.min(Utils.dpToPx(400, getActivity()),
                (int) (metrics.widthPixels * .85));
        // On tablets the width is capped again at 400dp, measured through Helper's unit
        // conversion.
        if (IdcApp.isTablet())
            width = (int) Math.min(width, Helper.MeasureUnits.DP.toPx(400, getActivity()));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getDialog().getWindow().getAttributes());
        // Only the width is fixed; the height wraps the content.
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.legacy_change_parent_code, null);

        final EditText password = (EditText) view.findViewById(R.id.ch_password);
        final EditText oldPass = (EditText) view.findViewById(R.id.ch_old_password);
        // A TV host gets the dark dialog style, and any other host gets the light style.
        final boolean isTV = getActivity() instanceof PreferencesTvActivity;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                isTV ? R.style.AlertDialogDarkStyle : R.style.AlertDialogLightStyle);

        builder.setTitle(getString(R.string.parent_code));
        builder.setPositiveButton(getString(R.string.parent_code_change_alt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The single new-code field is sent as both new_code and confirm_code, so the
                // dialog asks for the new code only once.
                String pass = password.getText().toString();
                String oldCode = oldPass.getText().toString();
                Map<String, String> params = new HashMap<>();
                params.put("var", "pcode");
                params.put("old_code", oldCode);
                params.put("new_code", pass);
                params.put("confirm_code", pass);
                IdcTvRequest<MessageWrapper> request = new IdcTvRequest<>(ConnectionHelper.getSetSettingsUrl(),
                        MessageWrapper.class,
                        params, new IdcTvRequest.Listener<MessageWrapper>() {
                    @Override
                    public void onResponse(MessageWrapper model, IdcTvRequest request) {
                        // Server-reported errors are handled by ErrorHelper, and the success toast
                        // is not shown.
                        if (ErrorHelper.requestKartinaError(ParentCodeChangeFragment.this,
                                model.getError(), request)) {
                            return;
                        }

                        // The toast text depends only on whether Helper.checkPass returns a
                        // non-null result for the response.
                        IdcApp.showToast(IdcApp.getInstance().getString(Helper.checkPass(model) != null ? R.string.password_is_changed : R.string.password_is_not_changed));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.requestError(ParentCodeChangeFragment.this, error);
                    }
                });
                IdcApp.getInstance().addToRequestQueue(request, "set_new_password");
            }
        });

        // Cancel only closes the dialog, and no request is made.
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setView(view);

        return builder.create();
    }
}
