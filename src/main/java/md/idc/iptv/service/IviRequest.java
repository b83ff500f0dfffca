/*
 * Sends a Volley request whose reply is JSON and parses it with Gson into an object of the class
 * the caller gives. The constructor takes a copy of the parameters, adds the current account's ivi
 * session when the caller did not set one, and sets the retry policy. Volley reads that map
 * through getParams. A parsed reply goes to a Listener together with the request itself, and a bad
 * charset or malformed JSON goes to the error listener as a ParseError.
 */
package md.idc.iptv.service;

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
import md.idc.iptv.entities.login.Account;

/**
 * A Volley request to the ivi proxy (IdcApp.getIVIHost()), parsed into clazz with Gson. The form
 * params are copied, and the ivi session of the account is added under "session" when there is one.
 */
public class IviRequest<T> extends Request<T> {
    private static final String TAG = "IviRequest";
    private static final String SESSION = "session";

    private final Listener<T> mListener;
    private final Class<T> mClazz;
    private final Map<String, String> mParams;

    /**
     * This shorter constructor always uses POST, the method that carries the map as a form body.
     */
    public IviRequest(String url, Class<T> clazz, Map<String, String> params, Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.POST, url, clazz, params, listener, errorListener);
    }

    public IviRequest(int method, String url, Class<T> clazz, Map<String, String> params, Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClazz = clazz;
        mListener = listener;
        // The map is copied, so adding the session never changes the caller's map. A null map
        // becomes an empty one.
        mParams = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        Account account = IdcApp.getAccount();
        // A "session" the caller already put in the map takes precedence over the account's. With
        // no account, or an empty session id, nothing is added.
        if (!mParams.containsKey(SESSION) && account != null && !TextUtils.isEmpty(account.getIviSid())) {
            mParams.put(SESSION, account.getIviSid());
        }
        // This sets a 15 second timeout and up to two retries after the first try, so one request
        // can be sent three times before it fails.
        setRetryPolicy(new DefaultRetryPolicy(15000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Volley takes the charset from the Content-Type header and uses ISO-8859-1 when there
            // is none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            T object = new Gson().fromJson(json, mClazz);
            return Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            Log.w(TAG, e);
            // Only charset and JSON errors are caught here, and each becomes a ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // The request is passed along so that a handler can tell which call answered, for example
        // by reading its params.
        mListener.onResponse(response, this);
    }

    /** Handlers implement the two-argument form, which also receives the request. */
    public static abstract class Listener<T> implements Response.Listener<T> {

        /**
         * This method is left empty, because deliverResponse only ever calls the two-argument
         * form.
         */
        @Override
        public void onResponse(T response) {
        }

        public abstract void onResponse(T response, IviRequest<T> request);
    }
}
