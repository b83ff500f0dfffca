package ru.valvonex.mapping.value;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Token to constant tables of enums; filled by the generated EnumTokensMapFiller. A TokenizedEnum
 * is known by getToken(), any other enum by name() in upper or lower case.
 */
public abstract class EnumTokensMap {
    private final Map<Class<?>, Map<String, Enum<?>>> mTokens = new HashMap<>();

    public abstract void fill();

    protected void addEnumTokens(Class<? extends Enum> cls) {
        if (!mTokens.containsKey(cls)) {
            final Map<String, Enum<?>> tokens = new HashMap<>();
            for (Enum<?> e : cls.getEnumConstants()) {
                if (e instanceof TokenizedEnum) {
                    tokens.put(((TokenizedEnum<?>) e).getToken(), e);
                } else {
                    tokens.put(e.name(), e);
                    tokens.put(e.name().toLowerCase(Locale.US), e);
                }
            }
            mTokens.put(cls, tokens);
        }
    }

    /** The constant of cls for token; an unknown token gives the enum's default (or null). */
    @SuppressWarnings("unchecked")
    public synchronized <E extends Enum<E>> E get(Class<E> cls, String token) {
        addEnumTokens(cls);
        final E e = (E) mTokens.get(cls).get(token);
        if (e == null && token != null) {
            final E[] all = cls.getEnumConstants();
            if (all.length > 0 && all[0] instanceof TokenizedEnum) {
                return (E) ((TokenizedEnum<?>) all[0]).getDefault();
            }
        }
        return e;
    }
}
