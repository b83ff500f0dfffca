/*
 * Runs a two-step network flow to get a playable URL for a video. First an entry request to the
 * IdcTv service returns an identifier and a URL. Then that identifier is posted under the
 * "verimatrix" key to the ivi login endpoint. On success the login result is stored in Account,
 * and the activity, which must implement IviListener, receives the id and the entry URL. The ivi
 * and start-film paths differ only in the entry type and endpoint. An error at either step goes to
 * ErrorHelper with the activity, and the chain stops there.
 */
package md.idc.iptv.controlles;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import md.idc.iptv.IdcApp;
import md.idc.iptv.entities.ivi.IviEntry;
import md.idc.iptv.entities.ivi.IviLogin;
import md.idc.iptv.entities.login.Account;
import md.idc.iptv.entities.start.film.StartEntry;
import md.idc.iptv.listeners.IviListener;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.service.IviRequest;
import md.idc.iptv.util.ErrorHelper;
import md.idc.iptv.util.Helper;

public class VodLoginController {
    /**
     * Form parameter name under which the entry's identifier is sent to the login request.
     */
    private static final String VERIMATRIX = "verimatrix";

    /**
     * The id is not sent with the entry request, which has no parameters. It is only carried
     * through to the final onResult callback.
     */
    public static void requestIviEntry(final int id, final Activity activity) {
        IdcTvRequest<IviEntry> entry = new IdcTvRequest<>(
                ConnectionHelper.getIviEntry(), IviEntry.class, null,
                new IdcTvRequest.Listener<IviEntry>() {
                    @Override
                    public void onResponse(IviEntry response, IdcTvRequest request) {
                        // When requestKartinaError reports a service error, the login step is
                        // skipped. The request is passed along with the error.
                        if (ErrorHelper.requestKartinaError(activity, response.getError(), request)) {
                            return;
                        }
                        processIviLogin(id, activity, response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(activity, error);
            }
        });
        // Tagged "ivi_entry". The start-film entry request uses the same tag.
        IdcApp.getInstance().addToRequestQueue(entry, "ivi_entry");
    }

    /**
     * The entry is held in a final local so the login callback can still read its URL when the
     * second response arrives.
     */
    private static void processIviLogin(final int id, final Activity activity, IviEntry response) {
        final IviEntry entry = response;
        HashMap<String, String> params = new HashMap<>();
        params.put(VERIMATRIX, entry.getIviId());
        // Called with true just before the login request is queued.
        Helper.showLoadingIfNeeded(activity, true);
        IviRequest<IviLogin> login = new IviRequest<>(
                ConnectionHelper.getIviLogin(), IviLogin.class, params,
                new IviRequest.Listener<IviLogin>() {
                    @Override
                    public void onResponse(IviLogin response, IviRequest request) {
                        if (ErrorHelper.requestIviError(activity, response.getError())) {
                            return;
                        }
                        // The login data is stored before the activity is notified, so onResult
                        // runs after Account already holds the new result. The cast throws
                        // ClassCastException if the activity does not implement IviListener.
                        Account.setIviData(response.getResult());
                        ((IviListener) activity).onResult(id, entry.getUrl());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(activity, error);
            }
        });
        IdcApp.getInstance().addToRequestQueue(login, "ivi_login");
    }

    /**
     * Same flow as requestIviEntry, but it uses the start-film entry endpoint and StartEntry type.
     * The second step still goes to the ivi login endpoint.
     */
    public static void requestStartFilmEntry(final int id, final Activity activity) {
        IdcTvRequest<StartEntry> entry = new IdcTvRequest<>(
                ConnectionHelper.getStartEntry(), StartEntry.class, null,
                new IdcTvRequest.Listener<StartEntry>() {
                    @Override
                    public void onResponse(StartEntry response, IdcTvRequest request) {
                        if (ErrorHelper.requestKartinaError(activity, response.getError(), request)) {
                            return;
                        }
                        processStartLogin(id, activity, response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(activity, error);
            }
        });
        IdcApp.getInstance().addToRequestQueue(entry, "ivi_entry");
    }

    /**
     * Identical to processIviLogin except for the entry type. Both read getIviId for the login
     * parameter and getUrl for the callback.
     */
    private static void processStartLogin(final int id, final Activity activity, StartEntry response) {
        final StartEntry entry = response;
        HashMap<String, String> params = new HashMap<>();
        params.put(VERIMATRIX, entry.getIviId());
        Helper.showLoadingIfNeeded(activity, true);
        IviRequest<IviLogin> login = new IviRequest<>(
                ConnectionHelper.getIviLogin(), IviLogin.class, params,
                new IviRequest.Listener<IviLogin>() {
                    @Override
                    public void onResponse(IviLogin response, IviRequest request) {
                        if (ErrorHelper.requestIviError(activity, response.getError())) {
                            return;
                        }
                        Account.setIviData(response.getResult());
                        ((IviListener) activity).onResult(id, entry.getUrl());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.requestError(activity, error);
            }
        });
        IdcApp.getInstance().addToRequestQueue(login, "ivi_login");
    }
}
