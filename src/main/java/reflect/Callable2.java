/*
 * Describes a callable Kotlin element: invoking it by position or by parameter map, plus its
 * parameters, return type, visibility and modifiers.
 */
package reflect;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KType;

public interface Callable2 extends KAnnotatedElement {

    Object call(Object... args);
    List getParameters();
    KType getReturnType();
    List getTypeParameters();
    Object callBy(Map args);
    Visibility getVisibility();
    boolean isFinal();
    boolean isOpen();
    boolean isAbstract();
}
