/*
 * Stores one URL per screen orientation and returns it by orientation ordinal, treating empty
 * strings as absent. read and write map each slot to the JSON key given by that orientation's
 * Token, and ScreenDensityUrls nests these objects under density keys.
 */
package ru.valvonex.models;

import android.text.TextUtils;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.utils.Assert;

/**
 * Урлы для экрана в разных ориентациях
 */
public class ScreenOrientationUrls extends BaseValue implements CustomJsonable, Serializable {
    /**
     * Indexed by ScreenOrientation ordinal: 0 is LANDSCAPE and 1 is PORTRAIT.
     */
    public final String[] Urls = new String[ScreenOrientation.values().length];

    @Override
    public void read(JsonableReader jr) throws IOException {
        for (ScreenOrientation orientation : ScreenOrientation.values()) {
            String url = jr.readString(orientation.Token);
            Urls[orientation.ordinal()] = url;
        }
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        for (ScreenOrientation orientation : ScreenOrientation.values()) {
            final String u = Urls[orientation.ordinal()];
            // Null and empty URLs are left out, so they do not appear as keys.
            if (!TextUtils.isEmpty(u)) {
                jw.writeString(orientation.Token, u);
            }
        }
    }

    /**
     * orientation must be an ordinal in range; an empty stored string comes back as null, so
     * callers only test for null.
     */
    public String getUrl(int orientation) {
        Assert.assertTrue(orientation >= 0 && orientation < Urls.length);
        final String u = Urls[orientation];
        return !TextUtils.isEmpty(u) ? u : null;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (ScreenOrientation orientation : ScreenOrientation.values()) {
            String url = Urls[orientation.ordinal()];
            if (url != null) {
                sb.append(orientation);
                sb.append(":");
                // An empty string is printed as a pair of quotes so it can be told apart from a
                // null slot, which is skipped entirely.
                if (url.isEmpty()) {
                    url = "\"\""; // empty url
                }
                sb.append(url);
                sb.append(",");
            }
        }

        int len = sb.length();
        if (len > 1) {
            sb.setLength(len - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    public enum ScreenOrientation {
        LANDSCAPE(TOKEN_LANDSCAPE, true),
        PORTRAIT (TOKEN_PORTRAIT,  false);

        ScreenOrientation(String token, boolean isLand) {
            Token = token;
            IsLand = isLand;
        }

        public final String Token;
        public final boolean IsLand;

        /**
         * Returns the constant whose IsLand matches; with the two constants, each boolean has
         * exactly one match.
         */
        public static ScreenOrientation fromIsLand (boolean isLand) {
            for (ScreenOrientation orientation: values()) {
                if (orientation.IsLand == isLand) {
                    return orientation;
                }
            }
            return null;
        }
    }

    private static final String TOKEN_LANDSCAPE = "landscape";
    private static final String TOKEN_PORTRAIT = "portrait";
}
