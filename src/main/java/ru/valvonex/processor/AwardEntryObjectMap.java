/*
 * Maps the single title string of an AwardEntry between JSON and a Parcel through one handler that
 * fill registers under "title". Both read paths intern a non-null title, so equal titles read from
 * either source share one String instance.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.content.AwardEntry;

public final class AwardEntryObjectMap extends JacksonJsoner.ObjectMap<String, JacksonJsoner.IFieldInfo> {
    public int getCurrentVersion() {
        return 1195259493;
    }

    public <T> T create(Class<T> clazz) {
        return (T) new AwardEntry();
    }

    public <T> T[] createArray(int size) {
        return (T[]) new AwardEntry[size];
    }

    public void fill(Map map) {
        map.put("title", new JacksonJsoner.FieldInfo<AwardEntry, String>() {
            public void read(AwardEntry input, JsonParser jp, JsonNode object) throws IOException {
                input.title = jp.getValueAsString();
                // Interning is skipped for null because calling intern on a null reference would
                // throw NullPointerException. When the parser yields null, title stays null.
                if (input.title != null) {
                    input.title = input.title.intern();
                }
            }

            public void read(AwardEntry input, Parcel in) {
                input.title = in.readString();
                if (input.title != null) {
                    input.title = input.title.intern();
                }
            }

            public void write(AwardEntry output, Parcel out) {
                out.writeString(output.title);
            }

            public String getName() {
                return "ru.valvonex.models.content.AwardEntry.title";
            }
        });
    }
}
