/*
 * Extends ContentFile with a description and language fields, narrows getContentFormat to the
 * Subtitles type, and orders subtitle files by description.
 */
package ru.valvonex.models.files;

import androidx.annotation.NonNull;

import ru.valvonex.models.format.Subtitles;
import ru.valvonex.processor.Value;

public final class SubtitlesFile extends ContentFile implements  Comparable<SubtitlesFile> {
    private static final String LANG = "lang";
    private static final String DESCRIPTION = "description";
    private static final String LANG_SHORT_NAME = "lang_short_name";
    @Value(jsonKey = DESCRIPTION) public String description;
    @Value(jsonKey = LANG) public String lang;
    @Value(jsonKey = LANG_SHORT_NAME) public String lang_short_name;

    @Override
    public Subtitles getContentFormat() {
        return Subtitles.fromName(content_format);
    }

    /**
     * Uses the same nulls-last rule as Localization, keyed on description: a null description
     * sorts after every non-null one, and two nulls compare equal.
     */
    @Override
    public int compareTo(@NonNull SubtitlesFile another) {
        if(description == null) {
            return another.description == null ? 0 : 1;
        } else {
            if (another.description == null) return -1;
        }
        return description.compareTo(another.description);
    }
}
