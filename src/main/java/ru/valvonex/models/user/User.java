/*
 * Account model for the signed-in user: profile, balance and flag fields are mapped through
 * @Value. The custom read and write handle the list of joined logins, properties and payment
 * credentials. Joined logins are grouped in a SparseArray keyed by LoginJoinType ordinal. addJoin
 * and read fill it, and write flattens it back into one array. Balance and subscription options
 * live in volatile fields outside JSON mapping, and every subscription query derives from
 * mSubscriptionOptions, so setSubscriptionOptions must run before those queries or
 * setSubscriptionPurchases have an effect. The session string is read and written under
 * SessionLock by its accessors.
 */
package ru.valvonex.models.user;

import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ObjectType;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.billing.PsMethod;
import ru.valvonex.models.billing.PurchaseOption;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class User extends BaseValue implements CustomJsonable, SubscriptionProvider {

    private static final String ID = "id";
    private static final String FIRSTNAME = "firstname";
    private static final String LASTNAME = "lastname";
    private static final String EMAIL = "email";
    private static final String EMAIL_REAL = "email_real";
    private static final String MSISDN = "msisdn";
    private static final String CONFIRMED = "confirmed";
    private static final String JOINED = "joined";
    private static final String GENDER = "gender";
    private static final String BIRTHDAY = "birthday";
    private static final String SESSION = "session";
    private static final String AVATAR = "avatar";
    private static final String BASIC = "basic";
    private static final String BASIC_CURRENCY = "basic_currency";
    private static final String BONUS = "bonus";
    private static final String SUBSCRIBED = "subscribed";
    private static final String PERSONALIZABLE = "is_personalizable";
    private static final String PROPERTIES = "properties";
    private static final String PAYMENT_CREDENTIALS = "payment_credentials";
    private static final String IS_DEBUG = "is_debug";

    @Value(jsonKey = ID)
    public int id = 0;

    @Value(jsonKey = FIRSTNAME)
    public String firstname = null;

    @Value(jsonKey = LASTNAME)
    public String lastname = null;

    @Value(jsonKey = EMAIL)
    public String email = null;

    @Value(jsonKey = EMAIL_REAL)
    public int email_real = 0;

    @Value(jsonKey = MSISDN)
    public String msisdn = null;

    @Value(jsonKey = CONFIRMED)
    public int confirmed = 0;

    @Value(jsonKey = GENDER)
    public int gender = 0;

    @Value(jsonKey = BIRTHDAY)
    public String birthday = null;

    @Value(jsonKey = SESSION)
    public String session = null;

    @Value(jsonKey = AVATAR)
    public String avatar = null;

    @Value(jsonKey = BASIC)
    public float basic;

    @Value(jsonKey = BASIC_CURRENCY)
    public String basic_currency;

    @Value(jsonKey = BONUS)
    public float bonus;

    @Value(jsonKey = SUBSCRIBED)
    public boolean subscribed = false;

    @Value(jsonKey = PERSONALIZABLE)
    public boolean is_personalizable = false;

    @Value(jsonKey = IS_DEBUG)
    public boolean is_debug = false;

    @Value
    public Properties properties = null;
    @Value
    public PaymentCredentials payment_credentials = null;

    /**
     * Keyed by LoginJoinType.ordinal(); each list keeps joins in insertion order and duplicates
     * are not filtered. write flattens it to a plain array, so ordinals stay in memory only.
     */
    public final SparseArray<Collection<LoginJoin>> joined = new SparseArray<>();

    private volatile Balance mBalance;
    private volatile ProductOptions mSubscriptionOptions;
    /**
     * getSession and setSession access session only while holding this lock.
     */
    public final Object SessionLock = new Object();

    public LoginJoin addJoin(LoginJoinType type) {
        return addJoin(type, null);
    }

    /**
     * Returns null and adds nothing when type is null; login may be null.
     */
    public LoginJoin addJoin(LoginJoinType type, String login) {
        LoginJoin join = null;
        if (type != null) {
            join = new LoginJoin(type, login);
            addJoinInner(join);
        }
        return join;
    }

    /**
     * Creates a type's list lazily on its first join.
     */
    private void addJoinInner(LoginJoin join) {
        Assert.assertNotNull(join);
        Assert.assertNotNull(join.type);

        Collection<LoginJoin> list = joined.get(join.type.ordinal());
        if (list == null) {
            list = new ArrayList<LoginJoin>();
            joined.put(join.type.ordinal(), list);
        }

        list.add(join);
    }

    /**
     * Returns false instead of asserting, so read can skip entries that lack a type.
     */
    private boolean addJoin(LoginJoin join) {
        boolean result = false;
        if (join != null && join.type != null) {
            addJoinInner(join);
            result = true;
        }
        return result;
    }

    /**
     * Parses the JSON text with Jackson; returns null when json is null or the parsed join has no
     * type, in which case nothing is stored.
     */
    private LoginJoin readJoin(JSONObject json) throws JSONException, IOException {
        LoginJoin join = null;
        if (json != null) {
            join = JacksonJsoner.read(json.toString(), LoginJoin.class);

            boolean ok = addJoin(join);
            if (!ok)
                join = null;
        }
        return join;
    }

    @Override
    public void read(JsonableReader reader) throws IOException {
        // Cleared first so that repeated reads replace, rather than accumulate, joins.
        joined.clear();

        // This local array shadows the field; addJoin still stores into the field.
        LoginJoin[] joined = reader.readObjectArray(JOINED, LoginJoin.class);
        if (!ArrayUtils.isEmpty(joined)) {
            for (LoginJoin join : joined) {
                addJoin(join);
            }
        }
        // Both are replaced on every read with whatever the reader returns for their keys.
        properties = reader.readObject(PROPERTIES, Properties.class);
        payment_credentials = reader.readObject(PAYMENT_CREDENTIALS, PaymentCredentials.class);
    }

    @Override
    public void write(JsonableWriter writer) throws JSONException {
        // Writes joined only when the writer asks for all fields; otherwise this method writes
        // nothing.
        if (writer.AllFields) {
            Collection<LoginJoin> collection = new ArrayList<LoginJoin>();
            for (int i = 0; i < joined.size(); i++) {
                Collection<LoginJoin> list = joined.valueAt(i);
                Assert.assertNotNull(collection);
                collection.addAll(list);
            }

            // The joined key is left out when there are no joins.
            if (collection.size() > 0) {
                writer.writeObjectArray(JOINED, collection.toArray(new LoginJoin[collection.size()]));
            }
        }
    }

    /**
     * Builds "first last" when both are present, otherwise whichever is present; if both are empty
     * it falls back to email and then to "User". For example, firstname "F" with lastname "L"
     * gives "F L", and empty names with a null email give "User".
     */
    public String getUserName() {
        String userName = "";

        if (!TextUtils.isEmpty(firstname)) {
            userName = firstname;
        }
        if (!TextUtils.isEmpty(lastname)) {
            if (!TextUtils.isEmpty(userName)) {
                userName += " " + lastname;
            } else {
                userName = lastname;
            }
        }
        if (TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(email)) {
                userName = email;
            } else {
                userName = "User";
            }
        }

        return userName;
    }

    @NonNull
    public String getUserNameForProfile() {
        final StringBuilder userNameBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(firstname)) {
            userNameBuilder.append(firstname);
        }

        if (!TextUtils.isEmpty(lastname)) {
            if (userNameBuilder.length() > 0) {
                userNameBuilder.append(" ");
            }
            userNameBuilder.append(lastname);
        }

        return userNameBuilder.toString();
    }

    public Balance getBalance() {
        return mBalance;
    }

    /**
     * balance must not be null; its amount and currency are copied into basic and basic_currency
     * so those mapped fields match.
     */
    public void setBalance(Balance balance) {
        mBalance = balance;
        basic = balance.balance;
        basic_currency = balance.currency;
    }

    @Override
    public ProductOptions getSubscriptionOptions() {
        return mSubscriptionOptions;
    }

    public void setSubscriptionOptions(ProductOptions subscriptionOptions) {
        mSubscriptionOptions = subscriptionOptions;
    }

    @Override
    public boolean hasSubscriptionPaymentOptions(final PsMethod[] supported) {
        // False while subscription options are unset.
        return mSubscriptionOptions != null && mSubscriptionOptions.hasPaymentOptions(supported);
    }

    public PurchaseOption[] getSubscriptionPurchaseOptions() {
        return mSubscriptionOptions != null ? mSubscriptionOptions.purchase_options : null;
    }

    @Override
    public PurchaseOption getSubscriptionPurchaseOption() {
        final PurchaseOption[] options = getSubscriptionPurchaseOptions();
        // First purchase option, or null when options are unset or empty.
        return !ArrayUtils.isEmpty(options) ? options[0] : null;
    }

    @Override
    public IviPurchase[] getSubscriptionPurchases() {
        return mSubscriptionOptions != null ? mSubscriptionOptions.purchases : null;
    }

    /**
     * A no-op until setSubscriptionOptions has supplied options.
     */
    public void setSubscriptionPurchases(final IviPurchase[] purchases) {
        if (mSubscriptionOptions != null) {
            mSubscriptionOptions.purchases = purchases;
        }
    }

    @Override
    public IviPurchase getActiveSubscription() {
        // Returns the first non-null purchase of type SUBSCRIPTION, whether or not it has expired.
        final IviPurchase[] purchases = getSubscriptionPurchases();
        if (!ArrayUtils.isEmpty(purchases)) {
            for (final IviPurchase purchase : purchases) {
                if (purchase != null && purchase.object_type == ObjectType.SUBSCRIPTION) {
                    return purchase;
                }
            }
        }
        return null;
    }

    @Override
    public boolean hasActiveSubscription() {
        final IviPurchase subscription = getActiveSubscription();
        // Only that first subscription purchase is checked, so an expired first one makes this
        // false even if a later one is valid.
        return subscription != null && !subscription.isExpired();
    }


    /**
     * Returns the stored list itself, or null, never an empty collection, when the type is null or
     * has no joins.
     */
    public Collection<LoginJoin> getJoined(LoginJoinType type) {
        Collection<LoginJoin> tmp = null;

        if (type != null) {
            final Collection<LoginJoin> list = joined.get(type.ordinal());
            if (list != null && list.size() > 0) {
                tmp = list;
            }
        }

        return tmp;
    }

    public boolean hasJoined(LoginJoinType type) {
        return getJoined(type) != null;
    }

    /**
     * Reads under SessionLock so it observes the latest value stored by setSession.
     */
    public String getSession() {
        String result;
        synchronized (SessionLock) {
            result = session;
        }
        return result;
    }

    public void setSession(final String session) {
        synchronized (SessionLock) {
            this.session = session;
        }
    }
}
