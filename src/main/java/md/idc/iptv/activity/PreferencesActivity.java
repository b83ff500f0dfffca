/*
 * Hosts SettingsFragment under a toolbar whose up arrow is routed through the same back handling
 * as the back key.
 */
package md.idc.iptv.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import md.idc.iptv.R;
import md.idc.iptv.fragments.SettingsFragment;
import md.idc.iptv.util.AnalyticsHelper;

/**
 * The phone settings (SettingsFragment). A switch to the TV interface returns result 10 with the
 * extra tv_ui_key, which MainActivity reads.
 */
public class PreferencesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legacy_host);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would create a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new SettingsFragment()).commit();
        }
        // Sits outside the check, so the screen view is sent on every creation, rotations
        // included.
        AnalyticsHelper.sendScreen(AnalyticsHelper.AnalyticsCategory.SETTINGS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Screens pushed onto the back stack are popped one at a time, and the activity finishes
        // only once the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
