/*
 * Groups one localization's files with its title, language names and a forced subtitles id, and
 * orders localizations by lang.
 */
package ru.valvonex.models.files;

import androidx.annotation.NonNull;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Localization extends BaseValue implements Comparable<Localization>{
    private static final String FILES              = "files";
    private static final String LOCALIZATION_TITLE = "localization_title";
    private static final String LANG        = "lang";
    private static final String LANG_SHORT_NAME = "lang_short_name";
    private static final String FORCED_SUBS_ID = "forced_subs_id";
    @Value(jsonKey = LOCALIZATION_TITLE) public String localization_title;
    @Value(jsonKey = LANG)  public String lang;
    @Value(jsonKey = LANG_SHORT_NAME) public String lang_short_name;
    @Value(jsonKey = FORCED_SUBS_ID) public int forced_subs_id;
    @Value(jsonKey = FILES) public MediaFile[] files;

    /**
     * Sorts by lang in natural String order and puts null langs after every non-null one; two null
     * langs compare equal. For example, [null, "ru", "en"] sorts to ["en", "ru", null].
     */
    @Override
    public int compareTo(@NonNull Localization another) {
        if(lang == null) {
            return another.lang == null? 0 : 1;
        } else {
            if(another.lang == null) return  -1;
        }
        return lang.compareTo(another.lang);
    }

}
