package ru.valvonex.mapping;

import ru.valvonex.mapping.value.CustomCopieable;

/** Deep copies through the binary form; a CustomCopieable copy then gets copy(source). */
public final class Copier {
    private Copier() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T copy(T source) {
        if (source == null) {
            return null;
        }
        final Parcel parcel = new Parcel(Serializer.toBytes(source, Object.class));
        final T copy = (T) Serializer.read(parcel, Object.class);
        if (copy instanceof CustomCopieable) {
            ((CustomCopieable<T>) copy).copy(source);
        }
        return copy;
    }
}
