package ru.valvonex.processor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model field for mapping. The ObjectMaps of this package were generated from it; Jsoner
 * and FieldsParameterBuilder read it at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Value {
    /** The JSON key; empty means the field name. */
    String jsonKey() default "";

    boolean fieldIsEnum() default false;

    boolean serverField() default false;

    boolean uniqueField() default false;

    boolean skipReadWrite() default false;

    boolean containsValues() default false;

    Class<?>[] alternatives() default {EMPTY_CLASS.class};

    /** Placeholder of {@link #alternatives()} when none are given. */
    class EMPTY_CLASS {
    }
}
