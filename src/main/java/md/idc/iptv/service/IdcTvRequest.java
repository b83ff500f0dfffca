/*
 * Volley request for the main API that POSTs form parameters, parses the JSON body into a
 * caller-supplied class with Gson, and hands the result to a listener that also receives the
 * request itself. Unless built in relogin mode, getParams adds the stored session id from the
 * current Account under the account's own parameter name. Results that are BaseEntity instances
 * also update the server clock in TimeController and broadcast the unread message count locally
 * before delivery. Every request carries the app version name and code as headers.
 */
package md.idc.iptv.service;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.controlles.TimeController;
import md.idc.iptv.entities.BaseEntity;
import md.idc.iptv.entities.RealmString;
import md.idc.iptv.entities.login.Account;
import md.idc.iptv.util.Helper;
import md.idc.iptv.util.TagRealmListConverter;

public class IdcTvRequest<T> extends Request<T> {
    private static final String TAG = "IdcTvRequest";

    private final Listener<T> mListener;
    private final Class<T> mClazz;
    private final Map<String, String> mParams;
    /**
     * When true, no session parameter is added and the params map is sent exactly as given.
     */
    private final boolean mRelogin;

    public IdcTvRequest
            (String url, Class<T> clazz, Map<String, String> params, Listener<T> listener, Response.ErrorListener errorListener) {
        this(url, clazz, params, listener, errorListener, false);
    }

    public IdcTvRequest
            (String url, Class<T> clazz, Map<String, String> params, Listener<T> listener, Response.ErrorListener errorListener, boolean relogin) {
        super(Method.POST, url, errorListener);
        mClazz = clazz;
        mListener = listener;
        mRelogin = relogin;
        // A null map becomes an empty one so getParams can add the session entry without a null
        // check; a non-null map is kept as the same object, so that entry lands in the caller's
        // map too.
        mParams = params == null ? new HashMap<String, String>() : params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if(mRelogin) {
            return mParams;
        }
        Account account = IdcApp.getAccount();
        // Both the sid value and its name must be non-empty, otherwise the request goes out
        // without a session parameter; repeated calls overwrite the same key.
        if(account != null && !TextUtils.isEmpty(account.getSid()) && !TextUtils.isEmpty(account.getSidName())) {
            mParams.put(account.getSidName(), account.getSid());
        }
        return mParams;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The type token identifies RealmList<RealmString>, so fields of that type are parsed
            // by TagRealmListConverter instead of Gson's default handling.
            Type listType = new TypeToken<RealmList<RealmString>>(){}.getType();
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(listType, new TagRealmListConverter())
                    .create();
            // Decodes the body with the charset from the Content-Type header, which Volley
            // defaults to ISO-8859-1 when none is given.
            String json = new String
                    (response.data, HttpHeaderParser.parseCharset(response.headers)
                    );
            T object = gson.fromJson(json, mClazz);
            // This runs on Volley's worker thread during parsing, so the clock update and the
            // broadcast happen before the listener is called.
            if(object instanceof BaseEntity) {
                TimeController.setRealTime(((BaseEntity)object).getServerTime());
                updateMessages(((BaseEntity)object).getMessagesAmount());
            }
            return Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Either parse failure becomes a ParseError and reaches the ErrorListener instead of
            // the Listener.
            Log.w(TAG, e);
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Log.w(TAG, e);
            return Response.error(new ParseError(e));
        }
    }

    private void updateMessages(long amount) {
        // The action string must match the receiver registered for it; the count travels in the
        // "messages" long extra.
        Intent intent = new Intent("tv.kartinamobile.messages.update");
        intent.putExtra("messages", amount);
        LocalBroadcastManager.getInstance(IdcApp.getInstance()).sendBroadcast(intent);
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response, this);
    }

    /**
     * Requires the two-argument callback; the one-argument Volley callback stays empty because
     * deliverResponse never calls it.
     */
    public static abstract class Listener<T> implements Response.Listener<T> {

        @Override
        public void onResponse(T response) {
        }

        public abstract void onResponse(T response, IdcTvRequest request);

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Pair<String, String> version = Helper.getVersion(IdcApp.getInstance());

        Map<String, String> headers = new HashMap<>();
        headers.put("AppVersionName", version.first);
        headers.put("AppVersionCode", version.second);
        return headers;
    }

}
