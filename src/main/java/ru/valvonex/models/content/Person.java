/*
 * Carries the data of one person: id, name, biography, portrait and a list of videos. Each field
 * is bound to the JSON key named by a constant. Two avatar getters read the portrait path, and the
 * sized one builds on the plain one.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Person -  Данные о Актере / режиссере
 */
@SuppressWarnings("UnusedDeclaration")
public final class Person extends BaseValue {
    /**
     * These keys must match the JSON field names exactly; renaming a Java field does not change
     * its key.
     */
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String ENG_TITLE = "eng_title";
    private static final String BIO = "bio";
    private static final String PORTRAIT = "portrait";

    /**
     * Id актера.
     */
    @Value(jsonKey = ID)
    public int id = 0;
    /**
     * Имя.
     */
    @Value(jsonKey = NAME)
    public String name = null;

    @Value(jsonKey = ENG_TITLE)
    public String eng_title = null;
    /**
     * Биография.
     */
    @Value(jsonKey = BIO)
    public String bio = null;
    /**
     * Портрет.
     */
    @Value(jsonKey = PORTRAIT)
    public Portrait portrait = null;

    @Value()
    public String[] videos;

    /**
     * @return url аватарки персоны
     */
    public String getAvatar() {
        // Returns null both when there is no portrait and when its path is empty, so callers need
        // only one null check.
        return (portrait != null && !TextUtils.isEmpty(portrait.path)) ? portrait.path : null;
    }

    /**
     * @return url аватарки персоны, переконвертированной в формат @c
     */
    public String getAvatar(String size) {
        // The size string is appended straight onto the path with no separator, e.g. path "p/1"
        // and size "_200" give "p/1_200"; a missing path still yields null.
        String path = getAvatar();
        return (path != null) ? path + size : null;
    }
}
