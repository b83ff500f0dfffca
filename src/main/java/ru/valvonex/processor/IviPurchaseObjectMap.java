/*
 * Binds IviPurchase objects to two formats for the JacksonJsoner framework: JSON, read through a
 * Jackson parser, and a Parcel, which is both read and written. create and createArray supply
 * fresh instances and arrays, and fill registers one handler per JSON property name. Each handler
 * has a JSON read, a parcel read, a parcel write and a getName that returns the package-qualified
 * field name. Numbers go through the tryParse helpers and matching Parcel primitives, booleans
 * travel as a single byte, strings are interned, enums come from the JSON string value, and nested
 * objects are delegated to readObject and Serializer.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.billing.BillingObjectStatus;
import ru.valvonex.models.billing.CustomParams;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ObjectType;
import ru.valvonex.models.billing.OwnershipType;
import ru.valvonex.models.billing.PaymentInfo;
import ru.valvonex.models.content.ShortContentInfo;

/**
 * Holds no state of its own. Every handler is a new anonymous class instance created each time
 * fill runs, and all of them write straight into the public fields of the item passed in.
 */
public final class IviPurchaseObjectMap extends JacksonJsoner.ObjectMap<java.lang.String, JacksonJsoner.IFieldInfo> {
@Override
public<E> E create(Class<E> clazz) {
// The clazz argument is ignored, so an IviPurchase is built whatever type is requested. Because
// the cast is unchecked, a mismatched E fails only where the caller uses the result.
return (E)new IviPurchase();
}
@Override
public<E> E[] createArray(int length) {
// The array's runtime component type is IviPurchase, so storing any other type into it throws
// ArrayStoreException. A negative length throws NegativeArraySizeException.
return (E[])new IviPurchase[length];
}
@Override
public void fill(java.util.Map<java.lang.String,JacksonJsoner.IFieldInfo> fields) {
// The map key is the JSON property name. put replaces an existing entry with the same key, so
// running fill twice on one map still leaves a single handler per key. Each long field is written
// with writeLong and read back with readLong. The parcel read must use the same primitive as the
// write, or every value after it is read from the wrong position.
fields.put("finish_time", new JacksonJsoner.FieldInfoLong<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.finish_time = JacksonJsoner.tryParseLong(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.finish_time = parcel.readLong();
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeLong(item.finish_time);
}
public java.lang.String getName() {
// getName returns the qualified Java field path, not the JSON key, so it identifies the target
// field rather than the wire name.
return "ru.valvonex.models.billing.IviPurchase.finish_time";
}
});
fields.put("first_watch_time", new JacksonJsoner.FieldInfoLong<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.first_watch_time = JacksonJsoner.tryParseLong(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.first_watch_time = parcel.readLong();
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeLong(item.first_watch_time);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.first_watch_time";
}
});
// Int fields pair tryParseInteger for JSON with writeInt and readInt for the parcel. Widening one
// side to long without the other would break the parcel layout.
fields.put("id", new JacksonJsoner.FieldInfoInt<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.id = JacksonJsoner.tryParseInteger(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.id = parcel.readInt();
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeInt(item.id);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.id";
}
});
// A boolean is stored as one byte: true is written as 1 and false as 0.
fields.put("is_preorder", new JacksonJsoner.FieldInfoBoolean<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.is_preorder = JacksonJsoner.tryParseBoolean(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
// Only a byte equal to 1 restores true. For example, a stored 0 or a stored 2 both read back as
// false.
item.is_preorder = parcel.readByte() == 1;
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeByte(item.is_preorder ? (byte)1 : 0);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.is_preorder";
}
});
fields.put("is_trial_active", new JacksonJsoner.FieldInfoBoolean<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.is_trial_active = JacksonJsoner.tryParseBoolean(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.is_trial_active = parcel.readByte() == 1;
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeByte(item.is_trial_active ? (byte)1 : 0);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.is_trial_active";
}
});
fields.put("next_renewal_try_time", new JacksonJsoner.FieldInfoLong<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.next_renewal_try_time = JacksonJsoner.tryParseLong(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.next_renewal_try_time = parcel.readLong();
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeLong(item.next_renewal_try_time);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.next_renewal_try_time";
}
});
fields.put("object_id", new JacksonJsoner.FieldInfoInt<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.object_id = JacksonJsoner.tryParseInteger(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.object_id = parcel.readInt();
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeInt(item.object_id);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.object_id";
}
});
// A nested object on the JSON path gets both the parser and the current node. The parcel path
// passes the explicit class to Serializer so that ShortContentInfo's own mapping is reused in both
// directions.
fields.put("object_info", new JacksonJsoner.FieldInfo<IviPurchase,ShortContentInfo>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.object_info = JacksonJsoner.readObject(jp, object, ShortContentInfo.class);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.object_info = ru.valvonex.mapping.Serializer.read(parcel, ShortContentInfo.class);
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
ru.valvonex.mapping.Serializer.write(parcel, item.object_info, ShortContentInfo.class);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.object_info";
}
});
fields.put("object_title", new JacksonJsoner.FieldInfo<IviPurchase,java.lang.String>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
// Jackson's getValueAsString returns null for tokens that have no scalar text, such as a JSON null
// or an object start.
item.object_title = jp.getValueAsString();
// The null check is required because calling intern on null throws NullPointerException. Interning
// makes equal titles share one String instance.
if (item.object_title != null) item.object_title = item.object_title.intern();
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.object_title = parcel.readString();
// The parcel path repeats the same null guard and interning, so both read paths produce interned
// strings.
if (item.object_title != null) item.object_title = item.object_title.intern();
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeString(item.object_title);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.object_title";
}
});
fields.put("object_type", new JacksonJsoner.FieldInfo<IviPurchase,ObjectType>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
// The JSON side turns the token's string value into an enum through readEnum. The parcel side uses
// Serializer.readEnum and writeEnum, so the two formats are converted by different helpers.
item.object_type = JacksonJsoner.readEnum(jp.getValueAsString(), ObjectType.class);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.object_type = ru.valvonex.mapping.Serializer.readEnum(parcel, ObjectType.class);
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
ru.valvonex.mapping.Serializer.writeEnum(parcel, item.object_type);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.object_type";
}
});
fields.put("options", new JacksonJsoner.FieldInfo<IviPurchase,CustomParams>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.options = JacksonJsoner.readObject(jp, object, CustomParams.class);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.options = ru.valvonex.mapping.Serializer.read(parcel, CustomParams.class);
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
ru.valvonex.mapping.Serializer.write(parcel, item.options, CustomParams.class);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.options";
}
});
fields.put("ownership_type", new JacksonJsoner.FieldInfo<IviPurchase,OwnershipType>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.ownership_type = JacksonJsoner.readEnum(jp.getValueAsString(), OwnershipType.class);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.ownership_type = ru.valvonex.mapping.Serializer.readEnum(parcel, OwnershipType.class);
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
ru.valvonex.mapping.Serializer.writeEnum(parcel, item.ownership_type);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.ownership_type";
}
});
// The JSON key payment_info fills the Java field paymentInfo. getName still reports payment_info,
// so this one name follows the key and not the field.
fields.put("payment_info", new JacksonJsoner.FieldInfo<IviPurchase,PaymentInfo>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.paymentInfo = JacksonJsoner.readObject(jp, object, PaymentInfo.class);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.paymentInfo = ru.valvonex.mapping.Serializer.read(parcel, PaymentInfo.class);
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
ru.valvonex.mapping.Serializer.write(parcel, item.paymentInfo, PaymentInfo.class);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.payment_info";
}
});
fields.put("purchase_time", new JacksonJsoner.FieldInfoLong<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.purchase_time = JacksonJsoner.tryParseLong(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.purchase_time = parcel.readLong();
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeLong(item.purchase_time);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.purchase_time";
}
});
// renew_enabled uses the same one-byte encoding as the other booleans, and only a stored 1 reads
// back as true.
fields.put("renew_enabled", new JacksonJsoner.FieldInfoBoolean<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.renew_enabled = JacksonJsoner.tryParseBoolean(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.renew_enabled = parcel.readByte() == 1;
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeByte(item.renew_enabled ? (byte)1 : 0);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.renew_enabled";
}
});
fields.put("renew_period_seconds", new JacksonJsoner.FieldInfoInt<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.renew_period_seconds = JacksonJsoner.tryParseInteger(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.renew_period_seconds = parcel.readInt();
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeInt(item.renew_period_seconds);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.renew_period_seconds";
}
});
fields.put("renewal_initial_period", new JacksonJsoner.FieldInfoInt<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.renewal_initial_period = JacksonJsoner.tryParseInteger(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.renewal_initial_period = parcel.readInt();
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeInt(item.renewal_initial_period);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.renewal_initial_period";
}
});
// The single float field pairs writeFloat with readFloat, so its parcel width has to stay float on
// both sides.
fields.put("renewal_price", new JacksonJsoner.FieldInfoFloat<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.renewal_price = JacksonJsoner.tryParseFloat(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.renewal_price = parcel.readFloat();
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeFloat(item.renewal_price);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.renewal_price";
}
});
fields.put("start_time", new JacksonJsoner.FieldInfoLong<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.start_time = JacksonJsoner.tryParseLong(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.start_time = parcel.readLong();
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeLong(item.start_time);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.start_time";
}
});
// status is an enum and follows the same split as object_type: readEnum from the JSON string,
// Serializer for the parcel.
fields.put("status", new JacksonJsoner.FieldInfo<IviPurchase,BillingObjectStatus>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.status = JacksonJsoner.readEnum(jp.getValueAsString(), BillingObjectStatus.class);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.status = ru.valvonex.mapping.Serializer.readEnum(parcel, BillingObjectStatus.class);
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
ru.valvonex.mapping.Serializer.writeEnum(parcel, item.status);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.status";
}
});
fields.put("update_time", new JacksonJsoner.FieldInfoLong<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.update_time = JacksonJsoner.tryParseLong(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.update_time = parcel.readLong();
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeLong(item.update_time);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.update_time";
}
});
// user_id is the last handler registered. Map insertion order here does not fix the parcel order,
// which is chosen by the framework that calls these handlers.
fields.put("user_id", new JacksonJsoner.FieldInfoInt<IviPurchase>() {
public void read(IviPurchase item, JsonParser jp, JsonNode object) throws IOException {
item.user_id = JacksonJsoner.tryParseInteger(jp);
}
public void read(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
item.user_id = parcel.readInt();
}
public void write(ru.valvonex.models.billing.IviPurchase item, Parcel parcel) {
parcel.writeInt(item.user_id);
}
public java.lang.String getName() {
return "ru.valvonex.models.billing.IviPurchase.user_id";
}
});
}
@Override
public int getCurrentVersion(){
// A fixed constant returned unchanged. Nothing in this class derives it from the registered
// fields, so adding or removing a field does not change it.
return -329285948;
}
}
