/*
 * Adds a screen-size level above ScreenDensityUrls, forming a size, then density, then orientation
 * tree of URLs that is read from and written to JSON. getUrl picks the nearest size slot that
 * yields a URL and hands the density and orientation choice to ScreenDensityUrls.getUrl, which
 * runs its own nearest search. ScreenSize turns an Android Configuration or Context into the size
 * constant whose ordinal the lookup uses.
 */
package ru.valvonex.models;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public final class ScreenSizeUrls extends BaseValue implements CustomJsonable, Serializable {
    /**
     * One slot per ScreenSize constant, indexed by ordinal.
     */
    public final ScreenDensityUrls[] Urls = new ScreenDensityUrls[ScreenSize.values().length];

    @Override
    public void read(JsonableReader jr) throws IOException {
        for (ScreenSize size : ScreenSize.values()) {
            ScreenDensityUrls un = jr.readObject(size.Token, ScreenDensityUrls.class);
            Urls[size.ordinal()] = un;
        }
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        for (ScreenSize size : ScreenSize.values()) {
            final ScreenDensityUrls u = Urls[size.ordinal()];
            // Null slots and those that ArrayUtils.isEmpty reports as empty are skipped, so an
            // absent size produces no key.
            if (u != null && !ArrayUtils.isEmpty(u.Urls)) {
                jw.writeObject(size.Token, u);
            }
        }
    }

    /**
     * ScreenDensityUrls.getUrl already falls back across all densities, so a slot here yields null
     * only when it has no URL at any density for that orientation.
     */
    private String getUrlInner(int size, int density, int orientation) {
        final ScreenDensityUrls urls = Urls[size];
        if (urls != null) {
            final String urlInner = urls.getUrl(density, orientation);
            if (!TextUtils.isEmpty(urlInner)) {
                return urlInner;
            }
        }
        return null;
    }

    /**
     * Ищет урл для требуемого размера ближайший урл по принципу
     * 1. Если для данного размера есть урл, то возвращается его
     * 2. Если для данного размера урл нет, то перебираются соседние
     *    размеры по мере удаления от требуемого: на каждом шаге сначала
     *    более высокий, затем более низкий
     * 3. Если ни одно из условий не выполнено, то возвращается null
     */
    public String getUrl(int size, int density, int orientation) {
        // size must be a ScreenSize ordinal; density and orientation are checked by the nested
        // getUrl calls.
        Assert.assertTrue(size >= 0 && size < Urls.length);
        String url = getUrlInner(size, density, orientation);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        // This is the same outward walk as in ScreenDensityUrls: with four sizes and size 2 the
        // order is 2, then 3, 1, then 0. Because size is searched outermost, a URL at any density
        // of a closer size wins over an exact density match at a farther size.
        for (int i = size + 1, k = size - 1;
                i < Urls.length || k >= 0;
                i++, k--) {

            if (i < Urls.length) {
                url = getUrlInner(i, density, orientation);
                if (!TextUtils.isEmpty(url)){
                    return url;
                }
            }
            if (k >= 0) {
                url = getUrlInner(k, density, orientation);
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
        for (ScreenSize size : ScreenSize.values()) {
            final ScreenDensityUrls u = Urls[size.ordinal()];
            if (u != null) {
                sb.append(size);
                sb.append(":");
                sb.append(u);
                sb.append(",");
            }
        }
        // Drops the comma after the last entry; when nothing was appended the result is [].
        int len = sb.length();
        if (len > 1) {
            sb.setLength(len - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    public enum ScreenSize {
        SMALL  (TOKEN_SMALL,  Configuration.SCREENLAYOUT_SIZE_SMALL),
        NORMAL (TOKEN_NORMAL, Configuration.SCREENLAYOUT_SIZE_NORMAL),
        LARGE  (TOKEN_LARGE,  Configuration.SCREENLAYOUT_SIZE_LARGE),
        XLARGE (TOKEN_XLARGE, Configuration.SCREENLAYOUT_SIZE_XLARGE);

        ScreenSize(String token, int layoutSize) {
            Token = token;
            LayoutSize = layoutSize;
        }

        public final String Token;
        public final int LayoutSize;

        /**
         * Masks out the size bits of screenLayout before matching, so other layout flags packed
         * into the same int do not block a match. A size value that none of the constants carries,
         * such as the undefined size, returns null.
         */
        public static ScreenSize fromLayoutSize(int screenLayout) {
            final int layoutSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            for (ScreenSize size : values()) {
                if (size.LayoutSize == layoutSize) {
                    return size;
                }
            }
            return null;
        }

        public static ScreenSize fromConfig(Configuration config) {
            return config != null ? fromLayoutSize(config.screenLayout) : null;
        }

        /**
         * A null context or null configuration yields null.
         */
        public static ScreenSize fromContext(Context context) {
            return context != null ? fromConfig(context.getResources().getConfiguration()) : null;
        }
    }

    private static final String TOKEN_SMALL = "small";
    private static final String TOKEN_NORMAL = "normal";
    private static final String TOKEN_LARGE = "large";
    private static final String TOKEN_XLARGE = "xlarge";
}
