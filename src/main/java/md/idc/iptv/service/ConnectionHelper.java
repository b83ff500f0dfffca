/*
 * Builds full endpoint URLs for the app's network calls by joining a base address with a path read
 * from string resources. Most getters go through getUrl, which prefixes the application host plus
 * "/api/json/". The ivi getters go through getIviUrl, which prefixes the separate host from
 * IdcApp.getIviHost() and adds no extra segment. Every call reads the host and the resource again,
 * so a host change in IdcApp shows up in the next URL built. The application instance must exist
 * before any getter runs.
 */
package md.idc.iptv.service;

import androidx.annotation.StringRes;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;

public final class ConnectionHelper {

    /**
     * Inserted between the main host and each resource path, so a host H and a path P give H +
     * "/api/json/" + P.
     */
    private static final String URL_ADDING = "/api/json/";

    private static String getApiUrl() {
        return IdcApp.getHost() + URL_ADDING;
    }

    /**
     * Unlike getApiUrl, no "/api/json/" segment is added, so the ivi resource paths must already
     * be relative to the ivi host as they stand.
     */
    private static String getIVIApiUrl() {
        return IdcApp.getInstance().getIVIHost();
    }

    private static String getIviUrl(@StringRes int urlRes) {
        return getIVIApiUrl() + getResource(urlRes);
    }

    /**
     * Main-API URL builder used by most of the public getters below.
     */
    private static String getUrl(@StringRes int urlRes) {
        return getApiUrl() + getResource(urlRes);
    }

    public static String getChannelsListUrl() {
        return getUrl(R.string.channels_list);
    }

    public static String getChannelUrl() {
        return getUrl(R.string.get_url);
    }

    public static String getMovieUrl() {
        return getUrl(R.string.vod_getUrl);
    }

    public static String getMegogoMovieUrl() {
        return getUrl(R.string.mgg_getUrl);
    }

    public static String getSettingsUrl() {
        return getUrl(R.string.settings);
    }

    public static String getSetSettingsUrl() {
        return getUrl(R.string.settings_set);
    }

    public static String getEpgUrl() {
        return getUrl(R.string.epg);
    }

    public static String getLoginUrl() {
        return getUrl(R.string.login);
    }

    public static String getVodGenresUrl() {
        return getUrl(R.string.genres_url);
    }

    public static String getMegogoGenresUrl() {
        return getUrl(R.string.mgg_genres);
    }

    public static String getVodFavListUrl() {
        return getUrl(R.string.vod_favlist);
    }

    public static String getMegogoFavListUrl() {
        return getUrl(R.string.mgg_favlist);
    }

    public static String getIviFavListUrl() {
        return getIviUrl(R.string.ivi_favlist);
    }

    public static String getVodFavAddUrl() {
        return getUrl(R.string.vod_favadd);
    }

    public static String getMegogoFavAddUrl() {
        return getUrl(R.string.mgg_favadd);
    }

    public static String getVodFavRemoveUrl() {
        return getUrl(R.string.vod_favsub);
    }

    public static String getMegogoFavRemoveUrl() {
        return getUrl(R.string.mgg_favsub);
    }

    public static String getIviFavAddUrl() {
        return getIviUrl(R.string.ivi_favadd);
    }

    public static String getIviFavCompAddUrl() {
        return getIviUrl(R.string.ivi_fav_comp_add);
    }

    public static String getIviFavRemoveUrl() {
        return getIviUrl(R.string.ivi_favsub);
    }

    public static String getIviFavCompRemoveUrl() {
        return getIviUrl(R.string.ivi_fav_comp_sub);
    }

    public static String getIviFavCheckUrl() {
        return getIviUrl(R.string.ivi_fav_check);
    }

    public static String getIviFavCompilationCheckUrl() {
        return getIviUrl(R.string.ivi_fav_comp_check);
    }

    public static String getVodListUrl() {
        return getUrl(R.string.vod_list);
    }

    public static String getMegogoListUrl() {
        return getUrl(R.string.mgg_list);
    }

    public static String getVodInfoUrl() {
        return getUrl(R.string.vod_info);
    }

    public static String getMegogoInfoUrl() {
        return getUrl(R.string.mgg_info);

    }

    public static String getVodManageUrl() {
        return getUrl(R.string.vod_manage);
    }

    public static String getMessagesListUrl() {
        return getUrl(R.string.messages_api);
    }

    /**
     * Returns the resource with no host prefix, so that resource must hold a complete URL on its
     * own.
     */
    public static String getNearestServerUrl() {
        return getResource(R.string.nearest_server_url);
    }

    public static String getDemoAccount() {
        return getUrl(R.string.trial);
    }

    public static String getAccount() {
        return getUrl(R.string.get_account);
    }

    /**
     * ivi_entry is resolved against the main API host, not the ivi host; getStartEntry below
     * builds the identical URL.
     */
    public static String getIviEntry() {
        return getUrl(R.string.ivi_entry);
    }

    public static String getIviLogin() {
        return getIviUrl(R.string.ivi_login);
    }

    public static String getIviCategories() {
        return getIviUrl(R.string.ivi_categories);
    }

    public static String getIviVideos() {
        return getIviUrl(R.string.ivi_videos);
    }

    public static String getIviSeries() {
        return getIviUrl(R.string.ivi_series);
    }

    public static String getIviSearch() {
        return getIviUrl(R.string.ivi_search);
    }

    public static String getStartEntry() {
        return getUrl(R.string.ivi_entry);
    }

    /**
     * Resolves the string through the application instance rather than a passed Context, so it
     * works from these static methods but depends on IdcApp.getInstance() being set.
     */
    private static String getResource(@StringRes int stringRes) {
        return IdcApp.getInstance().getString(stringRes);
    }
}
