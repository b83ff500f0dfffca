/*
 * Plugs Megogo endpoints into the shared movie-list fragment: the item list, genre and info URLs,
 * the details activity to open, and the intent that leads to the favorites screen.
 */
package md.idc.iptv.fragments.megogo;

import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;

import md.idc.iptv.activity.DetailsMegogoActivity;
import md.idc.iptv.activity.VodFavoriteActivity;
import md.idc.iptv.fragments.MoviesFragment;
import md.idc.iptv.service.ConnectionHelper;

public class MoviesMegogoFragment extends MoviesFragment {
    private static final String TAG = "MoviesMegogoFragment";

    @Override
    protected String getItemsUrl() {
        return ConnectionHelper.getMegogoListUrl();
    }

    @Override
    protected String getGenresUrl() {
        return ConnectionHelper.getMegogoGenresUrl();
    }

    @Override
    protected String getInfoUrl() {
        return ConnectionHelper.getMegogoInfoUrl();
    }

    @Override
    protected Intent prepareFavIntent() {
        Intent intent = new Intent(getActivity(), VodFavoriteActivity.class);
        // The "vod" extra is set to "vod_megogo"; any change to this key or value must match what
        // VodFavoriteActivity reads from the intent.
        intent.putExtra("vod", "vod_megogo");
        return intent;
    }
    @Override
    protected Class<? extends AppCompatActivity> getInfoActivity() {
        return DetailsMegogoActivity.class;
    }
}
