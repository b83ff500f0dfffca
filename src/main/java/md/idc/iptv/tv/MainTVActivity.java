/*
 * Hosts the TV home. On create it places MainFragment in R.id.content, opens the local database,
 * clears its EPG data, refreshes favourites and records a screen view, and it closes the database
 * on destroy. It relays ivi results from IviListener to MainFragment and, when settings return
 * code 10, restarts into MainActivity.
 */
package md.idc.iptv.tv;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import md.idc.iptv.R;
import md.idc.iptv.activity.MainActivity;
import md.idc.iptv.controlles.DB;
import md.idc.iptv.controlles.FavoritesController;
import md.idc.iptv.listeners.IviListener;
import md.idc.iptv.util.AnalyticsHelper;

public class MainTVActivity extends BaseTVActivity implements IviListener {

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_tv_main);
        getFragmentManager().beginTransaction().replace(R.id.content, new MainFragment()).commit();
        DB.openDB();
        DB.clearEpg();
        FavoritesController.updateFavorites(this);
        AnalyticsHelper.sendScreen(AnalyticsHelper.AnalyticsCategory.MAIN_SCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // MainFragment starts settings with request code 100; result code 10 reuses this
        // activity's intent with its class switched to MainActivity, finishing this activity
        // first.
        if (requestCode == 100 && resultCode == 10){
            Intent intent = getIntent();
            intent.setClass(this, MainActivity.class);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onResult(int id, String ref) {
        // Forwards only while MainFragment is the current content; after navigating to another
        // fragment the result is dropped.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof MainFragment){
            ((MainFragment) fragment).onResult(id, ref);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Closes the database before the superclass teardown, pairing with openDB in onCreate.
        DB.closeDb();
        super.onDestroy();
    }
}
