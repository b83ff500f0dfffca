/*
 * An immutable subtitle track descriptor; toString returns its description.
 */
package ru.valvonex.sdk;

/** A subtitles track; NONE stands for "no subtitles". */
public class IviPlayerTimedText {
    /**
     * It has no language, so NONE shows as "-". equals is not overridden, so tests compare against
     * it by reference.
     */
    public static final IviPlayerTimedText NONE = new IviPlayerTimedText(null, null, "-");

    public final String LangCode;
    public final String Lang;
    public final String Description;

    public IviPlayerTimedText(String langCode, String lang, String description) {
        LangCode = langCode;
        Lang = lang;
        Description = description;
    }

    @Override
    public String toString() {
        return Description;
    }
}
