package ru.valvonex.mapping;

import java.io.IOException;

/** What custom hooks read from both the JSON and the serialized form. */
public interface ValueReader {
    String[] readStringArray(String key) throws IOException;
}
