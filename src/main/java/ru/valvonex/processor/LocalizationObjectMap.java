/*
 * Binds Localization objects to JSON and to a Parcel for the JacksonJsoner framework. create and
 * createArray build instances, and fill registers handlers for one MediaFile array, one int and
 * three strings. Each handler reads JSON, reads the parcel and writes the parcel, and strings are
 * interned after either read. The files array is built from a JSON array through readArray, while
 * its parcel form goes through Serializer.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;

public final class LocalizationObjectMap extends JacksonJsoner.ObjectMap<java.lang.String, JacksonJsoner.IFieldInfo> {
@Override
public<E> E create(Class<E> clazz) {
// clazz is not consulted, so the result is always a Localization, cast without a check.
return (E)new Localization();
}
@Override
public<E> E[] createArray(int length) {
return (E[])new Localization[length];
}
@Override
public void fill(java.util.Map<java.lang.String,JacksonJsoner.IFieldInfo> fields) {
// Each element of files is mapped with MediaFile's own handler map, both when reading JSON and
// when using the parcel.
fields.put("files", new JacksonJsoner.FieldInfo<Localization,MediaFile[]>() {
public void read(Localization item, JsonParser jp, JsonNode object) throws IOException {
// readArray's result is turned into a typed MediaFile[] with toArray. Passing a zero-length array
// lets toArray allocate one of the exact size, so an empty JSON array gives an empty array, not
// null.
item.files = JacksonJsoner.readArray(jp, object, MediaFile.class).toArray(new MediaFile[0]);
}
public void read(ru.valvonex.models.files.Localization item, Parcel parcel) {
// The parcel path returns an array directly, so no list conversion is needed here.
item.files = ru.valvonex.mapping.Serializer.readArray(parcel, MediaFile.class);
}
public void write(ru.valvonex.models.files.Localization item, Parcel parcel) {
ru.valvonex.mapping.Serializer.writeArray(parcel, item.files, MediaFile.class);
}
public java.lang.String getName() {
return "ru.valvonex.models.files.Localization.files";
}
});
// An int field: tryParseInteger for JSON, and writeInt paired with readInt for the parcel.
fields.put("forced_subs_id", new JacksonJsoner.FieldInfoInt<Localization>() {
public void read(Localization item, JsonParser jp, JsonNode object) throws IOException {
item.forced_subs_id = JacksonJsoner.tryParseInteger(jp);
}
public void read(ru.valvonex.models.files.Localization item, Parcel parcel) {
item.forced_subs_id = parcel.readInt();
}
public void write(ru.valvonex.models.files.Localization item, Parcel parcel) {
parcel.writeInt(item.forced_subs_id);
}
public java.lang.String getName() {
return "ru.valvonex.models.files.Localization.forced_subs_id";
}
});
fields.put("lang", new JacksonJsoner.FieldInfo<Localization,java.lang.String>() {
public void read(Localization item, JsonParser jp, JsonNode object) throws IOException {
item.lang = jp.getValueAsString();
// The guard skips intern when the value is null, which would otherwise throw. Interning lets
// repeated language names share one String instance.
if (item.lang != null) item.lang = item.lang.intern();
}
public void read(ru.valvonex.models.files.Localization item, Parcel parcel) {
item.lang = parcel.readString();
if (item.lang != null) item.lang = item.lang.intern();
}
public void write(ru.valvonex.models.files.Localization item, Parcel parcel) {
parcel.writeString(item.lang);
}
public java.lang.String getName() {
return "ru.valvonex.models.files.Localization.lang";
}
});
fields.put("lang_short_name", new JacksonJsoner.FieldInfo<Localization,java.lang.String>() {
public void read(Localization item, JsonParser jp, JsonNode object) throws IOException {
item.lang_short_name = jp.getValueAsString();
if (item.lang_short_name != null) item.lang_short_name = item.lang_short_name.intern();
}
public void read(ru.valvonex.models.files.Localization item, Parcel parcel) {
item.lang_short_name = parcel.readString();
if (item.lang_short_name != null) item.lang_short_name = item.lang_short_name.intern();
}
public void write(ru.valvonex.models.files.Localization item, Parcel parcel) {
parcel.writeString(item.lang_short_name);
}
public java.lang.String getName() {
return "ru.valvonex.models.files.Localization.lang_short_name";
}
});
// Handled like lang and lang_short_name: read as a string, interned only when it is not null, and
// written back with writeString.
fields.put("localization_title", new JacksonJsoner.FieldInfo<Localization,java.lang.String>() {
public void read(Localization item, JsonParser jp, JsonNode object) throws IOException {
item.localization_title = jp.getValueAsString();
if (item.localization_title != null) item.localization_title = item.localization_title.intern();
}
public void read(ru.valvonex.models.files.Localization item, Parcel parcel) {
item.localization_title = parcel.readString();
if (item.localization_title != null) item.localization_title = item.localization_title.intern();
}
public void write(ru.valvonex.models.files.Localization item, Parcel parcel) {
parcel.writeString(item.localization_title);
}
public java.lang.String getName() {
return "ru.valvonex.models.files.Localization.localization_title";
}
});
}
@Override
public int getCurrentVersion(){
// A fixed constant returned unchanged and not derived from the registered fields.
return 758051002;
}
}
