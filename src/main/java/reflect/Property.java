package reflect;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

public interface Property extends KProperty, Function2 {
    Object setValue(Object instance, Object value);
    Property.Accessor getAccessor();

    /**
     * The accessor is both a Function and a Function2, so it takes two arguments.
     */
    public interface Accessor extends Function, Function2 {
    }

}
