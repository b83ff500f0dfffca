/*
 * Binds a PlainReport's single boolean flag to JSON and to a Parcel, storing it in the Parcel as
 * one byte. create and createArray supply empty PlainReport objects and arrays.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.report.PlainReport;

public final class PlainReportObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @Override
    public void fill(Map infos) {
        infos.put("isNeedToSent", new JacksonJsoner.FieldInfoBoolean<PlainReport>() {
            @Override
            public void read(final PlainReport object, final JsonParser jp, final JsonNode tree) throws IOException {
                // tryParseBoolean converts the current JSON token to the boolean field.
                object.isNeedToSent = JacksonJsoner.tryParseBoolean(jp);
            }
            @Override
            public void read(final PlainReport object, final Parcel in) {
                // Only a byte equal to 1 reads as true. Both 0 and any other value, such as 2,
                // read as false, matching write, which emits 1 or 0.
                object.isNeedToSent = in.readByte() == 1;
            }
            @Override
            public void write(final PlainReport object, final Parcel out) {
                out.writeByte(object.isNeedToSent ? (byte) 1 : (byte) 0);
            }
            @Override
            public String getName() {
                return "ru.valvonex.models.report.PlainReport.isNeedToSent";
            }
        });

    }

    @Override
    public int getCurrentVersion() {
        return 64711720;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(final Class<T> cls) {
        // cls is ignored, so every call builds a new PlainReport.
        return (T) new PlainReport();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(final int size) {
        return (T[]) new PlainReport[size];
    }

}
