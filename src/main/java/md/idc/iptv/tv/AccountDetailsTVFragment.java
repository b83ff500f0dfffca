/*
 * Leanback settings screen that shows read-only account details: after the preference XML is
 * inflated, update fills each entry's summary from the current Account's info, the device Android
 * ID and a fixed version string.
 */
package md.idc.iptv.tv;

import android.os.Bundle;
import androidx.leanback.preference.LeanbackPreferenceFragment;
import androidx.preference.Preference;

import java.text.SimpleDateFormat;
import java.util.Date;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.login.Account;
import md.idc.iptv.entities.login.AccountInfo;
import md.idc.iptv.util.Helper;

public class AccountDetailsTVFragment extends LeanbackPreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.account);
        update();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen title is applied again on every resume.
        getPreferenceScreen().setTitle(R.string.subscription_info_title);
    }

    private void update() {
        // Assumes a logged-in account with account info; a null account or null info throws here
        // while the screen is built.
        Account account = IdcApp.getAccount();
        AccountInfo accountInfo = account.getAccountInfo();
        // Each key must exist in R.xml.account, or findPreference returns null and setSummary
        // throws.
        Preference preference = findPreference(getString(R.string.account_key));
        preference.setSummary(accountInfo.getLogin());

        preference = findPreference(getString(R.string.packet_key));
        preference.setSummary(accountInfo.getPacketName());

        preference = findPreference(getString(R.string.expiration_key));
        preference.setSummary(obtainDate(accountInfo.getPacketExpire()));

        preference = findPreference(getString(R.string.serial_key));
        preference.setSummary(Helper.getAndroidID());

        preference = findPreference(getString(R.string.version_key));
        preference.setSummary("3.0.17");
    }

    private String obtainDate(long time) {
        // The expiry is in seconds and Date takes milliseconds, so 1,000,000 becomes 1,000,000,000
        // ms; day and month names follow the app's current locale.
        return new SimpleDateFormat("EEE dd MMM yyyy, HH:mm", IdcApp.getCurrentLocale()).format(new Date(time * 1000));
    }
}
