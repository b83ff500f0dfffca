package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's base binding (databinding-runtime is not served by the
 * registry). The app has no data-binding layouts, so no class extends it; mappers return null.
 */
public abstract class ViewDataBinding {
}
