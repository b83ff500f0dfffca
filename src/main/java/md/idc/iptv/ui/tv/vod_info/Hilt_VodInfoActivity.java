/*
 * Supplies Hilt injection for VodInfoActivity. Registering a context-available listener in the
 * constructor makes inject run once the activity has a context. inject obtains the activity
 * component from componentManager, which creates it lazily under a lock, and passes this activity
 * to its VodInfoActivity_GeneratedInjector. ViewModels requested through the default factory go
 * through Hilt's activity factory.
 */
package md.idc.iptv.ui.tv.vod_info;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import md.idc.iptv.ui.view.AppActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_VodInfoActivity extends AppActivity implements GeneratedComponentManager {
    /**
     * Declared volatile so the unlocked read in componentManager sees a fully constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    Hilt_VodInfoActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VodInfoActivity.this.inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock: without this check, two threads that both passed the
                // first check would each build a manager.
                if (componentManager == null) {
                    componentManager = this.createComponentManager();
                }
            }
        }
        return componentManager;
    }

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
        // The superclass factory is passed in as the delegate that Hilt's factory wraps.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((VodInfoActivity_GeneratedInjector) this.generatedComponent()).injectVodInfoActivity(dagger.hilt.internal.UnsafeCasts.<VodInfoActivity>unsafeCast(this));
        }
    }
}
