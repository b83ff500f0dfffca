package reflect;

import java.util.List;
import java.util.Map;

/**
 * Invocable member: call takes positional arguments, while callBy takes a map of arguments.
 */
public interface Callable2 extends Annotated {

    Object call(Object... args);
    List getParameters();
    Type2 getReturnType();
    List getTypeParameters();
    Object callBy(Map args);
    Visibility getVisibility();
    boolean isFinal();
    boolean isOpen();
    boolean isAbstract();
}
