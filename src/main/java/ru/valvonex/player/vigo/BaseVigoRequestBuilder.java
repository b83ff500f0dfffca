/*
 * Builds GET request URLs for the Vigo API. build() takes a base URL from the subclass and appends
 * a shared query: the service id, a per-install client id, URL-encoded device parameters and
 * encoder-processed network parameters. The subclass's own parameters go last. The client id is
 * fixed once in a static initializer when the class loads. Device parameters are computed once and
 * cached for all builders, while network parameters are read from the system on every build. The
 * static block and the parameter builders both reach the application context through EventBus, so
 * that context must be available before this class is first used.
 */
package ru.valvonex.player.vigo;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.UUID;

import ru.valvonex.logging.L;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DeviceUtils;
import ru.valvonex.utils.TelephonyUtils;

public abstract class BaseVigoRequestBuilder implements VigoRequestBuilder {
    private static final String PREF_VIGO_CLIENT_ID = "vigo_client_id";

    protected static final String API_URL = "http://api.vigo.ru/uxzoom/1/";

    private static final String PARAM_SVCID = "svcid";
    private static final String PARAM_CID = "cid";

    private static final String PARAM_CLIENT = "client";
    private static final String PARAM_CLIENT_OS = "os";
    private static final String PARAM_CLIENT_MODEL = "model";
    private static final String PARAM_CLIENT_SS = "ss";
    private static final String PARAM_CLIENT_TYPE = "type";

    private static final String PARAM_NETWORK_MOBILE_TYPE = "mobile_type";
    private static final String PARAM_NETWORK_CELL_ID = "ce";
    private static final String PARAM_NETWORK_OPERATOR = "operator";
    private static final String PARAM_NETWORK_TYPE = "type";
    private static final String PARAM_NETWORK_RADIO_SIGNAL = "radio_signal";

    private static final String HASH_ALGORITHM = "MD5";

    /**
     * Set exactly once by the static block below. If ANDROID_ID reads as null, hash returns null
     * without throwing, so the fallback is skipped and this stays null; addParam then leaves the
     * cid parameter out of every request.
     */
    private static final String CLIENT_ID;
    private static final Object mClientParamsLock = new Object();
    /**
     * Cached result of buildClientParams; volatile so the unlocked null check in getClientParams
     * sees a fully built string published by another thread.
     */
    private static volatile String mClientParams = null;

    /**
     * Token is the literal sent as the client type value; buildClientParams chooses TABLET or
     * SMARTPHONE from DeviceUtils.isTablet.
     */
    public enum DeviceType {
        SMARTPHONE("Smartphone"),
        TABLET("Tablet"),
        SMART_TV("SmartTV"),
        DESKTOP("Desktop");

        public final String Token;

        DeviceType(String token) {
            Token = token;
        }
    }

    static {
        String clientId;
        try {
            // Preferred id is the MD5 of the device's ANDROID_ID, so it stays the same for this
            // device without storing anything.
            clientId = hash(Settings.Secure.getString(EventBus.getInst().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception ex) {
            L.e();
            // Any exception from the lookup or hashing falls back to an id saved in preferences on
            // an earlier run.
            clientId = PreferencesManager.getInst().get(PREF_VIGO_CLIENT_ID, null);
            if (TextUtils.isEmpty(clientId)) {
                // With no saved id, a random UUID is packed into 16 bytes (most significant long
                // first) and Base64-encoded; storing it keeps the same id on later launches.
                final UUID uuid = UUID.randomUUID();
                clientId = Base64.encodeToString(ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array(), 11);
                PreferencesManager.getInst().put(PREF_VIGO_CLIENT_ID, clientId);
            }
        }
        CLIENT_ID = clientId;
    }

    /**
     * Runs MD5 over the UTF-8 bytes and hands the 16-byte digest to
     * AesAndBase64VigoParamsEncoder.base64 for its text form; null input returns null instead of
     * throwing.
     */
    protected static String hash(String data) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        if (data != null) {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_ALGORITHM);
            messageDigest.update(data.getBytes("UTF-8"));
            return AesAndBase64VigoParamsEncoder.base64(messageDigest.digest());
        }
        return null;
    }

    /**
     * Produces the comma-joined device description, e.g.
     * os=Android/28,model=Maker/Model,type=Smartphone,ss=2, where ss is the screenLayout size bits
     * and 2 is Configuration.SCREENLAYOUT_SIZE_NORMAL.
     */
    private static String buildClientParams() {
        StringBuilder result = new StringBuilder();
        addParam(result, PARAM_CLIENT_OS, "Android/" + Build.VERSION.SDK_INT, ",");
        addParam(result, PARAM_CLIENT_MODEL, Build.MANUFACTURER + "/" + Build.MODEL, ",");
        addParam(result, PARAM_CLIENT_TYPE, DeviceUtils.isTablet(EventBus.getInst().getApplicationContext()) ? DeviceType.TABLET.Token : DeviceType.SMARTPHONE.Token, ",");
        addParam(result, PARAM_CLIENT_SS, EventBus.getInst().getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK, ",");
        return result.toString();
    }

    /**
     * Double-checked lazy init: the first caller builds under the lock and later callers read the
     * volatile field without locking. The second null check stops two threads that both saw null
     * from building twice.
     */
    protected static String getClientParams() {
        if (mClientParams == null) {
            synchronized (mClientParamsLock) {
                if (mClientParams == null) {
                    mClientParams = buildClientParams();
                }
            }
        }
        return mClientParams;
    }

    /**
     * Reads the current connectivity on each call and joins it with commas, e.g.
     * type=MOBILE/LTE,ce=1234,operator=MCC plus MNC digits,mobile_type=13. With no active network
     * the type entry is absent; with no TelephonyManager only the type entry can appear.
     */
    protected static String buildNetworkParams() {
        StringBuilder result = new StringBuilder();
        final Context context = EventBus.getInst().getApplicationContext();
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            final String type = networkInfo.getTypeName();
            if (!TextUtils.isEmpty(type)) {
                addParam(result, PARAM_NETWORK_TYPE, type, ",");

                final String subtype = networkInfo.getSubtypeName();
                if (!TextUtils.isEmpty(subtype)) {
                    // The subtype is glued onto the type value just written, with no key, giving
                    // type=WIFI or type=MOBILE/LTE rather than a separate entry.
                    result.append("/");
                    result.append(subtype);
                }
            }
        }

        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            Collection<String> cellIds = null;
            try {
                cellIds = TelephonyUtils.getCellIds(telephonyManager);
            } catch (SecurityException e) {
                // no permission to read cell ids, they are skipped
            }
            if (cellIds != null) {
                // Each cell id becomes its own repeated ce entry, so several visible cells give
                // several ce pairs.
                for (String cellId : cellIds) {
                    addParam(result, PARAM_NETWORK_CELL_ID, cellId, ",");
                }
            }
            final String networkOperator = telephonyManager.getNetworkOperator();
            if (!TextUtils.isEmpty(networkOperator)) {
                addParam(result, PARAM_NETWORK_OPERATOR, networkOperator, ",");
            }

            // getNetworkType returns an int, which the Object overload appends in its decimal
            // form.
            addParam(result, PARAM_NETWORK_MOBILE_TYPE, telephonyManager.getNetworkType(), ",");
        }
        return result.toString();
    }

    /**
     * Value-only variant: appends the raw value with no key. The delimiter goes in front only when
     * the builder already holds text, so the first item has no leading delimiter; a null value
     * adds nothing at all.
     */
    protected static void addParam(final StringBuilder stringBuilder, String paramValue, String delimiter) {
        Assert.assertNotNull(stringBuilder);
        Assert.assertFalse(TextUtils.isEmpty(delimiter));

        if (paramValue != null) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(delimiter);
            }
            stringBuilder.append(paramValue);
        }
    }

    /**
     * key=value variant with the same rules: a null value is skipped along with its key and
     * delimiter, and a non-null value of any type is appended in its string form.
     */
    protected static void addParam(final StringBuilder stringBuilder, String paramKey, Object paramValue, String delimiter) {
        Assert.assertNotNull(stringBuilder);
        Assert.assertNotNull(paramKey);
        Assert.assertFalse(TextUtils.isEmpty(delimiter));

        if (paramValue != null) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(delimiter);
            }
            stringBuilder.append(paramKey);
            stringBuilder.append("=");
            stringBuilder.append(paramValue);
        }
    }

    /**
     * Encodes the network block in prepareCommonParams; assigned once by the constructor, which
     * asserts it is non-null.
     */
    protected final VigoParamsEncoder mParamsEncoder;

    protected BaseVigoRequestBuilder(final VigoParamsEncoder paramsEncoder) {
        Assert.assertNotNull(paramsEncoder);
        mParamsEncoder = paramsEncoder;
    }

    /**
     * Writes the shared query part joined by &, in the order svcid, cid, client, network block.
     * The client block is URL-encoded because its own commas and equals signs would otherwise
     * split the query. The network block goes through mParamsEncoder and is appended without a
     * key, so the encoder's output stands as a whole query segment.
     */
    private void prepareCommonParams(final StringBuilder stringBuilder) throws Exception {
        addParam(stringBuilder, PARAM_SVCID, "YOUR_VIGO_SERVICE_ID", "&");
        addParam(stringBuilder, PARAM_CID, CLIENT_ID, "&");
        addParam(stringBuilder, PARAM_CLIENT, UrlEncodeVigoParamsEncoder.encode(getClientParams()), "&");
        addParam(stringBuilder, mParamsEncoder.encodeNetworkParams(buildNetworkParams()), "&");
    }

    /**
     * Base URL placed before the query; build asserts it is non-null before assembling anything.
     */
    protected abstract String getRequestUrl();

    /**
     * Called after the common parameters on the same builder, so entries added through addParam
     * with & get their leading & automatically.
     */
    protected abstract void prepareCustomParams(final StringBuilder stringBuilder) throws Exception;

    @Override
    public final String build() throws Exception {
        // Assembles in place: common and then custom parameters are written first. Then '?' and
        // the URL are each inserted at index 0, in that order, so the URL ends up in front; e.g.
        // URL U with query svcid=S&cid=C gives U?svcid=S&cid=C.
        final String requestUrl = getRequestUrl();
        Assert.assertNotNull(requestUrl);
        final StringBuilder stringBuilder = new StringBuilder();
        prepareCommonParams(stringBuilder);
        prepareCustomParams(stringBuilder);
        stringBuilder.insert(0, '?').insert(0, requestUrl);
        return stringBuilder.toString();
    }
}
