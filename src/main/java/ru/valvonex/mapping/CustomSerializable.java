package ru.valvonex.mapping;

import java.io.IOException;

/** A model with its own serialized values, kept after its mapped fields. */
public interface CustomSerializable {
    void read(SerializableReader reader) throws IOException;

    void write(SerializableWriter writer);
}
