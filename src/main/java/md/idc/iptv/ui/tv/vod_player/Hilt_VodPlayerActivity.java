/*
 * Adds Hilt injection to VodPlayerActivity. Its constructor hooks up an OnContextAvailableListener
 * whose callback runs inject, so injection waits until the activity has a context. inject casts
 * the lazily created activity component, taken from componentManager, to
 * VodPlayerActivity_GeneratedInjector and injects this activity, guarded by the injected flag. The
 * default ViewModel factory is wrapped by Hilt's activity factory.
 */
package md.idc.iptv.ui.tv.vod_player;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import md.idc.iptv.ui.view.AppActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_VodPlayerActivity extends AppActivity implements GeneratedComponentManager {
    /**
     * Volatile so the lock-free first read in componentManager never sees a partly built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    Hilt_VodPlayerActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VodPlayerActivity.this.inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            // Locks only when the manager is missing; the inner check keeps two threads from each
            // creating one.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = this.createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Returns the same manager as componentManager, typed as the interface.
     */
    public GeneratedComponentManager componentManager_2() {
        return this.componentManager();
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((VodPlayerActivity_GeneratedInjector) this.generatedComponent()).injectVodPlayerActivity(dagger.hilt.internal.UnsafeCasts.<VodPlayerActivity>unsafeCast(this));
        }
    }
}
