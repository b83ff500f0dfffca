/*
 * Hosts one favourites fragment under a toolbar titled with the favourites group, picking the
 * fragment from the launching intent.
 */
package md.idc.iptv.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import md.idc.iptv.R;
import md.idc.iptv.fragments.VodFavoriteFragment;
import md.idc.iptv.fragments.ivi.IVIFavoriteFragment;
import md.idc.iptv.fragments.megogo.MegogoFavoriteFragment;

/**
 * The favourite films of a catalogue, chosen by the extra "vod": vod_kartina, vod_megogo or
 * vod_ivi.
 */
public class VodFavoriteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legacy_host);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.favorite_group);
        // Skipped on recreation, when the fragment manager restores the fragment that was already
        // chosen.
        if (savedInstanceState == null) {
            String vod = getIntent().getStringExtra("vod");
            // The constants are the receivers of equals, so a missing extra (null) does not throw;
            // any other value, null included, falls to VodFavoriteFragment, as vod_kartina does.
            Fragment fragment = "vod_megogo".equals(vod) ? new MegogoFavoriteFragment()
                    : "vod_ivi".equals(vod) ? new IVIFavoriteFragment() : new VodFavoriteFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the activity directly rather than going through back handling.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
