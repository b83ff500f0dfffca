/*
 * Shows the signed-in account on a preference screen loaded from the account XML. Each item is
 * written as a preference summary: the login, the packet name, the packet expiry formatted as a
 * date, the device Android ID and a fixed version string.
 */
package md.idc.iptv.fragments;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompatFix;

import java.text.SimpleDateFormat;
import java.util.Date;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.login.AccountInfo;
import md.idc.iptv.util.Helper;

public class AccountDetailsFragment extends PreferenceFragmentCompatFix {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.account);
        // Summaries are filled once, when the preferences are created, so they show the account as
        // it was at that moment.
        update();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.subscription_info_title);
    }

    private void update(){

        AccountInfo accountInfo = IdcApp.getAccount().getAccountInfo();

        findPreference(getString(R.string.account_key)).setSummary(accountInfo.getLogin());
        findPreference(getString(R.string.packet_key)).setSummary(accountInfo.getPacketName());

        String date = obtainDate(accountInfo.getPacketExpire());

        findPreference(getString(R.string.expiration_key)).setSummary(date);
        findPreference(getString(R.string.serial_key)).setSummary(Helper.getAndroidID());
        findPreference(getString(R.string.version_key)).setSummary("3.0.17");
    }

    private String obtainDate(long stamp){
        SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy, HH:mm", IdcApp.getCurrentLocale());
        // The expiry is taken as seconds, so 1500000000 becomes 1500000000000 ms before it is
        // formatted in the app locale.
        return sdf.format(new Date(stamp * 1000L));
    }
}
