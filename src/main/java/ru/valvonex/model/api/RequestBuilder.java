/*
 * Assembles a URL query string from name=value pairs. The setters given to the constructor add
 * their pairs through putParam the first time the query is built. Pairs are URL-encoded as UTF-8,
 * kept in insertion order without duplicates, joined with '&' and cached until putParam adds
 * another.
 */
package ru.valvonex.model.api;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.LinkedHashSet;

public class RequestBuilder {
    public static final String CHARSET_UTF_8 = "UTF-8";

    private final RequestParamSetter[] mParamSetters;
    private final Collection<String> mParams = new LinkedHashSet<String>();

    private volatile String mQuery = null;

    public RequestBuilder(RequestParamSetter... requestParamSetters) {
        mParamSetters = requestParamSetters;
    }

    public String build() {
        return "?" + buildPost();
    }

    public String buildPost() {
        if (mQuery == null) {
            mQuery = buildQuery();
        }
        return mQuery;
    }

    private String buildQuery() {
        // After putParam clears the cache, the setters run again on the next build, but re-adding
        // an identical pair leaves the LinkedHashSet unchanged, so repeated builds add no
        // duplicates.
        for (RequestParamSetter paramSetter : mParamSetters) {
            paramSetter.setParam(this);
        }

        final StringBuilder sb = new StringBuilder();
        for (String param : mParams) {
            if (sb.length() > 0) sb.append('&');
            sb.append(param);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return build();
    }

    public int size() {
        return mParams.size();
    }

    public RequestBuilder putParam(String name, Object value) {
        if (!TextUtils.isEmpty(name)) {
            try {
                // A name is accepted only if URL encoding leaves it unchanged, so a name
                // containing a space is dropped silently. The value is always encoded, and a null
                // value becomes the text null.
                if (name.equals(URLEncoder.encode(name, CHARSET_UTF_8))) {
                    mQuery = null;
                    mParams.add(name + "=" + URLEncoder.encode(String.valueOf(value), CHARSET_UTF_8));
                }
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return this;
    }

    public interface RequestParamSetter {
        void setParam(RequestBuilder requestBuilder);
    }
}
