/*
 * Maps a BaseReport's fields to and from two formats: JSON read through a Jackson parser, and a
 * binary Parcel that is both read and written. create and createArray give callers blank objects
 * and arrays, and fill puts one handler per field into the supplied map. A reader takes a field's
 * handler and calls one of its read methods on an object from create; a writer calls write. Text
 * fields are interned after every read, the three flags travel as single bytes, and appVersion
 * travels as a four-byte int.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.report.BaseReport;

public final class BaseReportObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    /**
     * Every call returns a new BaseReport, whatever class is passed. Because the cast is
     * unchecked, a caller that asks for an unrelated type gets a ClassCastException only where it
     * uses the result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(Class<T> className) {
        return (T) new BaseReport();
    }

    /**
     * Allocates a BaseReport array whose slots all start null; a negative length throws
     * NegativeArraySizeException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T[] createArray(int length) {
        return (T[]) new BaseReport[length];
    }

    /**
     * Reports a constant version number for this map; nothing in this class computes or checks it.
     */
    @Override
    public int getCurrentVersion() {
        return 16104035;
    }

    /**
     * Registers ten handlers, each keyed by the name of the BaseReport field it copies. The map
     * parameter is raw, so nothing checks the types of these entries, and by the Map.put contract
     * a key that is already present gets its value replaced.
     */
    @Override
    public void fill(Map map) {
        // This is the string handler; body, email, name, subject and uid below repeat the same
        // three steps for their own fields.
        map.put("appLog", new JacksonJsoner.FieldInfo<BaseReport, String>() {
            @Override
            public void read(BaseReport baseReport, JsonParser parser, JsonNode node) throws IOException {
                baseReport.appLog = parser.getValueAsString();

                // The null check is needed because intern would throw NullPointerException on
                // null. Interning makes equal texts share one String instance.
                if (baseReport.appLog != null) {
                    baseReport.appLog = baseReport.appLog.intern();
                }
            }

            @Override
            public void read(BaseReport baseReport, Parcel parcel) {
                baseReport.appLog = parcel.readString();

                if (baseReport.appLog != null) {
                    baseReport.appLog = baseReport.appLog.intern();
                }
            }

            @Override
            public void write(BaseReport baseReport, Parcel parcel) {
                parcel.writeString(baseReport.appLog);
            }

            // Returns the fully qualified path of the field, which differs from the short key the
            // handler is stored under.
            @Override
            public String getName() {
                return "ru.valvonex.models.report.BaseReport.appLog";
            }
        });

        // appVersion is a primitive int, so a missing value can't be held as null.
        map.put("appVersion", new JacksonJsoner.FieldInfoInt<BaseReport>() {
            @Override
            public void read(BaseReport baseReport, JsonParser parser, JsonNode node) throws IOException {
                // Turning the current JSON token into an int is left to tryParseInteger.
                baseReport.appVersion = JacksonJsoner.tryParseInteger(parser);
            }

            @Override
            public void read(BaseReport baseReport, Parcel parcel) {
                // readInt here pairs with writeInt below: four bytes in each direction.
                baseReport.appVersion = parcel.readInt();
            }

            @Override
            public void write(BaseReport baseReport, Parcel parcel) {
                parcel.writeInt(baseReport.appVersion);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.report.BaseReport.appVersion";
            }
        });

        // Same pattern as appLog, applied to body.
        map.put("body", new JacksonJsoner.FieldInfo<BaseReport, String>() {
            @Override
            public void read(BaseReport baseReport, JsonParser parser, JsonNode node) throws IOException {
                baseReport.body = parser.getValueAsString();

                if (baseReport.body != null) {
                    baseReport.body = baseReport.body.intern();
                }
            }

            @Override
            public void read(BaseReport baseReport, Parcel parcel) {
                baseReport.body = parcel.readString();

                if (baseReport.body != null) {
                    baseReport.body = baseReport.body.intern();
                }
            }

            @Override
            public void write(BaseReport baseReport, Parcel parcel) {
                parcel.writeString(baseReport.body);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.report.BaseReport.body";
            }
        });

        // Same pattern as appLog, applied to email.
        map.put("email", new JacksonJsoner.FieldInfo<BaseReport, String>() {
            @Override
            public void read(BaseReport baseReport, JsonParser parser, JsonNode node) throws IOException {
                baseReport.email = parser.getValueAsString();

                if (baseReport.email != null) {
                    baseReport.email = baseReport.email.intern();
                }
            }

            @Override
            public void read(BaseReport baseReport, Parcel parcel) {
                baseReport.email = parcel.readString();

                if (baseReport.email != null) {
                    baseReport.email = baseReport.email.intern();
                }
            }

            @Override
            public void write(BaseReport baseReport, Parcel parcel) {
                parcel.writeString(baseReport.email);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.report.BaseReport.email";
            }
        });

        // This is the boolean handler; waitForApprove and writeToDatabase below follow the same
        // byte encoding.
        map.put("isCancelled", new JacksonJsoner.FieldInfoBoolean<BaseReport>() {
            @Override
            public void read(BaseReport baseReport, JsonParser parser, JsonNode node) throws IOException {
                // Turning the current JSON token into a boolean is left to tryParseBoolean.
                baseReport.isCancelled = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(BaseReport baseReport, Parcel parcel) {
                // Only a byte equal to 1 reads as true, so 0 or any other byte value reads as
                // false.
                baseReport.isCancelled = parcel.readByte() == 1;
            }

            @Override
            public void write(BaseReport baseReport, Parcel parcel) {
                // Writes exactly one byte, 1 for true and 0 for false, which the read above turns
                // back into the same flag.
                parcel.writeByte(baseReport.isCancelled ? (byte) 1 : 0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.report.BaseReport.isCancelled";
            }
        });

        // Same pattern as appLog, applied to name.
        map.put("name", new JacksonJsoner.FieldInfo<BaseReport, String>() {
            @Override
            public void read(BaseReport baseReport, JsonParser parser, JsonNode node) throws IOException {
                baseReport.name = parser.getValueAsString();

                if (baseReport.name != null) {
                    baseReport.name = baseReport.name.intern();
                }
            }

            @Override
            public void read(BaseReport baseReport, Parcel parcel) {
                baseReport.name = parcel.readString();

                if (baseReport.name != null) {
                    baseReport.name = baseReport.name.intern();
                }
            }

            @Override
            public void write(BaseReport baseReport, Parcel parcel) {
                parcel.writeString(baseReport.name);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.report.BaseReport.name";
            }
        });

        // Same pattern as appLog, applied to subject.
        map.put("subject", new JacksonJsoner.FieldInfo<BaseReport, String>() {
            @Override
            public void read(BaseReport baseReport, JsonParser parser, JsonNode node) throws IOException {
                baseReport.subject = parser.getValueAsString();

                if (baseReport.subject != null) {
                    baseReport.subject = baseReport.subject.intern();
                }
            }

            @Override
            public void read(BaseReport baseReport, Parcel parcel) {
                baseReport.subject = parcel.readString();

                if (baseReport.subject != null) {
                    baseReport.subject = baseReport.subject.intern();
                }
            }

            @Override
            public void write(BaseReport baseReport, Parcel parcel) {
                parcel.writeString(baseReport.subject);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.report.BaseReport.subject";
            }
        });

        // Same pattern as appLog, applied to uid.
        map.put("uid", new JacksonJsoner.FieldInfo<BaseReport, String>() {
            @Override
            public void read(BaseReport baseReport, JsonParser parser, JsonNode node) throws IOException {
                baseReport.uid = parser.getValueAsString();

                if (baseReport.uid != null) {
                    baseReport.uid = baseReport.uid.intern();
                }
            }

            @Override
            public void read(BaseReport baseReport, Parcel parcel) {
                baseReport.uid = parcel.readString();

                if (baseReport.uid != null) {
                    baseReport.uid = baseReport.uid.intern();
                }
            }

            @Override
            public void write(BaseReport baseReport, Parcel parcel) {
                parcel.writeString(baseReport.uid);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.report.BaseReport.uid";
            }
        });

        // Flag handler using the same 1-or-0 byte as isCancelled.
        map.put("waitForApprove", new JacksonJsoner.FieldInfoBoolean<BaseReport>() {
            @Override
            public void read(BaseReport baseReport, JsonParser parser, JsonNode node) throws IOException {
                baseReport.waitForApprove = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(BaseReport baseReport, Parcel parcel) {
                baseReport.waitForApprove = parcel.readByte() == 1;
            }

            @Override
            public void write(BaseReport baseReport, Parcel parcel) {
                parcel.writeByte(baseReport.waitForApprove ? (byte) 1 : 0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.report.BaseReport.waitForApprove";
            }
        });

        // The last registration, also a flag. A new field needs its own put here with all four
        // methods, or reads and writes skip it.
        map.put("writeToDatabase", new JacksonJsoner.FieldInfoBoolean<BaseReport>() {
            @Override
            public void read(BaseReport baseReport, JsonParser parser, JsonNode node) throws IOException {
                baseReport.writeToDatabase = JacksonJsoner.tryParseBoolean(parser);
            }

            @Override
            public void read(BaseReport baseReport, Parcel parcel) {
                baseReport.writeToDatabase = parcel.readByte() == 1;
            }

            @Override
            public void write(BaseReport baseReport, Parcel parcel) {
                parcel.writeByte(baseReport.writeToDatabase ? (byte) 1 : 0);
            }

            @Override
            public String getName() {
                return "ru.valvonex.models.report.BaseReport.writeToDatabase";
            }
        });

    }
}
