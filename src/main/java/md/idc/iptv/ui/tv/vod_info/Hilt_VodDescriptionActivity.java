/*
 * Wires Hilt injection into VodDescriptionActivity. The constructor registers a context-available
 * listener that calls inject, so dependencies arrive as soon as the activity gets its context.
 * inject fetches the activity component through componentManager, which builds it lazily and once,
 * casts it to VodDescriptionActivity_GeneratedInjector and hands this activity to it. The default
 * ViewModel factory is also routed through Hilt.
 */
package md.idc.iptv.ui.tv.vod_info;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import md.idc.iptv.ui.view.AppActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_VodDescriptionActivity extends AppActivity implements GeneratedComponentManager {
    /**
     * Volatile so that a thread which sees this field non-null in componentManager also sees the
     * fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    Hilt_VodDescriptionActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VodDescriptionActivity.this.inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // The second null check inside the lock stops two racing threads from each creating a
        // manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag turns repeat calls into no-ops, so the activity is injected at most once.
        if (!this.injected) {
            this.injected = true;
            ((VodDescriptionActivity_GeneratedInjector) this.generatedComponent()).injectVodDescriptionActivity(dagger.hilt.internal.UnsafeCasts.<VodDescriptionActivity>unsafeCast(this));
        }
    }
}
