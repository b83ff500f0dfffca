/*
 * An immutable descriptor of one sound track. toString returns only its title, so a list that
 * renders items with toString shows the title.
 */
package ru.valvonex.sdk;

/** A sound track of the content: its language, title, qualities and forced subtitles. */
public class IviPlayerLocalization {
    public final String LangCode;
    public final String Lang;
    public final String Title;
    /**
     * The array is stored as given, without a copy, so changes made to it later by the caller show
     * through.
     */
    public final IviPlayerQuality[] Qualities;
    public final IviPlayerTimedText ForcedTimedText;

    public IviPlayerLocalization(String langCode, String lang, String title, IviPlayerQuality[] qualities, IviPlayerTimedText forcedTimedText) {
        LangCode = langCode;
        Lang = lang;
        Title = title;
        Qualities = qualities;
        ForcedTimedText = forcedTimedText;
    }

    @Override
    public String toString() {
        return Title;
    }
}
