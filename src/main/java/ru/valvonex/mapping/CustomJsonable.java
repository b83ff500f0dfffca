package ru.valvonex.mapping;

import org.json.JSONException;

import java.io.IOException;

/** A model with its own JSON work, run after the mapped fields are read / written. */
public interface CustomJsonable {
    void read(JsonableReader reader) throws IOException;

    void write(JsonableWriter writer) throws JSONException;
}
