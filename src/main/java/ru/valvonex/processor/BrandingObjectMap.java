/*
 * Maps a Branding's two array fields between JSON and a Parcel: files, an array of BrandingImage,
 * and px_audit, an array of strings. JSON reads gather the elements through
 * JacksonJsoner.readArray and copy them into a typed array. Parcel reads and writes use matching
 * Serializer helpers, a generic pair for files and a string pair for px_audit.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.Branding;
import ru.valvonex.models.content.BrandingImage;

public final class BrandingObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(Class<T> className) {
        return (T) new Branding();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(int length) {
        return (T[]) new Branding[length];
    }

    @Override
    public int getCurrentVersion() {
        return 1824599373;
    }

    @Override
    public void fill(Map map) {
        // The element type is BrandingImage, so both directions pass BrandingImage.class to the
        // array helpers.
        map.put("files", new JacksonJsoner.FieldInfo<Branding, BrandingImage[]>() {
            @Override
            public void read(Branding branding, JsonParser parser, JsonNode node) throws IOException {
                // toArray(new BrandingImage[0]) allocates a BrandingImage array sized to what
                // readArray returned, so an empty result gives a zero-length array.
                branding.files = JacksonJsoner.readArray(parser, node, BrandingImage.class).toArray(new BrandingImage[0]);
            }

            @Override
            public void read(Branding branding, Parcel parcel) {
                // Paired with writeArray below; both calls are given BrandingImage.class and must
                // change together.
                branding.files = Serializer.readArray(parcel, BrandingImage.class);
            }

            @Override
            public void write(Branding branding, Parcel parcel) {
                Serializer.writeArray(parcel, branding.files, BrandingImage.class);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Branding.files";
            }
        });

        map.put("px_audit", new JacksonJsoner.FieldInfo<Branding, String[]>() {
            @Override
            public void read(Branding branding, JsonParser parser, JsonNode node) throws IOException {
                // Uses the same readArray path with String.class. Unlike the single string fields
                // elsewhere, these elements are not interned.
                branding.px_audit = JacksonJsoner.readArray(parser, node, String.class).toArray(new String[0]);
            }

            @Override
            public void read(Branding branding, Parcel parcel) {
                // Strings use their own Serializer pair instead of the generic array helpers used
                // for files.
                branding.px_audit = Serializer.readStringArray(parcel);
            }

            @Override
            public void write(Branding branding, Parcel parcel) {
                Serializer.writeStringArray(parcel, branding.px_audit);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.Branding.px_audit";
            }
        });

    }
}
