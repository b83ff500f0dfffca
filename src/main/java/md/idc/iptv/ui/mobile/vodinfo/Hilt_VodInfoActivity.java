package md.idc.iptv.ui.mobile.vodinfo;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import md.idc.iptv.ui.view.AppActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects VodInfoActivity once, from the context-available callback registered at construction.
 */
public abstract class Hilt_VodInfoActivity extends AppActivity implements GeneratedComponentManager {

    /**
     * volatile so the double-checked lock in componentManager() publishes a fully built manager to
     * other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Creates a new {@code Hilt_VodInfoActivity} instance.
     */
    Hilt_VodInfoActivity() {
        // Registered in the constructor so the callback is in place before any context becomes
        // available.
        _initHiltInternal();
    }
    private void _initHiltInternal() {

        // Injects as soon as a context is available.
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {

                inject();
            }
        });
    }

    /**
     * Returns the {@link ActivityComponentManager} holding the instance of the Hilt component this
     * activity uses for injection.
     *
     * @return the {@link ActivityComponentManager} holding the instance of the Hilt component.
     */
    public final ActivityComponentManager componentManager() {
        // The unlocked check skips synchronization once the manager exists. The second check stops
        // two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the {@link ActivityComponentManager} used to hold the Hilt component this activity uses
     * for injection.
     * <p>
     * Override this if you need custom logic to resolve the hierarchy of your component.
     *
     * @return the created {@link ActivityComponentManager}
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt-bound view models such as VodInfoViewModel can be
        // created here.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects members into this activity, only once.
     */
    protected void inject() {
        if (!injected) {
            // Set before injecting, so a repeated callback or nested call does not inject twice.
            injected = true;
            ((VodInfoActivity_GeneratedInjector) generatedComponent()).injectVodInfoActivity(UnsafeCasts.<VodInfoActivity>unsafeCast(this));
        }
    }
}
