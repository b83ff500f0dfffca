/*
 * Holds the server's app-version configuration and fills it from a JSON object with three parts: a
 * capabilities object of feature flags, a parameters object of tunables, and top-level version
 * fields. The read method runs the whole pass. It handles the capability flags first, then the
 * parameters, which also build the ad timeout settings and pick an ad campaign, then the top-level
 * fields. Last, it copies player-related values into the PlayerSettings instance this object owns.
 * A missing or JSON-null section falls back to the DEFAULT_ constants. Callers get ad timeouts
 * through getAdvTimeoutParams, which falls back to AdvTimeoutParams.DEFAULT.
 */
package ru.valvonex.models;

import android.os.Build;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.adv.AdvCampaign;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class VersionInfo implements Serializable, CustomJsonable {

    public static final boolean DEFAULT_ENABLE_VIGO = false;

    /**
     * Marker for an unknown version number, and the fallback for subsite_id and for a
     * last_version_id that is missing, null or not an integer.
     */
    private static final int APP_VERSION_UNDEFINED = -1;
    /**
     * Used when parameters lacks the endscreen keys or when the whole parameters object is absent.
     */
    private static final int DEFAULT_ENDSCREEN_VARIANT = 3;
    private static final int DEFAULT_ENDSCREEN_RATING_TIMER = 15;
    private static final int DEFAULT_ENDSCREEN_NEXTVIDEO_TIMER = 15;
    /**
     * Fallback for all three promo_limit_N keys and for startscreen_promo_period when a key is
     * missing or null.
     */
    private static final int DEFAULT_PROMO_LIMIT = -1;
    private static final int DEFAULT_STARTSCREEN_PROMO_PERIOD = -1;
    private static final boolean DEFAULT_EXTENDED_LOGGING = false;
    private static final boolean DEFAULT_CRITICAL_UPDATE = false;
    private static final boolean DEFAULT_FAILED_VERSION = false;
    private static final boolean DEFAULT_PAYWALL = false;
    private static final boolean DEFAULT_ENABLE_MRAID = false;
    private static final boolean DEFAULT_SHOW_ADV_REFUSING_BUTTON = false;
    private static final boolean DEFAULT_ALLOW_SMS_REGISTRATION = false;
    private static final boolean DEFAULT_DISABLED_REBILLING = false;

    private static final boolean DEFAULT_FZ_SHOW_PAYMENT_CREDENTIALS_FORM = false;
    private static final boolean DEFAULT_FZ_SHOW_PAYMENT_STATEMENT = false;

    private static final boolean DEFAULT_CONNECT_SDK_DISABLED = false;
    private static final boolean DEFAULT_DEFAULT_MEDIAPLAYER = false;
    private static final boolean DEFAULT_DISABLE_FAKE_BUFS_FILTER = false;

    private static final String EXTENDED_LOGGING_ENABLED_TO_ALL = "all";

    /**
     * Value left in cookie_lifetime and hit_lifetime when parameters lacks them or is absent.
     */
    public static final int LIFETIME_NOT_INITIALIZED = -1;

    /**
     * Placeholder kept in userecho_token when parameters has no non-null userecho_token.
     */
    private static final String DEFAULT_USERECHO_TOKEN = "YOUR_USERECHO_TOKEN";

    // capabilities
    private static final String CAPABILITIES = "capabilities";

    /**
     * The keys from here to DISABLED_REBILLING and the two FZ_ keys are flags that read sets by
     * presence alone, not by value.
     */
    private static final String CRITICAL_UPDATE = "critical_update";
    private static final String FAILED_VERSION = "failed_version";
    private static final String ENABLE_MRAID = "enable_mraid";
    private static final String ENABLE_VIGO = "enable_vigo";
    private static final String ALLOW_GOOGLE_PLUS = "allow_google_plus";
    private static final String SHOW_ADV_REFUSING_BUTTON = "show_adv_refusing_button";
    private static final String ALLOW_SMS_REGISTRATION = "allow_sms_registration";
    private static final String DISABLED_REBILLING = "disabled_rebilling";

    private static final String FZ_SHOW_PAYMENT_CREDENTIALS_FORM = "fz_show_payment_credentials_form";
    private static final String FZ_SHOW_PAYMENT_STATEMENT = "fz_show_payment_statement_button";

    /**
     * These three capability keys are read by their boolean value, not by presence.
     */
    private static final String CONNECTSDK_DISABLED = "connectsdk_disabled";
    private static final String DEFAULT_MEDIAPLAYER = "default_mediaplayer";
    private static final String DISABLE_FAKE_BUFS_FILTER = "disable_fake_bufs_filter";

    // Parameters
    private static final String PARAMETERS = "parameters";

    /**
     * Keys inside the parameters object; PROMO_LIMIT_1, _2 and _3 feed promo_count_main,
     * promo_count_blockbusters and promo_count_subscription.
     */
    private static final String CAMPAIGNS = "campaigns";
    private static final String DESCRIPTION = "description";
    private static final String PUBLICATION_DATE = "publication_date";
    private static final String GA_ID = "ga_id";
    private static final String PROMO_LIMIT_1 = "promo_limit_1";
    private static final String PROMO_LIMIT_2 = "promo_limit_2";
    private static final String PROMO_LIMIT_3 = "promo_limit_3";
    private static final String STARTSCREEN_PROMO_PERIOD = "startscreen_promo_period";
    /**
     * Empty ga_id fallback, used when the key is missing or null.
     */
    private static final String DEFAULT_GA = "";
    private static final String VERSION = "version";

    private static final String SUBSITE_ID = "subsite_id";

    // Servers cookie and hits lifetime parameters;
    private static final String COOKIE_LIFETIME = "cookie_lifetime";
    /**
     * HIT_LIFETIME and COOKIE_LIFETIME are read from parameters, while LAST_VERSION_ID below is a
     * top-level key.
     */
    private static final String HIT_LIFETIME = "hit_lifetime";
    private static final String LAST_VERSION_ID = "last_version_id";
    private static final String EXTENDED_LOGGING_USERS = "extended_logging_users";
    private static final String PAYWALL = "paywall";

    private static final String USERECHO_TOKEN = "userecho_token";

    private static final String ENDSCREEN_VARIANT = "endscreen_variant";
    private static final String ENDSCREEN_RATING_TIMER = "endscreen_rating_timer";
    private static final String ENDSCREEN_NEXTVIDEO_TIMER = "endscreen_nextvideo_timer";

    private static final String EXCLUDED_CAST_RECEIVERS = "excluded_cast_receivers";

    /**
     * Top-level array of format names that rebuilds the PlayerSettings format and quality lists.
     */
    private static final String CONTENT_FORMATS = "content_formats";

    private static final String ABTEST_EXOPLAYER_FOR_MP4 = "abtest_exoplayer_for_mp4";

    private static final String PLAYER_LOG_LEVEL = "player_log_level";
    private static final String DEVICE_SETTINGS = "device_settings";

    @Value
    public String version;
    @Value
    public String description;
    @Value
    public String publication_date;
    @Value
    public String ga_id;
    @Value
    public String abtest_exoplayer_for_mp4;
    /**
     * True whenever the key is present in capabilities, whatever value it holds.
     */
    @Value
    public boolean critical_update;
    @Value
    public boolean failed_version;
    /**
     * -1 when parameters does not supply it.
     */
    @Value
    public int cookie_lifetime;
    @Value
    public int hit_lifetime;
    /**
     * 0 when parameters lacks player_log_level.
     */
    @Value
    public int player_log_level;
    /**
     * Stays false after every read, since both the default and readIsExtendedLogging yield false.
     */
    @Value
    public boolean extended_logging;
    @Value
    public int promo_count_main;
    @Value
    public int promo_count_blockbusters;
    @Value
    public int promo_count_subscription;
    @Value
    public int startscreen_promo_period;
    /**
     * -1 when the top-level last_version_id is missing, null or not parseable as an int, e.g.
     * "5a".
     */
    @Value
    public int last_version_id;
    @Value
    public int subsite_id;
    /**
     * Like critical_update, the flags from here to fz_show_payment_statement_button are set by key
     * presence in capabilities.
     */
    @Value
    public boolean enable_mraid;
    @Value
    public boolean enable_vigo;
    /**
     * Also requires Android 6.0 (API 23, M) or newer.
     */
    @Value
    public boolean allow_google_plus;
    @Value
    public boolean show_adv_refusing_button;
    @Value
    public String userecho_token;
    @Value
    public boolean allow_sms_registration;
    @Value
    public boolean disabled_rebilling;
    @Value
    public boolean fz_show_payment_credentials_form;
    @Value
    public boolean fz_show_payment_statement_button;
    /**
     * Built from the whole parameters object, so its fields sit at the top level of parameters;
     * null when parameters is absent.
     */
    @Value
    public AdvTimeoutParams mAdvTimeoutParams;
    /**
     * First suitable campaign from parameters.campaigns, or null.
     */
    @Value
    public AdvCampaign AdvCampaign;
    @Value
    public boolean paywall;
    @Value
    public int endscreen_variant;
    @Value
    public int endscreen_rating_timer;
    @Value
    public int endscreen_nextvideo_timer;
    /**
     * Entries are lower-cased after reading.
     */
    @Value
    public String[] excluded_cast_receivers;
    @Value
    public boolean connectsdk_disabled;
    @Value
    public boolean default_mediaplayer;
    @Value
    public boolean disable_fake_bufs_filter;
    /**
     * Created once with the object and updated in place by each read, so references held elsewhere
     * see the new values.
     */
    @Value
    public PlayerSettings PlayerSettings = new PlayerSettings();
    /**
     * Null after every read, because both readDeviceSettings overloads return null; read then
     * treats UHD and ExoPlayer as enabled.
     */
    @Value
    public DeviceSettings DeviceSettings;

    /**
     * Returns the node's boolean when the key is present and not JSON null, else the default;
     * Jackson's asBoolean() gives false for values it cannot convert, such as an object.
     */
    private boolean read(JsonNode root, String name, boolean defaultValue) throws IOException {
        return root.has(name) && !root.get(name).isNull() ? root.get(name).asBoolean() : defaultValue;
    }

    /**
     * Same rule for ints; asInt() parses numeric text such as "15" and yields 0 for anything it
     * cannot convert.
     */
    private int read(JsonNode root, String name, int defaultValue) throws IOException {
        return root.has(name) && !root.get(name).isNull() ? root.get(name).asInt() : defaultValue;
    }

    /**
     * asText() returns the textual form of a scalar, e.g. 3 becomes "3", and an empty string for
     * container nodes.
     */
    private String read(JsonNode root, String name, String defaultValue) throws IOException {
        return root.has(name) && !root.get(name).isNull() ? root.get(name).asText() : defaultValue;
    }

    /**
     * Returns false whether or not extended_logging_users is present, so extended_logging cannot
     * become true through this path.
     */
    private boolean readIsExtendedLogging(JsonNode root) throws IOException {
        if (root.has(EXTENDED_LOGGING_USERS) && !root.get(EXTENDED_LOGGING_USERS).isNull()) {
            return false;
        }
        return false;
    }

    /**
     * Serializes the campaigns node, splits it with JacksonJsoner.readStringArray and maps each
     * string to an AdvCampaign, dropping nulls. An IOException at any step returns null and
     * discards campaigns already parsed. Otherwise it returns the first campaign, in list order,
     * whose checkSuitable() is true, or null when none is suitable or the key is absent.
     */
    private AdvCampaign readAdvCampaign(JsonNode root) {
        Collection<AdvCampaign> advCampaigns = new ArrayList<>();
        try {
            JsonNode jsonNode = root.get(CAMPAIGNS);
            if (jsonNode != null) {
                final String[] campaignJsons = JacksonJsoner.readStringArray(jsonNode.toString());
                for (String campaignJson : campaignJsons) {
                    AdvCampaign advCampaign = JacksonJsoner.read(campaignJson, AdvCampaign.class);
                    if (advCampaign != null) {
                        advCampaigns.add(advCampaign);
                    }
                }
            }
        } catch (IOException ignored) {
            return null;
        }

        if (!advCampaigns.isEmpty()) {
            for (AdvCampaign advCampaign : advCampaigns) {
                if (advCampaign != null && advCampaign.checkSuitable()) {
                    return advCampaign;
                }
            }
        }

        return null;
    }

    /**
     * The order matters: DeviceSettings and default_mediaplayer are assigned before the
     * PlayerSettings block at the end reads them.
     */
    @Override
    public void read(JsonableReader reader) throws IOException {
        // A missing or JSON-null capabilities object resets the flags to their defaults in the
        // else branch.
        if (reader.contains(CAPABILITIES) && !reader.isNull(CAPABILITIES)) {
            JsonNode capabilities = reader.getData().get(CAPABILITIES);
            // Presence alone sets each of these flags, so {"critical_update": false} still yields
            // true.
            critical_update = capabilities.has(CRITICAL_UPDATE);
            failed_version = capabilities.has(FAILED_VERSION);
            enable_mraid = capabilities.has(ENABLE_MRAID);
            enable_vigo = capabilities.has(ENABLE_VIGO);
            // Needs both the key and a device on API level 23 (M) or newer.
            allow_google_plus = capabilities.has(ALLOW_GOOGLE_PLUS) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            show_adv_refusing_button = capabilities.has(SHOW_ADV_REFUSING_BUTTON);
            allow_sms_registration = capabilities.has(ALLOW_SMS_REGISTRATION);
            disabled_rebilling = capabilities.has(DISABLED_REBILLING);
            fz_show_payment_credentials_form = capabilities.has(FZ_SHOW_PAYMENT_CREDENTIALS_FORM);
            fz_show_payment_statement_button = capabilities.has(FZ_SHOW_PAYMENT_STATEMENT);
            // Unlike the flags above, this one reads the value: asBoolean(false) yields true for
            // true or "true", and false for a JSON null.
            connectsdk_disabled = (capabilities.get(CONNECTSDK_DISABLED) != null) && capabilities.get(CONNECTSDK_DISABLED).asBoolean(DEFAULT_CONNECT_SDK_DISABLED);
            // These two use the null-aware helper, so a key that is present but null falls back to
            // false.
            default_mediaplayer = read(capabilities, DEFAULT_MEDIAPLAYER, DEFAULT_DEFAULT_MEDIAPLAYER);
            disable_fake_bufs_filter = read(capabilities, DISABLE_FAKE_BUFS_FILTER, DEFAULT_DISABLE_FAKE_BUFS_FILTER);
        } else {
            critical_update = DEFAULT_CRITICAL_UPDATE;
            failed_version = DEFAULT_FAILED_VERSION;
            enable_mraid = DEFAULT_ENABLE_MRAID;
            enable_vigo = DEFAULT_ENABLE_VIGO;
            show_adv_refusing_button = DEFAULT_SHOW_ADV_REFUSING_BUTTON;
            allow_sms_registration = DEFAULT_ALLOW_SMS_REGISTRATION;
            disabled_rebilling = DEFAULT_DISABLED_REBILLING;
            fz_show_payment_credentials_form = DEFAULT_FZ_SHOW_PAYMENT_CREDENTIALS_FORM;
            fz_show_payment_statement_button = DEFAULT_FZ_SHOW_PAYMENT_STATEMENT;
            connectsdk_disabled = DEFAULT_CONNECT_SDK_DISABLED;
            default_mediaplayer = DEFAULT_DEFAULT_MEDIAPLAYER;
            disable_fake_bufs_filter = DEFAULT_DISABLE_FAKE_BUFS_FILTER;
        }

        // A missing or null parameters object resets these fields to their defaults in the else
        // branch.
        if (reader.contains(PARAMETERS) && !reader.isNull(PARAMETERS)) {
            JsonNode parameters = reader.getData().get(PARAMETERS);
            ga_id = read(parameters, GA_ID, DEFAULT_GA);
            cookie_lifetime = read(parameters, COOKIE_LIFETIME, LIFETIME_NOT_INITIALIZED);
            hit_lifetime = read(parameters, HIT_LIFETIME, LIFETIME_NOT_INITIALIZED);
            startscreen_promo_period = read(parameters, STARTSCREEN_PROMO_PERIOD, DEFAULT_STARTSCREEN_PROMO_PERIOD);
            promo_count_main = read(parameters, PROMO_LIMIT_1, DEFAULT_PROMO_LIMIT);
            promo_count_blockbusters = read(parameters, PROMO_LIMIT_2, DEFAULT_PROMO_LIMIT);
            promo_count_subscription = read(parameters, PROMO_LIMIT_3, DEFAULT_PROMO_LIMIT);
            // No default string, so the field is null when the key is absent.
            abtest_exoplayer_for_mp4 = read(parameters, ABTEST_EXOPLAYER_FOR_MP4, null);
            paywall = read(parameters, PAYWALL, DEFAULT_PAYWALL);
            userecho_token = read(parameters, USERECHO_TOKEN, DEFAULT_USERECHO_TOKEN);
            endscreen_variant = read(parameters, ENDSCREEN_VARIANT, DEFAULT_ENDSCREEN_VARIANT);
            endscreen_rating_timer = read(parameters, ENDSCREEN_RATING_TIMER, DEFAULT_ENDSCREEN_RATING_TIMER);
            endscreen_nextvideo_timer = read(parameters, ENDSCREEN_NEXTVIDEO_TIMER, DEFAULT_ENDSCREEN_NEXTVIDEO_TIMER);
            extended_logging = DEFAULT_EXTENDED_LOGGING || readIsExtendedLogging(parameters);
            player_log_level = read(parameters, PLAYER_LOG_LEVEL, 0);

            // Reassigned only when the key exists.
            if (parameters.has(EXCLUDED_CAST_RECEIVERS)) {
                excluded_cast_receivers = JacksonJsoner.readStringArray(parameters.get(EXCLUDED_CAST_RECEIVERS).toString());
            }

            // Lower-cases each non-empty entry in place, using the default locale, and leaves null
            // or empty entries as they are, e.g. ["LivingRoom", ""] becomes ["livingroom", ""].
            if (!ArrayUtils.isEmpty(excluded_cast_receivers)) {
                for (int i = 0; i < excluded_cast_receivers.length; i++) {
                    if (!TextUtils.isEmpty(excluded_cast_receivers[i])) {
                        excluded_cast_receivers[i] = excluded_cast_receivers[i].toLowerCase();
                    }
                }
            }

            // Runs before the PlayerSettings block, which reads DeviceSettings.
            DeviceSettings = readDeviceSettings(parameters);

            // Maps the entire parameters object, not a sub-key, onto AdvTimeoutParams.
            mAdvTimeoutParams = JacksonJsoner.read(parameters.toString(), AdvTimeoutParams.class);

            AdvCampaign = readAdvCampaign(parameters);

        } else {
            ga_id = DEFAULT_GA;
            cookie_lifetime = LIFETIME_NOT_INITIALIZED;
            hit_lifetime = LIFETIME_NOT_INITIALIZED;
            startscreen_promo_period = DEFAULT_STARTSCREEN_PROMO_PERIOD;
            promo_count_main = DEFAULT_PROMO_LIMIT;
            promo_count_blockbusters = DEFAULT_PROMO_LIMIT;
            promo_count_subscription = DEFAULT_PROMO_LIMIT;
            abtest_exoplayer_for_mp4 = null;
            paywall = DEFAULT_PAYWALL;
            endscreen_variant = DEFAULT_ENDSCREEN_VARIANT;
            endscreen_rating_timer = DEFAULT_ENDSCREEN_RATING_TIMER;
            endscreen_nextvideo_timer = DEFAULT_ENDSCREEN_NEXTVIDEO_TIMER;
            extended_logging = DEFAULT_EXTENDED_LOGGING;
            excluded_cast_receivers = null;
            DeviceSettings = null;
            mAdvTimeoutParams = null;
            AdvCampaign = null;
        }

        // Top-level fields are read whether or not the two sections exist.
        publication_date = reader.readString(PUBLICATION_DATE, null);
        version = reader.readString(VERSION, null);
        description = reader.readString(DESCRIPTION, null);
        // Uses -1 as the fallback when subsite_id is missing.
        subsite_id = reader.readInt(SUBSITE_ID, APP_VERSION_UNDEFINED);

        // last_version_id is read as a string and parsed to an int: "120" gives 120, while "1.2"
        // or "" leaves -1 because the parse exception is swallowed.
        if (reader.contains(LAST_VERSION_ID) && !reader.isNull(LAST_VERSION_ID)) {
            String lVersion = reader.readString(LAST_VERSION_ID);
            int appVersionInt = APP_VERSION_UNDEFINED;
            try {
                appVersionInt = Integer.parseInt(lVersion);
            } catch (Exception exception) {
                // do nothing
            }
            last_version_id = appVersionInt;
        } else {
            last_version_id = APP_VERSION_UNDEFINED;
        }
        // With DeviceSettings null, UHD and ExoPlayer are both enabled; otherwise they follow its
        // flags, and ExoPlayer needs a non-null exoPlayerSettings whose enabled is true.
        PlayerSettings.IsUhdEnabled = DeviceSettings == null || DeviceSettings.uhdEnabled;
        PlayerSettings.IsExoplayerEnabled = DeviceSettings == null || (DeviceSettings.exoPlayerSettings != null && DeviceSettings.exoPlayerSettings.enabled);
        PlayerSettings.IsDefaultMediaplayer = default_mediaplayer;
        PlayerSettings.DisableFakeBufsFilter = disable_fake_bufs_filter;
        // Both lists are cleared and rebuilt only when content_formats is present; otherwise they
        // keep their current contents.
        if (reader.contains(CONTENT_FORMATS) && !reader.isNull(CONTENT_FORMATS)) {
            PlayerSettings.mAvailableContentFormats.clear();
            PlayerSettings.mAvailableContentQualities.clear();
            final String[] availContentFormats = reader.readStringArray(CONTENT_FORMATS);
            for (String formatName : availContentFormats) {
                ContentQuality quality = ContentQuality.fromFormatName(formatName);
                ContentFormat format = ContentFormat.fromName(formatName);
                // A name is kept only when it maps to both a quality and a format, so the two
                // lists stay the same length and position i in each comes from the same name.
                if (quality != null && format != null) {
                    PlayerSettings.mAvailableContentQualities.add(quality);
                    PlayerSettings.mAvailableContentFormats.add(format);
                }
            }
        }
    }

    /**
     * JSONObject counterpart of the JsonNode helper; getBoolean accepts true, false or their
     * strings and throws JSONException for other values.
     */
    private boolean read(JSONObject root, String name, boolean defaultValue) throws JSONException {
        return root.has(name) && !root.isNull(name) ? root.getBoolean(name) : defaultValue;
    }

    /**
     * getInt converts numbers and numeric strings, e.g. 15.9 becomes 15, and throws JSONException
     * otherwise.
     */
    private int read(JSONObject root, String name, int defaultValue) throws JSONException {
        return root.has(name) && !root.isNull(name) ? root.getInt(name) : defaultValue;
    }

    /**
     * getString returns the value's string form, so the number 3 comes back as "3".
     */
    private String read(JSONObject root, String name, String defaultValue) throws JSONException {
        return root.has(name) && !root.isNull(name) ? root.getString(name) : defaultValue;
    }

    /**
     * Returns false whether or not extended_logging_users is present, like the JsonNode version.
     */
    private boolean readIsExtendedLogging(JSONObject root) throws JSONException {
        if (root.has(EXTENDED_LOGGING_USERS) && !root.isNull(EXTENDED_LOGGING_USERS)) {
            return false;
        }
        return false;
    }

    /**
     * Maps campaigns directly to an AdvCampaign array. A missing campaigns key makes root.get
     * throw JSONException, which is caught and yields null, as does a mapping IOException.
     * Otherwise it returns the first entry whose checkSuitable() is true.
     */
    private AdvCampaign readAdvCampaign(JSONObject root) {
        AdvCampaign[] advCampaigns;
        try {
            advCampaigns = JacksonJsoner.readArray(root.get(CAMPAIGNS).toString(), AdvCampaign.class);
        } catch (JSONException | IOException ignored) {
            return null;
        }

        if (!ArrayUtils.isEmpty(advCampaigns)) {
            for (AdvCampaign advCampaign : advCampaigns) {
                if (advCampaign != null && advCampaign.checkSuitable()) {
                    return advCampaign;
                }
            }
        }

        return null;
    }

    public VersionInfo() {
    }

    /**
     * Falls back to AdvTimeoutParams.DEFAULT when mAdvTimeoutParams is null, as after a read
     * without a parameters object.
     */
    public AdvTimeoutParams getAdvTimeoutParams() {
        return mAdvTimeoutParams != null ? mAdvTimeoutParams : AdvTimeoutParams.DEFAULT;
    }

    /**
     * Null-tolerant variant that returns DEFAULT when no VersionInfo is given.
     */
    @NonNull
    public static AdvTimeoutParams getAdvTimeoutParams(final VersionInfo versionInfo) {
        return versionInfo != null ? versionInfo.getAdvTimeoutParams() : AdvTimeoutParams.DEFAULT;
    }

    @Override
    public void write(JsonableWriter writer) throws JSONException {

    }

    private DeviceSettings readDeviceSettings(final JsonNode parameters) throws IOException {
        // Device settings are not parsed
        return null;
    }

    private DeviceSettings readDeviceSettings(final JSONObject parameters) throws JSONException {
        // Device settings are not parsed
        return null;
    }
}
