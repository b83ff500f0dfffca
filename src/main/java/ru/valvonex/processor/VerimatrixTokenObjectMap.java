/*
 * Maps a VerimatrixToken to and from JSON and a Parcel in the same way as
 * VerimatrixChallengeObjectMap, with a single handler stored under the JSON key token.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.user.VerimatrixToken;

public final class VerimatrixTokenObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public int getCurrentVersion() {
        return 1195259493;
    }
    /**
     * Always returns a new VerimatrixToken, whatever targetClass is.
     */
    @Override
    public <T> T create(Class<T> targetClass) {
        return (T) new VerimatrixToken();
    }
    @Override
    public <T> T[] createArray(int size) {
        return (T[]) new VerimatrixToken[size];
    }
    @Override
    public void fill(Map m) {
        m.put("token", new JacksonJsoner.FieldInfo<VerimatrixToken, String>() {
            @Override
            public void read(VerimatrixToken object, JsonParser jp, JsonNode parentNode) throws IOException {
                // A JSON null leaves token null and skips intern. A non-null token is replaced by
                // its pooled copy here and on the Parcel read path, so equal tokens share one
                // instance.
                object.token = jp.getValueAsString();
                if (object.token != null) {
                    object.token = object.token.intern();
                }
            }
            @Override
            public void read(VerimatrixToken object, Parcel in) {
                object.token = in.readString();
                if (object.token != null) {
                    object.token = object.token.intern();
                }
            }
            @Override
            public void write(VerimatrixToken object, Parcel dest) {
                dest.writeString(object.token);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.user.VerimatrixToken.token";
            }
        });
    }
}
