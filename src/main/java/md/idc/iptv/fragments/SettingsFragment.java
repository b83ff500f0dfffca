/*
 * Shows the settings screen from an XML preference resource and hands preference logic to a
 * SettingsController. The fragment is registered as the controller's listener only between onStart
 * and onStop. The controller calls back here to open account details, open the parent-code dialog
 * or look up preferences by key.
 */
package md.idc.iptv.fragments;

import android.os.Bundle;
import androidx.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompatFix;

import md.idc.iptv.R;
import md.idc.iptv.controlles.SettingsController;

public class SettingsFragment extends PreferenceFragmentCompatFix implements
        SettingsController.PreferenceListener {

    private SettingsController mController;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.legacy_settings);
        setTitle(R.string.settings_tab);
        // The controller is built once the preferences are loaded, so findPref can resolve keys
        // from that resource.
        mController = new SettingsController(this , false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listener callbacks are enabled only while the fragment is started, and onStop clears
        // them.
        mController.setListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mController.setListener(null);
    }

    @Override
    public void showAccountInfo() {
        // Replaces the content container with account details and adds the step to the back stack,
        // so Back returns to settings; commitAllowingStateLoss lets the commit go through even
        // after state has been saved.
        getFragmentManager().beginTransaction().replace(R.id.content, new AccountDetailsFragment()).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void showChangeParentCode() {
        // Uses the activity's framework FragmentManager because ParentCodeChangeFragment extends
        // android.app.DialogFragment.
        new ParentCodeChangeFragment().show(getActivity().getFragmentManager(), "ParentCodeChangeFragment");
    }

    @Override
    public Preference findPref(String key) {
        return findPreference(key);
    }

}
