/*
 * Maps a BrandingImage's content_format and url strings, and its integer type, between JSON and a
 * Parcel. fill registers one handler per field. Strings are interned after either kind of read,
 * and type travels as a four-byte int. create and createArray supply the blank objects and arrays
 * that the handlers fill; Branding.files holds instances of this type.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.BrandingImage;

public final class BrandingImageObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(Class<T> className) {
        // The class argument is ignored; every call gives a new BrandingImage.
        return (T) new BrandingImage();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(int length) {
        // Returns a BrandingImage array of the given length with every slot null; a negative
        // length throws NegativeArraySizeException.
        return (T[]) new BrandingImage[length];
    }

    @Override
    public int getCurrentVersion() {
        return 1876667855;
    }

    /**
     * Registers three handlers, keyed by the field names content_format, type and url.
     */
    @Override
    public void fill(Map map) {
        map.put("content_format", new JacksonJsoner.FieldInfo<BrandingImage, String>() {
            @Override
            public void read(BrandingImage brandingImage, JsonParser parser, JsonNode node) throws IOException {
                // A JSON null, or an object or array token, gives null here, which the check below
                // leaves un-interned.
                brandingImage.content_format = parser.getValueAsString();

                if (brandingImage.content_format != null) {
                    brandingImage.content_format = brandingImage.content_format.intern();
                }
            }

            @Override
            public void read(BrandingImage brandingImage, Parcel parcel) {
                // The Parcel read is interned in the same way as the JSON read, so both yield
                // shared String instances.
                brandingImage.content_format = parcel.readString();

                if (brandingImage.content_format != null) {
                    brandingImage.content_format = brandingImage.content_format.intern();
                }
            }

            @Override
            public void write(BrandingImage brandingImage, Parcel parcel) {
                parcel.writeString(brandingImage.content_format);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.BrandingImage.content_format";
            }
        });

        // type is a primitive int, so it always holds a number, never null.
        map.put("type", new JacksonJsoner.FieldInfoInt<BrandingImage>() {
            @Override
            public void read(BrandingImage brandingImage, JsonParser parser, JsonNode node) throws IOException {
                // Turning the current token into an int is left to tryParseInteger.
                brandingImage.type = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(BrandingImage brandingImage, Parcel parcel) {
                // Must stay in step with writeInt below: four bytes each way.
                brandingImage.type = parcel.readInt();
            }

            @Override
            public void write(BrandingImage brandingImage, Parcel parcel) {
                parcel.writeInt(brandingImage.type);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.BrandingImage.type";
            }
        });

        // Same string pattern as content_format, applied to url.
        map.put("url", new JacksonJsoner.FieldInfo<BrandingImage, String>() {
            @Override
            public void read(BrandingImage brandingImage, JsonParser parser, JsonNode node) throws IOException {
                brandingImage.url = parser.getValueAsString();

                // The null check keeps intern from throwing NullPointerException.
                if (brandingImage.url != null) {
                    brandingImage.url = brandingImage.url.intern();
                }
            }

            @Override
            public void read(BrandingImage brandingImage, Parcel parcel) {
                brandingImage.url = parcel.readString();

                if (brandingImage.url != null) {
                    brandingImage.url = brandingImage.url.intern();
                }
            }

            @Override
            public void write(BrandingImage brandingImage, Parcel parcel) {
                parcel.writeString(brandingImage.url);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.content.BrandingImage.url";
            }
        });

    }
}
