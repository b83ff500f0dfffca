/*
 * Extends Callable2 with Kotlin function modifier flags such as suspend, inline and operator.
 */
package reflect;

import kotlin.jvm.internal.FunctionBase;

public interface Function extends Callable2, FunctionBase {
    boolean isSuspend();
    boolean isInline();
    boolean isExternal();
    boolean isOperator();
    boolean isInfix();
}
