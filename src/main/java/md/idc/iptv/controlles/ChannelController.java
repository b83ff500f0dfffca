/*
 * Requests the channel list, with icons, through the app's Volley queue. A response that carries a
 * server error is handed to ErrorHelper and goes no further. Otherwise the response is saved to
 * the database as a TVItemRealm and then passed to the optional callback. Network failures are
 * reported through the fragment's activity, along with the refresh layout.
 */
package md.idc.iptv.controlles;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.entities.TVItem;
import md.idc.iptv.entities.TVItemRealm;
import md.idc.iptv.entities.login.Settings;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;

public class ChannelController {

    public static void loadChannels(final Fragment fragment, final Callback callback, final
            SwipeRefreshLayout swipeRefreshLayout) {
        Map<String, String> params = new HashMap<>();
        // This parameter asks the server to include channel icons.
        params.put("icon", "1");
        IdcTvRequest mRequest = new IdcTvRequest<>(ConnectionHelper.getChannelsListUrl(),
                TVItem.class, params, new IdcTvRequest.Listener<TVItem>() {

            @Override
            public void onResponse(TVItem response, IdcTvRequest request) {
                if (ErrorHelper.requestKartinaError(fragment, response.getError(), request,
                        swipeRefreshLayout)) {
                    return;
                }

                // The response is saved before the callback runs, so the callback can read the
                // updated data from the database.
                DB.updateTVItem(new TVItemRealm(response));

                // The callback may be null when the caller only wants the database updated.
                if (callback != null) {
                    callback.onSuccess(response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(fragment.getActivity(), error, swipeRefreshLayout);
            }
        });
        // The request goes on the queue with the tag "channels".
        IdcApp.getInstance().addToRequestQueue(mRequest, "channels");
    }

    public static void forceHls(final Settings response) {
    }
}
