/*
 * Keeps all of SearchTVFragment's behavior and only swaps its list and info URLs for the ones
 * returned by getMegogoListUrl and getMegogoInfoUrl.
 */
package md.idc.iptv.tv;

import md.idc.iptv.service.ConnectionHelper;

public class SearchMegogoTVFragment extends SearchTVFragment {
    @Override
    protected String getVodListUrl() {
        return ConnectionHelper.getMegogoListUrl();
    }

    @Override
    protected String getVodInfoUrl() {
        return ConnectionHelper.getMegogoInfoUrl();
    }
}
