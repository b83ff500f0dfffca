package md.idc.iptv.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import io.realm.RealmList;
import md.idc.iptv.entities.RealmString;

/**
 * Reads a JSON array of strings (or numbers) into a RealmList of RealmString, and writes it back.
 */
public class TagRealmListConverter extends TypeAdapter<RealmList<RealmString>> {

    @Override
    public void write(JsonWriter out, RealmList<RealmString> list) throws IOException {
        if (list == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        for (RealmString item : list) {
            out.value(item.getValue());
        }
        out.endArray();
    }

    @Override
    public RealmList<RealmString> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        RealmList<RealmString> list = new RealmList<>();
        in.beginArray();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                list.add(new RealmString(null));
            } else {
                list.add(new RealmString(in.nextString()));
            }
        }
        in.endArray();
        return list;
    }
}
