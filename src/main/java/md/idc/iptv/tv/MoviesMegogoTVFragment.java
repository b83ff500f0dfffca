/*
 * Configures MoviesTVFragment for another catalog: the title mgg_tab, the list, genre and info
 * URLs from ConnectionHelper's getMegogo methods, and the type string vod_megogo.
 */
package md.idc.iptv.tv;

import md.idc.iptv.R;
import md.idc.iptv.service.ConnectionHelper;

public class MoviesMegogoTVFragment extends MoviesTVFragment {

    @Override
    protected void initTitle() {
        setTitle(getString(R.string.mgg_tab));
    }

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
    protected String getType() {
        return "vod_megogo";
    }
}
