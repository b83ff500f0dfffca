/*
 * Stores a Settings model in a Realm database as one row holding six object links (timeShift,
 * timeZone, httpCaching, streamServer, bitrate, streamStandard), each pointing at a row of another
 * model table. SettingsColumnInfo looks up each link's column index once from the schema. The
 * proxy instance reads and writes links through its ProxyState row using those indices, after
 * realm$injectObjectContext has filled both. Static helpers describe the expected schema, build
 * objects from a JSON tree or a JSON stream, copy unmanaged objects into a Realm, bulk-insert rows
 * with a per-call identity cache so shared children get one row, and make depth-limited detached
 * copies. Equality and hashing compare Realm path, table name and row index, never field contents.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import md.idc.iptv.entities.login.Bitrate;
import md.idc.iptv.entities.login.HttpCaching;
import md.idc.iptv.entities.login.Settings;
import md.idc.iptv.entities.login.StreamServer;
import md.idc.iptv.entities.login.StreamStandard;
import md.idc.iptv.entities.login.TimeShift;
import md.idc.iptv.entities.login.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsRealmProxy extends Settings
    implements RealmObjectProxy, SettingsRealmProxyInterface {

    /**
     * Maps each of the six link properties to its column index in the "Settings" table; super(6)
     * sizes the base for exactly six columns, so adding a property means updating this count, the
     * fields, both constructors and copy together.
     */
    static final class SettingsColumnInfo extends ColumnInfo {
        /**
         * Column indices start unset and are filled either from the schema lookup or from another
         * instance by copy; they are later passed straight to Row and Table link calls.
         */
        long timeShiftIndex;
        long timeZoneIndex;
        long httpCachingIndex;
        long streamServerIndex;
        long bitrateIndex;
        long streamStandardIndex;

        /**
         * Resolves every column by property name against the "Settings" object schema; these names
         * must match those in createExpectedObjectSchemaInfo and FIELD_NAMES, or the lookup will
         * not find the column.
         */
        SettingsColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Settings");
            // addColumnDetails records the column under its name in the base class and returns the
            // index kept in the matching field.
            this.timeShiftIndex = addColumnDetails("timeShift", objectSchemaInfo);
            this.timeZoneIndex = addColumnDetails("timeZone", objectSchemaInfo);
            this.httpCachingIndex = addColumnDetails("httpCaching", objectSchemaInfo);
            this.streamServerIndex = addColumnDetails("streamServer", objectSchemaInfo);
            this.bitrateIndex = addColumnDetails("bitrate", objectSchemaInfo);
            this.streamStandardIndex = addColumnDetails("streamStandard", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base constructor copies the shared column details and mutability,
         * then copy(src, this) brings over the six indices that the base class does not know
         * about.
         */
        SettingsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class ask for a mutable or immutable duplicate without knowing this
         * subclass; it simply routes through the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SettingsColumnInfo(this, mutable);
        }

        /**
         * Field-by-field copy of the six indices; both arguments are cast, so passing column info
         * for a different model class throws ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SettingsColumnInfo src = (SettingsColumnInfo) rawSrc;
            final SettingsColumnInfo dst = (SettingsColumnInfo) rawDst;
            dst.timeShiftIndex = src.timeShiftIndex;
            dst.timeZoneIndex = src.timeZoneIndex;
            dst.httpCachingIndex = src.httpCachingIndex;
            dst.streamServerIndex = src.streamServerIndex;
            dst.bitrateIndex = src.bitrateIndex;
            dst.streamStandardIndex = src.streamStandardIndex;
        }
    }

    /**
     * Built once when the class loads and shared by all callers of getExpectedObjectSchemaInfo, so
     * the schema description is never rebuilt per object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Stays null until realm$injectObjectContext runs; every getter and setter dereferences it, so
     * no accessor may be called on a proxy before injection.
     */
    private SettingsColumnInfo columnInfo;
    /**
     * Holds the Realm, the row this object maps to, and the construction-time flags; also null
     * until injection.
     */
    private ProxyState<Settings> proxyState;
    /**
     * Property names in schema order, wrapped unmodifiable so callers of getFieldNames cannot
     * alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("timeShift");
        fieldNames.add("timeZone");
        fieldNames.add("httpCaching");
        fieldNames.add("streamServer");
        fieldNames.add("bitrate");
        fieldNames.add("streamStandard");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    SettingsRealmProxy() {
        // proxyState is assigned only in realm$injectObjectContext, so that method must already
        // have run when this line executes; before this call the setters take their
        // under-construction branch, after it they write through to the row directly.
        proxyState.setConstructionFinished();
    }

    /**
     * Attaches this proxy to the Realm, row, column info and construction flags staged in
     * BaseRealm.objectContext by whoever is creating the object.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes repeated calls no-ops: once the proxy is bound, a second injection would otherwise
        // replace its row with whatever the context currently holds.
        if (this.proxyState != null) {
            return;
        }

        // Everything is read from the shared object context at this moment, so the creator must
        // have set the context for this exact object before injection is triggered.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries Settings column info; info for another class fails
        // here with ClassCastException.
        this.columnInfo = (SettingsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Settings>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Copied so the setters know, while construction is still in progress, whether default
        // values from field initialisers should be written at all.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Fields listed here are skipped during construction; createOrUpdateUsingJsonObject uses
        // this so a JSON value is not overwritten by a default.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public TimeShift realmGet$timeShift() {
        // Throws if the Realm is closed or used on the wrong thread, before any row access is
        // attempted.
        proxyState.getRealm$realm().checkIfValid();
        // An empty link reads as null, so callers never get a proxy pointing at a missing row.
        if (proxyState.getRow$realm().isNullLink(columnInfo.timeShiftIndex)) {
            return null;
        }
        // Resolves the linked row index into a TimeShift object of the same Realm, with default
        // values off and no excluded fields; every getter below follows this same three-step
        // pattern for its own column and class.
        return proxyState.getRealm$realm().get(TimeShift.class, proxyState.getRow$realm().getLink(columnInfo.timeShiftIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the timeShift link. The first branch handles values set while the object is still
     * under construction and obeys the default-value and exclude rules; the second branch is the
     * normal managed write. Both accept null, which clears the link.
     */
    public void realmSet$timeShift(TimeShift value) {
        if (proxyState.isUnderConstruction()) {
            // When the creator asked for no default values (copy passes false), construction-time
            // assignments are dropped entirely.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field listed in the exclude list is left alone so a later explicit set is the only
            // write; for example, JSON containing "timeShift" puts it on the list and the JSON
            // value wins over any default.
            if (proxyState.getExcludeFields$realm().contains("timeShift")) {
                return;
            }
            // A link can only point at a row, so an unmanaged value is first copied into this
            // Realm and the managed copy is linked instead; the cast requires the owning instance
            // to be a Realm.
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            // Uses the table-level setLink with the row index because the Row here is the raw
            // construction row; the trailing true differs from the false used by insert and
            // insertOrUpdate.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.timeShiftIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.timeShiftIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            // Returning here keeps the construction path from also running the managed-write
            // checks below.
            return;
        }

        // Normal path: the owning Realm must be open and on this thread before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.timeShiftIndex);
            return;
        }
        // Rejects values that are unmanaged, deleted or owned by a different Realm; unlike the
        // construction path, no automatic copy is made here, so callers must pass a managed
        // object.
        proxyState.checkValidObject(value);
        // Links by the target's row index, so the stored reference is to that exact row, not to a
        // copy of its data.
        proxyState.getRow$realm().setLink(columnInfo.timeShiftIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same read pattern as timeShift, resolving the timeZone column to a TimeZone object or null.
     */
    @SuppressWarnings("cast")
    public TimeZone realmGet$timeZone() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.timeZoneIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TimeZone.class, proxyState.getRow$realm().getLink(columnInfo.timeZoneIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same two-branch write as realmSet$timeShift, applied to the timeZone column; the exclude
     * check uses the name "timeZone", which must match FIELD_NAMES.
     */
    public void realmSet$timeZone(TimeZone value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("timeZone")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.timeZoneIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.timeZoneIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.timeZoneIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.timeZoneIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the httpCaching link into an HttpCaching object, returning null for an empty link.
     */
    @SuppressWarnings("cast")
    public HttpCaching realmGet$httpCaching() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.httpCachingIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(HttpCaching.class, proxyState.getRow$realm().getLink(columnInfo.httpCachingIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the httpCaching link; unmanaged values are copied in only during construction, while
     * later writes require an already managed HttpCaching.
     */
    public void realmSet$httpCaching(HttpCaching value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("httpCaching")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.httpCachingIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.httpCachingIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.httpCachingIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.httpCachingIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the streamServer link, null when no row is linked.
     */
    @SuppressWarnings("cast")
    public StreamServer realmGet$streamServer() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.streamServerIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(StreamServer.class, proxyState.getRow$realm().getLink(columnInfo.streamServerIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the streamServer link with the same construction rules and the same managed-only rule
     * afterwards.
     */
    public void realmSet$streamServer(StreamServer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("streamServer")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.streamServerIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.streamServerIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.streamServerIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.streamServerIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the bitrate link, null when empty.
     */
    @SuppressWarnings("cast")
    public Bitrate realmGet$bitrate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bitrateIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Bitrate.class, proxyState.getRow$realm().getLink(columnInfo.bitrateIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the bitrate link; passing null clears it on both branches.
     */
    public void realmSet$bitrate(Bitrate value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("bitrate")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bitrateIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.bitrateIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.bitrateIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.bitrateIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the streamStandard link, null when empty.
     */
    @SuppressWarnings("cast")
    public StreamStandard realmGet$streamStandard() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.streamStandardIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(StreamStandard.class, proxyState.getRow$realm().getLink(columnInfo.streamStandardIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the streamStandard link following the same default, exclude and validity rules as the
     * other five setters.
     */
    public void realmSet$streamStandard(StreamStandard value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("streamStandard")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.streamStandardIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.streamStandardIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.streamStandardIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.streamStandardIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Describes the table this class expects: class name "Settings" with 6 persisted properties
     * and 0 computed ones, each an OBJECT link to the named class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Settings", 6, 0);
        // Each target class name must match that class's own schema name, or the link cannot be
        // resolved when the schema is built.
        builder.addPersistedLinkProperty("timeShift", RealmFieldType.OBJECT, "TimeShift");
        builder.addPersistedLinkProperty("timeZone", RealmFieldType.OBJECT, "TimeZone");
        builder.addPersistedLinkProperty("httpCaching", RealmFieldType.OBJECT, "HttpCaching");
        builder.addPersistedLinkProperty("streamServer", RealmFieldType.OBJECT, "StreamServer");
        builder.addPersistedLinkProperty("bitrate", RealmFieldType.OBJECT, "Bitrate");
        builder.addPersistedLinkProperty("streamStandard", RealmFieldType.OBJECT, "StreamStandard");
        // Order of properties here matches FIELD_NAMES and the lookups in SettingsColumnInfo.
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Fresh column info per schema; the indices depend on the actual table, so they are not cached
     * statically like the expected schema.
     */
    public static SettingsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SettingsColumnInfo(schemaInfo);
    }

    /**
     * Table and class name used for this model; it matches the name passed to the schema builder.
     */
    public static String getSimpleClassName() {
        return "Settings";
    }

    /**
     * Returns the shared unmodifiable list; callers must not try to add to it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed Settings from a JSON object. Only keys present in the JSON are touched;
     * each nested object is created through the matching child proxy with the same update flag,
     * and a JSON null clears that link. Keys absent from the JSON keep whatever default
     * construction produced.
     */
    @SuppressWarnings("cast")
    public static Settings createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Every key present, even with a null value, is excluded from construction defaults so it
        // is written exactly once below; for {"bitrate":null} the list is ["bitrate"] and the link
        // ends up cleared.
        final List<String> excludeFields = new ArrayList<String>(6);
        if (json.has("timeShift")) {
            excludeFields.add("timeShift");
        }
        if (json.has("timeZone")) {
            excludeFields.add("timeZone");
        }
        if (json.has("httpCaching")) {
            excludeFields.add("httpCaching");
        }
        if (json.has("streamServer")) {
            excludeFields.add("streamServer");
        }
        if (json.has("bitrate")) {
            excludeFields.add("bitrate");
        }
        if (json.has("streamStandard")) {
            excludeFields.add("streamStandard");
        }
        // Default values are accepted here (true), so fields missing from the JSON may receive
        // construction-time defaults.
        Settings obj = realm.createObjectInternal(Settings.class, true, excludeFields);

        // The managed object is used through its interface so each realmSet$ call writes straight
        // to the new row.
        final SettingsRealmProxyInterface objProxy = (SettingsRealmProxyInterface) obj;
        if (json.has("timeShift")) {
            // isNull is true for an explicit JSON null; the link is cleared rather than left at
            // any default.
            if (json.isNull("timeShift")) {
                objProxy.realmSet$timeShift(null);
            } else {
                // getJSONObject throws JSONException if the value is not an object, such as a
                // string or number, which aborts the whole call.
                TimeShift timeShiftObj = TimeShiftRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("timeShift"), update);
                objProxy.realmSet$timeShift(timeShiftObj);
            }
        }
        if (json.has("timeZone")) {
            if (json.isNull("timeZone")) {
                objProxy.realmSet$timeZone(null);
            } else {
                TimeZone timeZoneObj = TimeZoneRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("timeZone"), update);
                objProxy.realmSet$timeZone(timeZoneObj);
            }
        }
        if (json.has("httpCaching")) {
            if (json.isNull("httpCaching")) {
                objProxy.realmSet$httpCaching(null);
            } else {
                HttpCaching httpCachingObj = HttpCachingRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("httpCaching"), update);
                objProxy.realmSet$httpCaching(httpCachingObj);
            }
        }
        if (json.has("streamServer")) {
            if (json.isNull("streamServer")) {
                objProxy.realmSet$streamServer(null);
            } else {
                StreamServer streamServerObj = StreamServerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("streamServer"), update);
                objProxy.realmSet$streamServer(streamServerObj);
            }
        }
        if (json.has("bitrate")) {
            if (json.isNull("bitrate")) {
                objProxy.realmSet$bitrate(null);
            } else {
                Bitrate bitrateObj = BitrateRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bitrate"), update);
                objProxy.realmSet$bitrate(bitrateObj);
            }
        }
        if (json.has("streamStandard")) {
            if (json.isNull("streamStandard")) {
                objProxy.realmSet$streamStandard(null);
            } else {
                StreamStandard streamStandardObj = StreamStandardRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("streamStandard"), update);
                objProxy.realmSet$streamStandard(streamStandardObj);
            }
        }
        return obj;
    }

    /**
     * Builds a Settings from a streaming JSON reader: fields are collected into an unmanaged
     * object first and the finished graph is copied into the Realm at the end. JsonReader needs
     * Android API level 11, hence the annotation.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static Settings createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Plain unmanaged object, so the setters below store values locally instead of writing
        // rows.
        Settings obj = new Settings();
        final SettingsRealmProxyInterface objProxy = (SettingsRealmProxyInterface) obj;
        // Reader must be positioned at the start of an object; anything else makes beginObject
        // throw.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("timeShift")) {
                // A JSON null must still be consumed with skipValue, or the next nextName call
                // would read the null token and fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$timeShift(null);
                } else {
                    // The child method consumes the whole nested object from the same reader,
                    // leaving it at the next name of this object.
                    TimeShift timeShiftObj = TimeShiftRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$timeShift(timeShiftObj);
                }
            } else if (name.equals("timeZone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$timeZone(null);
                } else {
                    TimeZone timeZoneObj = TimeZoneRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$timeZone(timeZoneObj);
                }
            } else if (name.equals("httpCaching")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$httpCaching(null);
                } else {
                    HttpCaching httpCachingObj = HttpCachingRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$httpCaching(httpCachingObj);
                }
            } else if (name.equals("streamServer")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$streamServer(null);
                } else {
                    StreamServer streamServerObj = StreamServerRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$streamServer(streamServerObj);
                }
            } else if (name.equals("bitrate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$bitrate(null);
                } else {
                    Bitrate bitrateObj = BitrateRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$bitrate(bitrateObj);
                }
            } else if (name.equals("streamStandard")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$streamStandard(null);
                } else {
                    StreamStandard streamStandardObj = StreamStandardRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$streamStandard(streamStandardObj);
                }
            } else {
                // Unknown property names are skipped with their full value, so extra JSON keys are
                // ignored rather than rejected.
                reader.skipValue();
            }
        }
        // Closes the object; trailing tokens of the enclosing structure are left for the caller.
        reader.endObject();
        // The unmanaged object and its children are copied in one step; children already managed
        // in this Realm are reused through copyOrUpdate.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Settings for the given object: the object itself if it already lives in
     * this Realm file, a previous copy from the cache, or a new copy.
     */
    public static Settings copyOrUpdate(Realm realm, Settings object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only objects already bound to some Realm take this branch; unmanaged objects go straight
        // to the cache lookup.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm =
                ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Crossing threads is rejected with IllegalArgumentException before any data is read.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                    + " threads cannot be copied into this Realm instance.");
            }
            // Same file path means the object already lives in this Realm, so no copy is made.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to copies made earlier in this operation, so a Settings
        // reached twice through links is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Settings) cachedRealmObject;
        }

        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new Settings row and fills its six links from the source, copying each linked
     * object through its own proxy unless it was already copied during this operation.
     */
    public static Settings copy(Realm realm, Settings newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Guards direct callers too, not just copyOrUpdate, so a second call with the same source
        // returns the first copy.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Settings) cachedRealmObject;
        }

        // default values are not accepted for the new object
        Settings realmObject = realm.createObjectInternal(Settings.class, false, Collections.<String>emptyList());
        // Registered before the links are copied so any path that leads back to this source
        // resolves to the new row instead of copying again without end.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        SettingsRealmProxyInterface realmObjectSource = (SettingsRealmProxyInterface) newObject;
        SettingsRealmProxyInterface realmObjectCopy = (SettingsRealmProxyInterface) realmObject;

        // Read through the interface, so this works for both unmanaged and managed sources.
        TimeShift timeShiftObj = realmObjectSource.realmGet$timeShift();
        if (timeShiftObj == null) {
            realmObjectCopy.realmSet$timeShift(null);
        } else {
            // A child shared by several parents is copied once; for example, two Settings pointing
            // at one Bitrate instance end up linked to the same Bitrate row.
            TimeShift cachetimeShift = (TimeShift) cache.get(timeShiftObj);
            if (cachetimeShift != null) {
                realmObjectCopy.realmSet$timeShift(cachetimeShift);
            } else {
                // No cached copy yet, so the child proxy decides whether to reuse, look up or copy
                // the child.
                realmObjectCopy.realmSet$timeShift(TimeShiftRealmProxy.copyOrUpdate(realm, timeShiftObj, update, cache));
            }
        }

        TimeZone timeZoneObj = realmObjectSource.realmGet$timeZone();
        if (timeZoneObj == null) {
            realmObjectCopy.realmSet$timeZone(null);
        } else {
            TimeZone cachetimeZone = (TimeZone) cache.get(timeZoneObj);
            if (cachetimeZone != null) {
                realmObjectCopy.realmSet$timeZone(cachetimeZone);
            } else {
                realmObjectCopy.realmSet$timeZone(TimeZoneRealmProxy.copyOrUpdate(realm, timeZoneObj, update, cache));
            }
        }

        HttpCaching httpCachingObj = realmObjectSource.realmGet$httpCaching();
        if (httpCachingObj == null) {
            realmObjectCopy.realmSet$httpCaching(null);
        } else {
            HttpCaching cachehttpCaching = (HttpCaching) cache.get(httpCachingObj);
            if (cachehttpCaching != null) {
                realmObjectCopy.realmSet$httpCaching(cachehttpCaching);
            } else {
                realmObjectCopy.realmSet$httpCaching(HttpCachingRealmProxy.copyOrUpdate(realm, httpCachingObj, update, cache));
            }
        }

        StreamServer streamServerObj = realmObjectSource.realmGet$streamServer();
        if (streamServerObj == null) {
            realmObjectCopy.realmSet$streamServer(null);
        } else {
            StreamServer cachestreamServer = (StreamServer) cache.get(streamServerObj);
            if (cachestreamServer != null) {
                realmObjectCopy.realmSet$streamServer(cachestreamServer);
            } else {
                realmObjectCopy.realmSet$streamServer(StreamServerRealmProxy.copyOrUpdate(realm, streamServerObj, update, cache));
            }
        }

        Bitrate bitrateObj = realmObjectSource.realmGet$bitrate();
        if (bitrateObj == null) {
            realmObjectCopy.realmSet$bitrate(null);
        } else {
            Bitrate cachebitrate = (Bitrate) cache.get(bitrateObj);
            if (cachebitrate != null) {
                realmObjectCopy.realmSet$bitrate(cachebitrate);
            } else {
                realmObjectCopy.realmSet$bitrate(BitrateRealmProxy.copyOrUpdate(realm, bitrateObj, update, cache));
            }
        }

        StreamStandard streamStandardObj = realmObjectSource.realmGet$streamStandard();
        if (streamStandardObj == null) {
            realmObjectCopy.realmSet$streamStandard(null);
        } else {
            StreamStandard cachestreamStandard = (StreamStandard) cache.get(streamStandardObj);
            if (cachestreamStandard != null) {
                realmObjectCopy.realmSet$streamStandard(cachestreamStandard);
            } else {
                realmObjectCopy.realmSet$streamStandard(StreamStandardRealmProxy.copyOrUpdate(realm, streamStandardObj, update, cache));
            }
        }

        return realmObject;
    }

    /**
     * Writes one Settings and its linked objects as new rows without creating proxies, returning
     * the new row index. An object already managed by this Realm is not written and its existing
     * row index is returned.
     */
    public static long insert(Realm realm, Settings object, Map<RealmModel, Long> cache) {
        // Unlike copyOrUpdate, there is no thread check here; the path match alone decides that
        // the object is already stored.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null &&
            ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Table and column info come from this Realm's schema, so indices are correct for this
        // file even if another file orders columns differently.
        Table table = realm.getTable(Settings.class);
        long tableNativePtr = table.getNativePtr();
        SettingsColumnInfo columnInfo = (SettingsColumnInfo) realm.getSchema().getColumnInfo(Settings.class);
        // New empty row; links left unset stay empty, so null children need no explicit clearing
        // here.
        long rowIndex = OsObject.createRow(table);
        // Cached before children are written so cycles back to this object reuse this row index.
        cache.put(object, rowIndex);

        SettingsRealmProxyInterface objectProxy = (SettingsRealmProxyInterface) object;

        // For each non-null child: reuse its cached row index, or insert it first and use the
        // index returned.
        TimeShift timeShiftObj = objectProxy.realmGet$timeShift();
        if (timeShiftObj != null) {
            // Cache hit means the child was already written during this call; its row is linked
            // rather than duplicated.
            Long cachetimeShift = cache.get(timeShiftObj);
            if (cachetimeShift == null) {
                cachetimeShift = TimeShiftRealmProxy.insert(realm, timeShiftObj, cache);
            }
            // Writes the link straight through the native table pointer with the last flag false.
            Table.nativeSetLink(tableNativePtr, columnInfo.timeShiftIndex, rowIndex, cachetimeShift, false);
        }

        TimeZone timeZoneObj = objectProxy.realmGet$timeZone();
        if (timeZoneObj != null) {
            Long cachetimeZone = cache.get(timeZoneObj);
            if (cachetimeZone == null) {
                cachetimeZone = TimeZoneRealmProxy.insert(realm, timeZoneObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, cachetimeZone, false);
        }

        HttpCaching httpCachingObj = objectProxy.realmGet$httpCaching();
        if (httpCachingObj != null) {
            Long cachehttpCaching = cache.get(httpCachingObj);
            if (cachehttpCaching == null) {
                cachehttpCaching = HttpCachingRealmProxy.insert(realm, httpCachingObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.httpCachingIndex, rowIndex, cachehttpCaching, false);
        }

        StreamServer streamServerObj = objectProxy.realmGet$streamServer();
        if (streamServerObj != null) {
            Long cachestreamServer = cache.get(streamServerObj);
            if (cachestreamServer == null) {
                cachestreamServer = StreamServerRealmProxy.insert(realm, streamServerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.streamServerIndex, rowIndex, cachestreamServer, false);
        }

        Bitrate bitrateObj = objectProxy.realmGet$bitrate();
        if (bitrateObj != null) {
            Long cachebitrate = cache.get(bitrateObj);
            if (cachebitrate == null) {
                cachebitrate = BitrateRealmProxy.insert(realm, bitrateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bitrateIndex, rowIndex, cachebitrate, false);
        }

        StreamStandard streamStandardObj = objectProxy.realmGet$streamStandard();
        if (streamStandardObj != null) {
            Long cachestreamStandard = cache.get(streamStandardObj);
            if (cachestreamStandard == null) {
                cachestreamStandard = StreamStandardRealmProxy.insert(realm, streamStandardObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.streamStandardIndex, rowIndex, cachestreamStandard, false);
        }
        // Caller gets the row index of the new Settings, which is also what the cache now maps the
        // object to.
        return rowIndex;
    }

    /**
     * Bulk form of insert: walks the iterator once, writing a row for each object not yet handled,
     * with one shared cache across all objects so shared children are written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Settings.class);
        long tableNativePtr = table.getNativePtr();
        SettingsColumnInfo columnInfo = (SettingsColumnInfo) realm.getSchema().getColumnInfo(Settings.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // Objects already in the cache, whether written earlier in this loop or reached as a
            // child of another object, are skipped, so duplicates in the iterator produce no extra
            // rows.
            if(!cache.containsKey(object)) {
                // Managed objects of this Realm are only recorded with their row index so later
                // links to them resolve, then the loop moves on.
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null &&
                    ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each remaining object gets a new row registered in the cache before its
                // children, as in the single-object insert.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                SettingsRealmProxyInterface objectProxy = (SettingsRealmProxyInterface) object;

                TimeShift timeShiftObj = objectProxy.realmGet$timeShift();
                if (timeShiftObj != null) {
                    Long cachetimeShift = cache.get(timeShiftObj);
                    if (cachetimeShift == null) {
                        cachetimeShift = TimeShiftRealmProxy.insert(realm, timeShiftObj, cache);
                    }
                    // Same link write as the single-object insert, but through the Table instance
                    // rather than the static native call.
                    table.setLink(columnInfo.timeShiftIndex, rowIndex, cachetimeShift, false);
                }

                TimeZone timeZoneObj = objectProxy.realmGet$timeZone();
                if (timeZoneObj != null) {
                    Long cachetimeZone = cache.get(timeZoneObj);
                    if (cachetimeZone == null) {
                        cachetimeZone = TimeZoneRealmProxy.insert(realm, timeZoneObj, cache);
                    }
                    table.setLink(columnInfo.timeZoneIndex, rowIndex, cachetimeZone, false);
                }

                HttpCaching httpCachingObj = objectProxy.realmGet$httpCaching();
                if (httpCachingObj != null) {
                    Long cachehttpCaching = cache.get(httpCachingObj);
                    if (cachehttpCaching == null) {
                        cachehttpCaching = HttpCachingRealmProxy.insert(realm, httpCachingObj, cache);
                    }
                    table.setLink(columnInfo.httpCachingIndex, rowIndex, cachehttpCaching, false);
                }

                StreamServer streamServerObj = objectProxy.realmGet$streamServer();
                if (streamServerObj != null) {
                    Long cachestreamServer = cache.get(streamServerObj);
                    if (cachestreamServer == null) {
                        cachestreamServer = StreamServerRealmProxy.insert(realm, streamServerObj, cache);
                    }
                    table.setLink(columnInfo.streamServerIndex, rowIndex, cachestreamServer, false);
                }

                Bitrate bitrateObj = objectProxy.realmGet$bitrate();
                if (bitrateObj != null) {
                    Long cachebitrate = cache.get(bitrateObj);
                    if (cachebitrate == null) {
                        cachebitrate = BitrateRealmProxy.insert(realm, bitrateObj, cache);
                    }
                    table.setLink(columnInfo.bitrateIndex, rowIndex, cachebitrate, false);
                }

                StreamStandard streamStandardObj = objectProxy.realmGet$streamStandard();
                if (streamStandardObj != null) {
                    Long cachestreamStandard = cache.get(streamStandardObj);
                    if (cachestreamStandard == null) {
                        cachestreamStandard = StreamStandardRealmProxy.insert(realm, streamStandardObj, cache);
                    }
                    table.setLink(columnInfo.streamStandardIndex, rowIndex, cachestreamStandard, false);
                }
            }
        }
    }

    /**
     * Like insert, but children go through their own insertOrUpdate and null links are cleared
     * explicitly. A new row is still created for every object that is not already managed by this
     * Realm.
     */
    public static long insertOrUpdate(Realm realm, Settings object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Object already stored in this Realm file: its row index is returned and nothing
                // is written.
                return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Settings.class);
        long tableNativePtr = table.getNativePtr();
        SettingsColumnInfo columnInfo = (SettingsColumnInfo) realm.getSchema().getColumnInfo(Settings.class);
        // New row for the object; the cache entry follows at once so cycles resolve to it.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        SettingsRealmProxyInterface objectProxy = (SettingsRealmProxyInterface) object;

        TimeShift timeShiftObj = objectProxy.realmGet$timeShift();
        if (timeShiftObj != null) {
            Long cachetimeShift = cache.get(timeShiftObj);
            if (cachetimeShift == null) {
                cachetimeShift = TimeShiftRealmProxy.insertOrUpdate(realm, timeShiftObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.timeShiftIndex, rowIndex, cachetimeShift, false);
        } else {
            // Unlike insert, a null child is written as an explicit cleared link rather than left
            // untouched.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.timeShiftIndex, rowIndex);
        }

        TimeZone timeZoneObj = objectProxy.realmGet$timeZone();
        if (timeZoneObj != null) {
            Long cachetimeZone = cache.get(timeZoneObj);
            if (cachetimeZone == null) {
                cachetimeZone = TimeZoneRealmProxy.insertOrUpdate(realm, timeZoneObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, cachetimeZone, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.timeZoneIndex, rowIndex);
        }

        HttpCaching httpCachingObj = objectProxy.realmGet$httpCaching();
        if (httpCachingObj != null) {
            Long cachehttpCaching = cache.get(httpCachingObj);
            if (cachehttpCaching == null) {
                cachehttpCaching = HttpCachingRealmProxy.insertOrUpdate(realm, httpCachingObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.httpCachingIndex, rowIndex, cachehttpCaching, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.httpCachingIndex, rowIndex);
        }

        StreamServer streamServerObj = objectProxy.realmGet$streamServer();
        if (streamServerObj != null) {
            Long cachestreamServer = cache.get(streamServerObj);
            if (cachestreamServer == null) {
                cachestreamServer = StreamServerRealmProxy.insertOrUpdate(realm, streamServerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.streamServerIndex, rowIndex, cachestreamServer, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.streamServerIndex, rowIndex);
        }

        Bitrate bitrateObj = objectProxy.realmGet$bitrate();
        if (bitrateObj != null) {
            Long cachebitrate = cache.get(bitrateObj);
            if (cachebitrate == null) {
                cachebitrate = BitrateRealmProxy.insertOrUpdate(realm, bitrateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bitrateIndex, rowIndex, cachebitrate, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bitrateIndex, rowIndex);
        }

        StreamStandard streamStandardObj = objectProxy.realmGet$streamStandard();
        if (streamStandardObj != null) {
            Long cachestreamStandard = cache.get(streamStandardObj);
            if (cachestreamStandard == null) {
                cachestreamStandard = StreamStandardRealmProxy.insertOrUpdate(realm, streamStandardObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.streamStandardIndex, rowIndex, cachestreamStandard, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.streamStandardIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with one shared cache; same skip rules as the bulk insert, and
     * null children clear their links.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Settings.class);
        long tableNativePtr = table.getNativePtr();
        SettingsColumnInfo columnInfo = (SettingsColumnInfo) realm.getSchema().getColumnInfo(Settings.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // Objects already handled in this call, directly or as children, are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
                    if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                // Row created and cached before any child is visited.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                SettingsRealmProxyInterface objectProxy = (SettingsRealmProxyInterface) object;

                TimeShift timeShiftObj = objectProxy.realmGet$timeShift();
                if (timeShiftObj != null) {
                    Long cachetimeShift = cache.get(timeShiftObj);
                    if (cachetimeShift == null) {
                        cachetimeShift = TimeShiftRealmProxy.insertOrUpdate(realm, timeShiftObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.timeShiftIndex, rowIndex, cachetimeShift, false);
                } else {
                    // Clears the link when the source has no timeShift; each of the other five
                    // properties follows the same set-or-clear rule.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.timeShiftIndex, rowIndex);
                }

                TimeZone timeZoneObj = objectProxy.realmGet$timeZone();
                if (timeZoneObj != null) {
                    Long cachetimeZone = cache.get(timeZoneObj);
                    if (cachetimeZone == null) {
                        cachetimeZone = TimeZoneRealmProxy.insertOrUpdate(realm, timeZoneObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, cachetimeZone, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.timeZoneIndex, rowIndex);
                }

                HttpCaching httpCachingObj = objectProxy.realmGet$httpCaching();
                if (httpCachingObj != null) {
                    Long cachehttpCaching = cache.get(httpCachingObj);
                    if (cachehttpCaching == null) {
                        cachehttpCaching = HttpCachingRealmProxy.insertOrUpdate(realm, httpCachingObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.httpCachingIndex, rowIndex, cachehttpCaching, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.httpCachingIndex, rowIndex);
                }

                StreamServer streamServerObj = objectProxy.realmGet$streamServer();
                if (streamServerObj != null) {
                    Long cachestreamServer = cache.get(streamServerObj);
                    if (cachestreamServer == null) {
                        cachestreamServer = StreamServerRealmProxy.insertOrUpdate(realm, streamServerObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.streamServerIndex, rowIndex, cachestreamServer, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.streamServerIndex, rowIndex);
                }

                Bitrate bitrateObj = objectProxy.realmGet$bitrate();
                if (bitrateObj != null) {
                    Long cachebitrate = cache.get(bitrateObj);
                    if (cachebitrate == null) {
                        cachebitrate = BitrateRealmProxy.insertOrUpdate(realm, bitrateObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.bitrateIndex, rowIndex, cachebitrate, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.bitrateIndex, rowIndex);
                }

                StreamStandard streamStandardObj = objectProxy.realmGet$streamStandard();
                if (streamStandardObj != null) {
                    Long cachestreamStandard = cache.get(streamStandardObj);
                    if (cachestreamStandard == null) {
                        cachestreamStandard = StreamStandardRealmProxy.insertOrUpdate(realm, streamStandardObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.streamStandardIndex, rowIndex, cachestreamStandard, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.streamStandardIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Settings whose links are followed down to maxDepth.
     * The cache keeps one unmanaged copy per source object together with the shallowest depth at
     * which it was filled, so shared and cyclic links map to the same copy.
     */
    public static Settings createDetachedCopy(Settings realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null link, the result is null; with maxDepth 0 the Settings
        // itself is copied but its six children, at depth 1, all become null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Cached entries let a child reached through several paths share one unmanaged copy.
        final CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final Settings unmanagedObject;
        // First visit: a new unmanaged object is registered at the current depth before its links
        // are filled, so a cycle back to it returns this object.
        if (cachedObject == null) {
            unmanagedObject = new Settings();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already filled from this depth or a shallower one, so its links reach at least as
            // deep as this call would; it is returned unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (Settings) cachedObject.object;
            }
            // Reached again at a shallower depth: the same object is reused, but its links are
            // refilled below so they extend further. For example, filled first at depth 3 with
            // maxDepth 4, then reached at depth 1, its children are recopied from depth 2.
            unmanagedObject = (Settings) cachedObject.object;
            // Recording the shallower depth stops later visits at the same or deeper level from
            // refilling again.
            cachedObject.minDepth = currentDepth;
        }
        // Each child is copied at currentDepth + 1 through its own proxy with the shared cache.
        SettingsRealmProxyInterface unmanagedCopy = (SettingsRealmProxyInterface) unmanagedObject;
        SettingsRealmProxyInterface realmSource = (SettingsRealmProxyInterface) realmObject;

        // Deep copy of timeShift
        unmanagedCopy.realmSet$timeShift(TimeShiftRealmProxy.createDetachedCopy(realmSource.realmGet$timeShift(), currentDepth + 1, maxDepth, cache));

        // Deep copy of timeZone
        unmanagedCopy.realmSet$timeZone(TimeZoneRealmProxy.createDetachedCopy(realmSource.realmGet$timeZone(), currentDepth + 1, maxDepth, cache));

        // Deep copy of httpCaching
        unmanagedCopy.realmSet$httpCaching(HttpCachingRealmProxy.createDetachedCopy(realmSource.realmGet$httpCaching(), currentDepth + 1, maxDepth, cache));

        // Deep copy of streamServer
        unmanagedCopy.realmSet$streamServer(StreamServerRealmProxy.createDetachedCopy(realmSource.realmGet$streamServer(), currentDepth + 1, maxDepth, cache));

        // Deep copy of bitrate
        unmanagedCopy.realmSet$bitrate(BitrateRealmProxy.createDetachedCopy(realmSource.realmGet$bitrate(), currentDepth + 1, maxDepth, cache));

        // Deep copy of streamStandard
        unmanagedCopy.realmSet$streamStandard(StreamStandardRealmProxy.createDetachedCopy(realmSource.realmGet$streamStandard(), currentDepth + 1, maxDepth, cache));

        // Returned object is unmanaged and does not reflect later changes to the stored row.
        return unmanagedObject;
    }

    /**
     * Lists each link only as its class name or "null", never nested contents; for example
     * "Settings = proxy[{timeShift:TimeShift},{timeZone:null},...]".
     */
    @Override
    public String toString() {
        // A deleted object or closed Realm yields a fixed text instead of throwing from the
        // getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Settings = proxy[");
        stringBuilder.append("{timeShift:");
        // Each getter call resolves the link, so toString reads every link from the database once.
        stringBuilder.append(realmGet$timeShift() != null ? "TimeShift" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeZone:");
        stringBuilder.append(realmGet$timeZone() != null ? "TimeZone" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{httpCaching:");
        stringBuilder.append(realmGet$httpCaching() != null ? "HttpCaching" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{streamServer:");
        stringBuilder.append(realmGet$streamServer() != null ? "StreamServer" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bitrate:");
        stringBuilder.append(realmGet$bitrate() != null ? "Bitrate" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{streamStandard:");
        stringBuilder.append(realmGet$streamStandard() != null ? "StreamStandard" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null on a proxy that has not been injected yet.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash from Realm path, table name and row index, matching what equals compares, so two
     * proxies of the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 combination; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for row 5 the
        // high half is 0, so it adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison means a plain Settings, or any other class, is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        SettingsRealmProxy aSettings = (SettingsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aSettings.proxyState.getRealm$realm().getPath();
        // Null-safe path comparison: two null paths count as equal, one null and one not do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSettings.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index compared last, once path and table have matched.
        if (proxyState.getRow$realm().getIndex() != aSettings.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
