/*
 * Reuses the favourites screen for megogo by supplying megogo's list and info URLs and the
 * "vod_megogo" type tag.
 */
package md.idc.iptv.tv;

import md.idc.iptv.service.ConnectionHelper;

public class MegogoFavoritesTVFragment extends MoviesFavoritesTVFragment {
    @Override
    protected String getVodFavListUrl() {
        return ConnectionHelper.getMegogoFavListUrl();
    }

    @Override
    protected String getVodInfoUrl() {
        return ConnectionHelper.getMegogoInfoUrl();
    }

    @Override
    protected String getType() {
        return "vod_megogo";
    }
}
