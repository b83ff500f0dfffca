/*
 * Configures the shared VOD favorites screen for the Megogo catalog by supplying its
 * favorites-list endpoint, its info endpoint and the details activity that the base fragment
 * opens.
 */
package md.idc.iptv.fragments.megogo;

import androidx.appcompat.app.AppCompatActivity;

import md.idc.iptv.activity.DetailsMegogoActivity;
import md.idc.iptv.fragments.VodFavoriteFragment;
import md.idc.iptv.service.ConnectionHelper;

public class MegogoFavoriteFragment extends VodFavoriteFragment {
    @Override
    protected String getVodFavListUrl() {
        return ConnectionHelper.getMegogoFavListUrl();
    }

    @Override
    protected Class<? extends AppCompatActivity> getInfoActivity() {
        return DetailsMegogoActivity.class;
    }

    @Override
    protected String getInfoUrl() {
        return ConnectionHelper.getMegogoInfoUrl();
    }
}
