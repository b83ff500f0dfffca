/*
 * Ranks formats by their place in the constructor's list, for membership checks and sorting.
 */
package ru.valvonex.player.adapter.factory;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;

/** The formats a filter accepts, in order of preference (the first is preferred). */
public class ContentFormatPriority {
    private final List<Class<? extends ContentFormat>> mOrder;

    @SafeVarargs
    public ContentFormatPriority(Class<? extends ContentFormat>... order) {
        mOrder = Arrays.asList(order);
    }

    public boolean contains(Class<? extends ContentFormat> formatClass) {
        return mOrder.contains(formatClass);
    }

    public Comparator<ContentFormatBased> getComparator() {
        // Lower list index sorts first; an item with no format gets Integer.MAX_VALUE and sorts
        // after every listed format.
        return (a, b) -> Integer.compare(indexOf(a), indexOf(b));
    }

    private int indexOf(ContentFormatBased formatBased) {
        final ContentFormat format = formatBased.getContentFormat();
        // Matching is on the exact class, so a subclass of a listed format does not match it.
        return format == null ? Integer.MAX_VALUE : mOrder.indexOf(format.getClass());
    }
}
