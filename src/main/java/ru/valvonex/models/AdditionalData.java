/*
 * Extra video details from JSON: duration, title, watchid and its media files. A new instance
 * starts with duration 0 and null references.
 */
package ru.valvonex.models;

import ru.valvonex.models.files.MediaFile;
import ru.valvonex.processor.Value;

public final class AdditionalData extends BaseValue {
    @Value(jsonKey = "duration")
    public int duration;

    @Value(jsonKey = "files")
    public MediaFile[] files;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "watchid")
    public String watchid;
}
