package reflect;

import functions.BinaryFunction;

public interface Property extends PropertyBase, BinaryFunction {
    Object setValue(Object instance, Object value);
    Property.Accessor getAccessor();

    /**
     * The accessor is both a Function and a BinaryFunction, so it takes two arguments.
     */
    public interface Accessor extends Function, BinaryFunction {
    }

}
