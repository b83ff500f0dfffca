/*
 * Binds IviWatchHistory objects to JSON and to a Parcel for the JacksonJsoner framework. fill
 * registers one handler each for the three int fields, and each handler reads with tryParseInteger
 * from JSON and pairs writeInt with readInt on the parcel.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.IviWatchHistory;

public final class IviWatchHistoryObjectMap extends JacksonJsoner.ObjectMap<java.lang.String, JacksonJsoner.IFieldInfo> {
@Override
public<E> E create(Class<E> clazz) {
// The requested class is ignored, and a new IviWatchHistory is always returned through an
// unchecked cast.
return (E)new IviWatchHistory();
}
@Override
public<E> E[] createArray(int length) {
return (E[])new IviWatchHistory[length];
}
@Override
public void fill(java.util.Map<java.lang.String,JacksonJsoner.IFieldInfo> fields) {
// Every field here is an int, so a parcel write and its read must both stay int to keep later
// values aligned.
fields.put("compilation_id", new JacksonJsoner.FieldInfoInt<IviWatchHistory>() {
public void read(IviWatchHistory item, JsonParser jp, JsonNode object) throws IOException {
item.compilation_id = JacksonJsoner.tryParseInteger(jp);
}
public void read(ru.valvonex.models.IviWatchHistory item, Parcel parcel) {
item.compilation_id = parcel.readInt();
}
public void write(ru.valvonex.models.IviWatchHistory item, Parcel parcel) {
parcel.writeInt(item.compilation_id);
}
public java.lang.String getName() {
return "ru.valvonex.models.IviWatchHistory.compilation_id";
}
});
fields.put("episode", new JacksonJsoner.FieldInfoInt<IviWatchHistory>() {
public void read(IviWatchHistory item, JsonParser jp, JsonNode object) throws IOException {
item.episode = JacksonJsoner.tryParseInteger(jp);
}
public void read(ru.valvonex.models.IviWatchHistory item, Parcel parcel) {
item.episode = parcel.readInt();
}
public void write(ru.valvonex.models.IviWatchHistory item, Parcel parcel) {
parcel.writeInt(item.episode);
}
public java.lang.String getName() {
return "ru.valvonex.models.IviWatchHistory.episode";
}
});
fields.put("season", new JacksonJsoner.FieldInfoInt<IviWatchHistory>() {
public void read(IviWatchHistory item, JsonParser jp, JsonNode object) throws IOException {
item.season = JacksonJsoner.tryParseInteger(jp);
}
public void read(ru.valvonex.models.IviWatchHistory item, Parcel parcel) {
item.season = parcel.readInt();
}
public void write(ru.valvonex.models.IviWatchHistory item, Parcel parcel) {
parcel.writeInt(item.season);
}
public java.lang.String getName() {
return "ru.valvonex.models.IviWatchHistory.season";
}
});
}
@Override
public int getCurrentVersion(){
// A fixed constant, returned as is and not computed from the fields.
return 613871183;
}
}
