package md.idc.iptv.ui.tv.vod_info;

import android.content.Context;

import androidx.lifecycle.e0_2;

import md.idc.iptv.ui.view.AppActivity;

import r8.b_2;

/**
 * Base for VodSeriesActivity. Fields are injected from the context-available callback, so they
 * stay unset during construction.
 */
public abstract class Hilt_VodSeriesActivity extends AppActivity implements b_2 {
    /**
     * Volatile lets the unlocked null check safely observe a manager published by another thread.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    Hilt_VodSeriesActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new b.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VodSeriesActivity.this.inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again inside the lock so that concurrent callers never create two
                // managers.
                if (componentManager == null) {
                    componentManager = this.createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public b_2 componentManager_2() {
        return this.componentManager();
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public e0_2.b_2 getDefaultViewModelProviderFactory() {
        return p8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag is set before injecting, so any later callback skips injection.
        if (!this.injected) {
            this.injected = true;
            ((VodSeriesActivity_GeneratedInjector) this.generatedComponent()).injectVodSeriesActivity((VodSeriesActivity) r8.d_2.a(this));
        }
    }
}
