/*
 * Leanback settings screen that loads the TV preference layout and hands the preference logic to a
 * SettingsController. The controller calls back through the listener methods to open account
 * details, show the parent-code dialog or look up a preference by key. It is created after the
 * preferences are loaded and gets this fragment as its listener only between onStart and onStop.
 */
package md.idc.iptv.tv;

import android.app.FragmentManager;
import android.os.Bundle;
import androidx.leanback.preference.LeanbackPreferenceFragment;
import androidx.preference.Preference;

import md.idc.iptv.R;
import md.idc.iptv.controlles.SettingsController;
import md.idc.iptv.fragments.ParentCodeChangeFragment;

public class SettingsTVFragment extends LeanbackPreferenceFragment implements SettingsController.PreferenceListener {

    private SettingsController mController;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_tv);
        getPreferenceScreen().setTitle(R.string.settings_tab);
        mController = new SettingsController(this, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        mController.setListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mController.setListener(null);
    }

    @Override
    public void showAccountInfo() {
        // commitAllowingStateLoss lets the replacement go through even after the host's state has
        // been saved.
        getFragmentManager().beginTransaction()
                .replace(R.id.content, new AccountDetailsTVFragment())
                .addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void showChangeParentCode() {
        FragmentManager fm = getFragmentManager();
        ParentCodeChangeFragment parentCodeChangeFragment = new ParentCodeChangeFragment();
        parentCodeChangeFragment.show(fm, "ParentCodeChangeFragment");
    }

    @Override
    public Preference findPref(String prefName) {
        return findPreference(prefName);
    }

}
