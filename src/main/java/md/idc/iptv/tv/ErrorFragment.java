/*
 * Fills the leanback error screen with the app name as its title, a no-response message, the
 * default background and an OK button.
 */
package md.idc.iptv.tv;

import android.os.Bundle;
import android.view.View;

import md.idc.iptv.R;

/**
 * The TV error screen: a message and a button that goes back.
 */
public class ErrorFragment extends androidx.leanback.app.ErrorFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.app_name));
        setMessage(getString(R.string.not_resp));
        setDefaultBackground(true);
        setButtonText(getString(android.R.string.ok));
        setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the fragment first takes it off the screen even when it was added
                // without a back stack entry. The pop then undoes the latest entry.
                getFragmentManager().beginTransaction().remove(ErrorFragment.this).commit();
                getFragmentManager().popBackStack();
            }
        });
    }
}
