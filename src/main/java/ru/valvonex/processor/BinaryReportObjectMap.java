/*
 * Maps a BinaryReport's two fields, a byte array and a file name, between JSON and a Parcel. fill
 * registers one handler per field. The byte array goes through JacksonJsoner.readByteArray for
 * JSON and through the Serializer byte-array pair for the Parcel, while the name is copied as an
 * interned string.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.report.BinaryReport;

public final class BinaryReportObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(Class<T> className) {
        // The class argument is ignored; every call gives a new BinaryReport.
        return (T) new BinaryReport();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(int length) {
        return (T[]) new BinaryReport[length];
    }

    @Override
    public int getCurrentVersion() {
        return 31091919;
    }

    @Override
    public void fill(Map map) {
        // Handler for the raw bytes; unlike the string fields, nothing is interned here.
        map.put("data", new JacksonJsoner.FieldInfo<BinaryReport, byte[]>() {
            @Override
            public void read(BinaryReport binaryReport, JsonParser parser, JsonNode node) throws IOException {
                // How the JSON token is turned into bytes is left to readByteArray.
                binaryReport.data = JacksonJsoner.readByteArray(parser);
            }

            @Override
            public void read(BinaryReport binaryReport, Parcel parcel) {
                // Must stay paired with writeByteArray below, so that the bytes written are
                // exactly the bytes read back.
                binaryReport.data = Serializer.readByteArray(parcel);
            }

            @Override
            public void write(BinaryReport binaryReport, Parcel parcel) {
                Serializer.writeByteArray(parcel, binaryReport.data);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.report.BinaryReport.data";
            }
        });

        map.put("fileName", new JacksonJsoner.FieldInfo<BinaryReport, String>() {
            @Override
            public void read(BinaryReport binaryReport, JsonParser parser, JsonNode node) throws IOException {
                binaryReport.fileName = parser.getValueAsString();

                // Names that aren't null are interned; a JSON null stays null because intern can't
                // be called on it.
                if (binaryReport.fileName != null) {
                    binaryReport.fileName = binaryReport.fileName.intern();
                }
            }

            @Override
            public void read(BinaryReport binaryReport, Parcel parcel) {
                // The Parcel string is interned in the same way as the JSON one, so both paths
                // yield shared instances.
                binaryReport.fileName = parcel.readString();

                if (binaryReport.fileName != null) {
                    binaryReport.fileName = binaryReport.fileName.intern();
                }
            }

            @Override
            public void write(BinaryReport binaryReport, Parcel parcel) {
                parcel.writeString(binaryReport.fileName);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.report.BinaryReport.fileName";
            }
        });

    }
}
