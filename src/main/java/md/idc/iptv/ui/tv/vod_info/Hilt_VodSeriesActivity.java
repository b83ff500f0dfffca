/*
 * Performs Hilt injection for VodSeriesActivity. The constructor adds a listener that calls inject
 * when the activity's context becomes available. inject then asks componentManager for the
 * activity component, created lazily and only once, and passes this activity to its
 * VodSeriesActivity_GeneratedInjector. The injected flag keeps that from happening twice, and
 * getDefaultViewModelProviderFactory lets Hilt build this activity's ViewModels.
 */
package md.idc.iptv.ui.tv.vod_info;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import md.idc.iptv.ui.view.AppActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_VodSeriesActivity extends AppActivity implements GeneratedComponentManager {
    /**
     * Volatile, which the double-checked locking in componentManager relies on for visibility
     * between threads.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    Hilt_VodSeriesActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VodSeriesActivity.this.inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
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

    /**
     * Called only while the field is still null, from inside the lock; a subclass may override it
     * to supply another manager.
     */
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
            // Set before the injector call, so a second call from the listener returns
            // immediately.
            this.injected = true;
            ((VodSeriesActivity_GeneratedInjector) this.generatedComponent()).injectVodSeriesActivity(dagger.hilt.internal.UnsafeCasts.<VodSeriesActivity>unsafeCast(this));
        }
    }
}
