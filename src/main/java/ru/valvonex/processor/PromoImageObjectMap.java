/*
 * Maps the PromoImage model between JSON and the Parcel format through two string handlers that
 * fill registers under the JSON keys content_format and url. Both handlers intern the value after
 * every read, on both the JSON and the Parcel paths, and skip interning when the value is null.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.promo.PromoImage;

public final class PromoImageObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public <T> T create(Class<T> clazz) {
        // clazz is ignored and a new PromoImage is returned behind an unchecked cast.
        return (T) new PromoImage();
    }

    @Override
    public <T> T[] createArray(int size) {
        // The runtime element type is PromoImage, so the cast to T[] only holds for callers whose
        // T accepts it.
        return (T[]) new PromoImage[size];
    }

    @Override
    public int getCurrentVersion() {
        // Fixed constant returned as this mapping's version.
        return -95092022;
    }

    @Override public void fill(Map map) {
        // The JSON key content_format fills the camel-case field contentFormat, so the key and the
        // Java field name differ.
        map.put("content_format", new JacksonJsoner.FieldInfo<PromoImage, String>() {
            @Override public void read(PromoImage obj, JsonParser jp, JsonNode node) throws IOException {
                // getValueAsString yields null for a JSON null, and the guard below prevents
                // intern from throwing on it.
                obj.contentFormat = jp.getValueAsString();
                if (obj.contentFormat != null) {
                    obj.contentFormat = obj.contentFormat.intern();
                }
            }

            @Override public void read(PromoImage obj, Parcel parcel) {
                // The Parcel read interns just like the JSON read, and must stay paired with
                // writeString below.
                obj.contentFormat = parcel.readString();
                if (obj.contentFormat != null) {
                    obj.contentFormat = obj.contentFormat.intern();
                }
            }

            @Override public void write(PromoImage obj, Parcel parcel) {
                parcel.writeString(obj.contentFormat);
            }

            @Override public String getName() {
                return "ru.valvonex.models.promo.PromoImage.content_format";
            }
        });
        map.put("url", new JacksonJsoner.FieldInfo<PromoImage, String>() {
            @Override public void read(PromoImage obj, JsonParser jp, JsonNode node) throws IOException {
                // URLs repeated across images are pooled by intern, so equal URLs share one
                // String.
                obj.url = jp.getValueAsString();
                if (obj.url != null) {
                    obj.url = obj.url.intern();
                }
            }

            @Override public void read(PromoImage obj, Parcel parcel) {
                obj.url = parcel.readString();
                if (obj.url != null) {
                    obj.url = obj.url.intern();
                }
            }

            @Override public void write(PromoImage obj, Parcel parcel) {
                parcel.writeString(obj.url);
            }

            @Override public String getName() {
                // The name uses the JSON key url together with the qualified model class.
                return "ru.valvonex.models.promo.PromoImage.url";
            }
        });
    }
}
