/*
 * Holds a ScreenOrientationUrls for each screen density and picks the nearest available URL for a
 * requested density index and orientation index. The Urls array is indexed by ScreenDensity
 * ordinal. read fills every slot from the JSON key named by each density's Token, write emits only
 * slots that have content, and getUrl walks outward from the requested slot until some slot yields
 * a URL. ScreenDensity also maps a device dpi value, DisplayMetrics or Context to one of its
 * constants.
 */
package ru.valvonex.models;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public final class ScreenDensityUrls extends BaseValue implements CustomJsonable, Serializable {
    /**
     * One slot per ScreenDensity constant, indexed by ordinal; the length follows values(), so a
     * new constant grows the array and read and write pick it up.
     */
    public final ScreenOrientationUrls[] Urls = new ScreenOrientationUrls[ScreenDensity.values().length];

    @Override
    public void read(JsonableReader jr) throws IOException {
        // Every slot is overwritten, even by whatever readObject returns for a key missing from
        // the input, so a reused instance keeps no earlier densities.
        for (ScreenDensity density : ScreenDensity.values()) {
            ScreenOrientationUrls un = jr.readObject(density.Token, ScreenOrientationUrls.class);
            Urls[density.ordinal()] = un;
        }
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        for (ScreenDensity density : ScreenDensity.values()) {
            final ScreenOrientationUrls u = Urls[density.ordinal()];
            // Skips null slots and those that ArrayUtils.isEmpty reports as empty, so an absent
            // density produces no key at all.
            if (u != null && !ArrayUtils.isEmpty(u.Urls)) {
                jw.writeObject(density.Token, u);
            }
        }
    }

    /**
     * A missing slot and an empty URL both come back as null, so callers need a single check;
     * density here is an ordinal index.
     */
    private String getUrlInner(int density, int orientation) {
        final ScreenOrientationUrls urls = Urls[density];
        if (urls != null) {
            final String urlInner = urls.getUrl(orientation);
            if (!TextUtils.isEmpty(urlInner)) {
                return urlInner;
            }
        }
        return null;
    }
    /**
     * Ищет урл для требуемой плотности ближайший урл по принципу
     * 1. Если для данной плотности есть урл, то возвращается его
     * 2. Если для данной плотности урл нет, то перебираются соседние
     *    плотности по мере удаления от требуемой: на каждом шаге сначала
     *    более высокая, затем более низкая
     * 3. Если ни одно из условий не выполнено, то возвращается null
     */
    public String getUrl(int density, int orientation) {
        // density must be a ScreenDensity ordinal; orientation is passed on to
        // ScreenOrientationUrls.getUrl, which checks its own range.
        Assert.assertTrue(density >= 0 && density < Urls.length);
        String url = getUrlInner(density, orientation);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        // i moves up and k moves down one step per pass, with the higher density tried first; the
        // loop ends only when both have left the array. Example with six densities and density 1:
        // the order is 1, then 2, 0, then 3, 4, 5 once k is negative.
        for (int i = density + 1, k = density - 1;
                i < Urls.length || k >= 0;
                i++, k--) {

            if (i < Urls.length) {
                url = getUrlInner(i, orientation);
                if (!TextUtils.isEmpty(url)){
                    return url;
                }
            }
            if (k >= 0) {
                url = getUrlInner(k, orientation);
                if (!TextUtils.isEmpty(url)){
                    return url;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (ScreenDensity density : ScreenDensity.values()) {
            final ScreenOrientationUrls u = Urls[density.ordinal()];
            if (u != null) {
                sb.append(density);
                sb.append(":");
                sb.append(u);
                sb.append(",");
            }
        }

        // len is above 1 only when at least one entry and its trailing comma were appended, so
        // this drops that last comma; with no entries the result is [].
        int len = sb.length();
        if (len > 1) {
            sb.setLength(len - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Constants are in order of rising MinDpi; fromDpi depends on that order, and the ordinals
     * index Urls.
     */
    public enum ScreenDensity {
        LOW     (TOKEN_LDPI,    120, 0),
        MEDIUM  (TOKEN_MDPI,    160, 121),
        HIGH    (TOKEN_HDPI,    240, 213),
        XHIGH   (TOKEN_XHDPI,   320, 280),
        XXHIGH  (TOKEN_XXHDPI,  480, 400),
        XXXHIGH (TOKEN_XXXHDPI, 640, 560);

        ScreenDensity(String token, int baseDpi, int minDpi) {
            Token = token;
            BaseDpi = baseDpi;
            MinDpi = minDpi;
        }

        public final String Token;
        public final int BaseDpi;
        public final int MinDpi;

        /**
         * Scans from the highest constant down and returns the first whose MinDpi does not exceed
         * dpi, so each constant covers the range from its own MinDpi up to just below the next
         * one's. Example: 260 fails XHIGH (280) and matches HIGH (213); 1000 gives XXXHIGH; a
         * negative value matches none and returns null.
         */
        public static ScreenDensity fromDpi(int dpi) {
            ScreenDensity[] vals = ScreenDensity.values();
            for (int i = vals.length - 1; i >= 0; i--) {
                if (vals[i].MinDpi <= dpi) {
                    return vals[i];
                }
            }
            return null;
        }

        public static ScreenDensity fromDisplayMetrics(DisplayMetrics dm) {
            return dm != null ? fromDpi(dm.densityDpi) : null;
        }

        /**
         * A null context or null DisplayMetrics yields null rather than failing; otherwise
         * densityDpi from the context's resources decides the constant.
         */
        public static ScreenDensity fromContext(Context context) {
            return context != null ? fromDisplayMetrics(context.getResources().getDisplayMetrics()) : null;
        }
    }

    /**
     * JSON keys for the density slots, used by both read and write.
     */
    private static final String TOKEN_LDPI = "ldpi";
    private static final String TOKEN_MDPI = "mdpi";
    private static final String TOKEN_HDPI = "hdpi";
    private static final String TOKEN_XHDPI = "xhdpi";
    private static final String TOKEN_XXHDPI = "xxhdpi";
    private static final String TOKEN_XXXHDPI = "xxxhdpi";
}
