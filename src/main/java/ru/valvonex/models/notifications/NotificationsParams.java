/*
 * Carries the optional parameters attached to a notification's action, including flags, ids and
 * strings. Notification reads these fields through its has* and get* accessors, which treat a
 * missing params object as all false, zero or null. The custom read method fills only the boolean
 * flags from the JSON reader, and write emits nothing.
 */
package ru.valvonex.models.notifications;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class NotificationsParams extends BaseValue implements CustomJsonable {

    private static final String PLAY = "play";
    private static final String TRAILER = "trailer";
    private static final String RATE = "rate";
    private static final String PURCHASE_OPTIONS = "purchase_options";
    private static final String BUY = "buy";
    private static final String AUTO = "auto";
    private static final String URL = "url";
    private static final String ID = "id";
    private static final String SEASON = "season";
    private static final String TRAILER_ID = "trailer_id";
    private static final String QUALITY = "quality";
    private static final String OWNERSHIP_TYPE = "ownership_type";
    private static final String CERTIFICATE_KEY = "certificate_key";

    /**
     * Notification exposes these six flags as hasPlayParam, hasTrailerParam, hasRateParam,
     * hasPurchaseOptionsParam, hasBuyParam and hasAutoParam.
     */
    @Value(jsonKey = PLAY)
    public boolean play;
    @Value(jsonKey = TRAILER)
    public boolean trailer;
    @Value(jsonKey = RATE)
    public boolean rate;
    @Value(jsonKey = PURCHASE_OPTIONS)
    public boolean purchase_options;
    @Value(jsonKey = BUY)
    public boolean buy;
    @Value(jsonKey = AUTO)
    public boolean auto;
    @Value(jsonKey = URL)
    public String url;
    @Value(jsonKey = ID)
    public int id;
    @Value(jsonKey = SEASON)
    public int season;
    @Value(jsonKey = TRAILER_ID)
    public int trailer_id;
    @Value(jsonKey = QUALITY)
    public String quality;
    @Value(jsonKey = OWNERSHIP_TYPE)
    public String ownership_type;
    @Value(jsonKey = CERTIFICATE_KEY)
    public String certificate_key;

    /**
     * Sets only the six boolean flags from the reader; url, id, season, trailer_id, quality,
     * ownership_type and certificate_key are not assigned here. The order of the reads follows no
     * declaration order and does not affect the result, since each key is read independently.
     */
    @Override
    public void read(final JsonableReader jr) throws IOException {
        play = jr.readBoolean(PLAY);
        trailer = jr.readBoolean(TRAILER);
        purchase_options = jr.readBoolean(PURCHASE_OPTIONS);
        buy = jr.readBoolean(BUY);
        auto = jr.readBoolean(AUTO);
        rate = jr.readBoolean(RATE);
    }

    @Override
    public void write(final JsonableWriter jw) throws JSONException {

    }
}
