/*
 * Registers a launcher for the install-settings contract when its lifecycle owner is created, and
 * forwards each result to the callback MainActivity currently holds. launch depends on onCreate
 * having run first; before that the launcher is null.
 */
package md.idc.iptv;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import installer.InstallSettingsContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InstallerLifecycleObserver implements DefaultLifecycleObserver {
    private final ActivityResultRegistry registry;
    private final MainActivity activity;
    /**
     * Null until onCreate registers it.
     */
    public ActivityResultLauncher launcher;

    public InstallerLifecycleObserver(ActivityResultRegistry registry, MainActivity activity) {
        this.registry = registry;
        this.activity = activity;
    }

    // Runs the callback the activity is waiting on, if any, when the settings screen returns.
    private static final void onInstallResult(InstallerLifecycleObserver observer, Unit result) {
        // A null dispatcher means no request is waiting, so the result is dropped.
        Function0<Unit> dispatcher = observer.activity.getDispatcher();
        if (dispatcher != null) {
            dispatcher.invoke();
        }
    }

    public final ActivityResultLauncher getLauncher() {
        return this.launcher;
    }

    public final void launch() {
        this.getLauncher().launch(Unit.INSTANCE);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Registration happens in onCreate because registering with a LifecycleOwner once it is
        // STARTED throws. A fixed key means one launcher per registry.
        this.setLauncher(this.registry.register("key", owner, new InstallSettingsContract(),
                result -> onInstallResult(this, result)));
    }

    public final void setLauncher(ActivityResultLauncher launcher) {
        this.launcher = launcher;
    }
}
