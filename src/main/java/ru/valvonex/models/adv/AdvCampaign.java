/*
 * Describes one ad campaign filled from JSON through the @Value-keyed fields. It decides whether
 * the campaign targets the current device and which banner URL fits the screen. checkSuitable
 * compares vendor and model prefixes with the device brand and model. getBannerUrl walks the
 * nested banners table by screen size, density and orientation, and falls back to banners.getUrl
 * when that cell is empty.
 */
package ru.valvonex.models.adv;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.Serializable;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.ScreenDensityUrls;
import ru.valvonex.models.ScreenOrientationUrls;
import ru.valvonex.models.ScreenSizeUrls;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DebugUtils;

public final class AdvCampaign extends BaseValue implements Serializable {
    private static final String HOURS_BETWEEN_SHOWS = "hours_between_shows";
    private static final String SHOWS_COUNT = "shows_count";
    private static final String VENDOR = "vendor";
    private static final String ID = "id";
    private static final String MODELS = "models";
    private static final String CERT_KEY = "cert_key";
    private static final String BANNERS = "banners";
    private static final String PX_AUDIT = "px_audit";
    private static final String CLICK_AUDIT = "click_audit";
    /**
     * Lower-cased once when the class loads, so each comparison in checkSuitable only has to lower
     * the campaign's own prefixes.
     */
    private static final String MODEL_LOWER = Build.MODEL.toLowerCase();

    @Value(jsonKey = HOURS_BETWEEN_SHOWS)
    public int hours_between_shows;

    @Value(jsonKey = SHOWS_COUNT)
    public int shows_count;

    @Value(jsonKey = VENDOR)
    public String vendor;

    @Value(jsonKey = ID)
    public int id;

    @Value(jsonKey = MODELS)
    public String[] models;

    @Value(jsonKey = CERT_KEY)
    public String cert_key;

    @Value(jsonKey = BANNERS)
    public ScreenSizeUrls banners;

    @Value(jsonKey = PX_AUDIT)
    public String[] px_audit;

    @Value(jsonKey = CLICK_AUDIT)
    public String[] click_audit;

    public AdvBanner advBanner = null;

    /**
     * Returns true only when the device brand equals vendor ignoring case and either models is
     * null, meaning any model of that brand, or some non-empty entry is a prefix of the
     * lower-cased device model; for example models {"sm-g9"} matches a model "SM-G960F". An empty
     * models array never matches, and an empty brand or model on the device always gives false.
     */
    public boolean checkSuitable() {
        if (TextUtils.isEmpty(Build.BRAND) || TextUtils.isEmpty(Build.MODEL)) {
            return false;
        }
        if (Build.BRAND.equalsIgnoreCase(vendor)) {
            if (models == null) return true;
            if (!ArrayUtils.isEmpty(models)) {
                for (String model : models) {
                    if (!TextUtils.isEmpty(model) && MODEL_LOWER.startsWith(model.toLowerCase())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public String getBannerUrl(Context context, boolean isLandscape) {
        // Each screen attribute is resolved first, and if any of them cannot be determined the
        // method returns null before touching banners.
        final ScreenSizeUrls.ScreenSize size = ScreenSizeUrls.ScreenSize.fromContext(context);
        if (size == null) return null;
        final ScreenDensityUrls.ScreenDensity density = ScreenDensityUrls.ScreenDensity.fromContext(context);
        if (density == null) return null;
        final ScreenOrientationUrls.ScreenOrientation orientation = ScreenOrientationUrls.ScreenOrientation.fromIsLand(isLandscape);
        if (orientation == null) return null;

        // Enum ordinals act as indexes into the three nested Urls arrays, so the enum order must
        // match the array layout of ScreenSizeUrls, ScreenDensityUrls and ScreenOrientationUrls.
        final int sizeInt = size.ordinal();
        final int densityInt = density.ordinal();
        final int orientationInt = orientation.ordinal();

        // These checks only verify that each index is in range for the levels that exist; a null
        // level at any depth passes them.
        Assert.assertTrue(banners == null || banners.Urls.length > sizeInt);
        Assert.assertTrue(banners == null || banners.Urls[sizeInt] == null || banners.Urls[sizeInt].Urls.length > densityInt);
        Assert.assertTrue(banners == null || banners.Urls[sizeInt] == null || banners.Urls[sizeInt].Urls[densityInt] == null || banners.Urls[sizeInt].Urls[densityInt].Urls.length > orientationInt);

        if (banners == null) return null;

        // сначала SizeType -> DensityType -> OrientationType
        String url = null;
        if (banners.Urls[sizeInt] != null && banners.Urls[sizeInt].Urls[densityInt] != null) {
            url = banners.Urls[sizeInt].Urls[densityInt].Urls[orientationInt];
        }

        // An empty or null direct cell is handed on to banners.getUrl with the same three indexes.
        if (!TextUtils.isEmpty(url)) return url;

        // если там пусто, пробуем banners.getUrl
        return banners.getUrl(sizeInt, densityInt, orientationInt);
    }

    @Override
    public String toString() {
        return "id=" + id +
                ",vendor=" + vendor +
                ",models=" + DebugUtils.toString(models) +
                ",cert_key=" + cert_key +
                ",shows_count=" + shows_count +
                ",hours_between_shows=" + hours_between_shows +
                ",banners=" + banners +
                ",px_audit=" + DebugUtils.toString(px_audit) +
                ",click_audit=" + DebugUtils.toString(click_audit);
    }
}
