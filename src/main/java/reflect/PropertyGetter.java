package reflect;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * A getter takes no arguments, so it extends Function0 and get reads the value.
 */
public interface PropertyGetter extends KProperty, Function0 {
    Object get();
}
