/*
 * Volley POST request for the ivi start calls. It copies the caller's parameters, adds the stored
 * ivi auth token when the account has one, and always adds the kartina_id value from resources.
 * The reply is parsed with a plain Gson into the requested class and passed to a listener along
 * with the request. Unlike IdcTvRequest, it sends no session parameter or headers, does not
 * inspect the result, and uses a longer retry policy.
 */
package md.idc.iptv.service;

import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.login.Account;

@SuppressWarnings({"WeakerAccess", "unused"})
public class StartRequest<T> extends Request<T> {
    private static final String TAG = "IdcTvRequest";

    private final Listener<T> mListener;
    private final Class<T> mClazz;
    private final Map<String, String> mParams;

    private static final String START_AUTH_TOKEN = "auth_token";
    private static final String START_KARTINA_ID = "kartina_id";

    public StartRequest
            (String url, Class<T> clazz, @NonNull Map<String, String> params, Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mClazz = clazz;
        mListener = listener;
        // Copied so the added entries do not alter the caller's map; params must be non-null or
        // the copy throws.
        mParams = new HashMap<>(params);
        final Account account = IdcApp.getAccount();
        if(account != null && !TextUtils.isEmpty(account.getIviSid())) {
            mParams.put(START_AUTH_TOKEN, account.getIviSid());
        }
        // Written after the caller's entries, so it replaces any kartina_id the caller passed.
        mParams.put(START_KARTINA_ID, IdcApp.getInstance().getString(R.string.ivi_app_version));
        // 15 second timeout with 2 retries; with the default backoff multiplier of 1 each retry
        // doubles the timeout, giving 15s, then 30s, then 60s.
        setRetryPolicy(new DefaultRetryPolicy(
                15000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // No adapters are registered, so RealmList<RealmString> fields do not get the
            // converter IdcTvRequest uses.
            Gson gson = new Gson();
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            T object = gson.fromJson(json, mClazz);
            return Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, e);
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Log.w(TAG, e);
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response, this);
    }

    // Same shape as IdcTvRequest.Listener: only the two-argument callback is ever invoked.
    public static abstract class Listener<T> implements Response.Listener<T> {

        @Override
        public void onResponse(T response) {
        }

        public abstract void onResponse(T response, StartRequest request);

    }

}
