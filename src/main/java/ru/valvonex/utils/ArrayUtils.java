package ru.valvonex.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ArrayUtils {
    public static final int[] EMPTY_INT_ARRAY = new int[0];

    private ArrayUtils() {
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    /** The collection's items as a sorted array (natural order). */
    public static <T extends Comparable<? super T>> T[] toArrayAndSort(java.util.Collection<T> collection, Class<T> cls) {
        @SuppressWarnings("unchecked") final T[] array = collection.toArray((T[]) java.lang.reflect.Array.newInstance(cls, collection.size()));
        java.util.Arrays.sort(array);
        return array;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    /** The first index of value in array, or -1. */
    public static int indexOf(int[] array, int value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == value) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The first index of value in array (by equals), or -1. */
    public static <T> int indexOf(T[] array, T value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (value == null ? array[i] == null : value.equals(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** a then b; a null part counts as empty. */
    public static <T> T[] concat(T[] a, T[] b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        final T[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /** A new ArrayList of the elements (empty for null). */
    public static <T> List<T> asModifiableList(T[] array) {
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Collection<T> collection, Class<T> cls) {
        return collection.toArray((T[]) Array.newInstance(cls, collection.size()));
    }
}
