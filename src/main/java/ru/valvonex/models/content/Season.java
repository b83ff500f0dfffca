/*
 * Models one season as an array of episodes plus flags for numbered and paid state. Its
 * constructors derive the numbered flag from the id, and its accessors guard against a null array
 * or an out-of-range index. Two seasons are compared by id first and then by the id of their first
 * episode.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class Season extends BaseValue {
    /**
     * id сезона.
     */
    @Value
    public int id = -1;

    /**
     * Видео фрагменты (серии), входящие в состав сезона.
     */
    @Value
    public Video[] episodes;

    /**
     * Признак того что сезон является нумерованным. False если это сезон-пополнение от сериалов телеканала.
     */
    @Value
    public boolean isNumbered;

    @Value
    public boolean isPaid;

    public Season() {
    }

    public Season(int id, Video[] episodes, boolean isPaid) {
        this.id = id;
        this.episodes = episodes;
        // A season counts as numbered only when it gets a real id; an id of -1 makes it
        // unnumbered.
        this.isNumbered = (id != -1);
        this.isPaid = isPaid;
    }

    /**
     * Builds an unnumbered, unpaid season with id -1 from bare episodes.
     */
    public Season(Video[] episodes) {
        id = -1;
        this.episodes = episodes;
        this.isNumbered = false;
        this.isPaid = false;
    }

    /**
     * Возвращает идентификатор первой серии.
     */
    public int getFirstEpisodeId() {
        // Returns -1 when there are no episodes, so index 0 is read only when the array has an
        // element.
        return ArrayUtils.isEmpty(episodes) ? -1 : episodes[0].id;
    }

    /**
     * Returns null instead of throwing for a null array, a negative index or an index past the
     * end.
     */
    public Video getEpisode(int i) {
        if (episodes == null || i < 0 || i >= episodes.length) {
            return null;
        }
        return episodes[i];
    }

    public int getCount() {
        return episodes != null ? episodes.length : 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null || !(o instanceof Season)) {
            return false;
        }
        final Season season = (Season) o;
        if (season.id != id) {
            return false;
        }
        // If either side has no episodes, matching ids are enough for equality. Only when both
        // have episodes are the first episode ids also compared, e.g. ids 5 and 5 with first
        // episodes 100 and 101 are not equal.
        if (ArrayUtils.isEmpty(season.episodes) || ArrayUtils.isEmpty(episodes)) {
            return true;
        }
        return getFirstEpisodeId() == season.getFirstEpisodeId();
    }
}
