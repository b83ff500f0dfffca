/*
 * Refreshes both stored favourite video lists by sending two list requests, each asking for page 1
 * with up to 100 rows. Each response is saved only when the activity is not finishing and the
 * response has no error; failures are ignored.
 */
package md.idc.iptv.controlles;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import md.idc.iptv.IdcApp;
import md.idc.iptv.entities.Vod;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;

public class FavoritesController {

    public static void updateFavorites(final Activity activity) {
        // The same parameter map is shared by both requests.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(1));
        params.put("nums", String.valueOf(100));

        IdcTvRequest request = new IdcTvRequest<>(
                ConnectionHelper.getVodFavListUrl(),
                Vod.class, params,
                new IdcTvRequest.Listener<Vod>() {
                    @Override
                    public void onResponse(Vod response, IdcTvRequest request) {
                        if (activity.isFinishing()) {
                            return;
                        }

                        if (response.getError() == null) {
                            DB.saveFavoriteVideos(response.getRows());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        IdcApp.getInstance().addToRequestQueue(request, "fav_list");

        // The second list uses its own URL and queue tag, and its rows go to
        // DB.saveFavoriteMggVideos instead.
        IdcTvRequest requestMgg = new IdcTvRequest<>(
                ConnectionHelper.getMegogoFavListUrl(),
                Vod.class, params,
                new IdcTvRequest.Listener<Vod>() {
                    @Override
                    public void onResponse(Vod response, IdcTvRequest request) {
                        if (activity.isFinishing()) {
                            return;
                        }

                        if (response.getError() == null) {
                            DB.saveFavoriteMggVideos(response.getRows());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        IdcApp.getInstance().addToRequestQueue(requestMgg, "fav_mgg_list");
    }
}
