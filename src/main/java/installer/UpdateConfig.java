package installer;

/**
 * Build flag of the in-app update (what a BuildConfig field would hold): whether this build may
 * install newer versions of itself. JS reads it through InstallModule.isUpdatable.
 */
public final class UpdateConfig {
    public static final boolean UPDATABLE = true;

    private UpdateConfig() {
    }
}
