package reflect;

/**
 * Combines Container and Annotated and declares no members of its own.
 */
public interface Member extends Container, Annotated {
}
