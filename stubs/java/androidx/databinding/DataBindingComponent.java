package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's component interface (databinding-runtime is not served
 * by the registry). The app declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
