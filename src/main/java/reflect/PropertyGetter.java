package reflect;

import functions.NullaryFunction;

/**
 * A getter takes no arguments, so it extends NullaryFunction and get reads the value.
 */
public interface PropertyGetter extends PropertyBase, NullaryFunction {
    Object get();
}
