package md.idc.iptv.ui.tv.vod_info;

import android.content.Context;

import androidx.lifecycle.e0_2;

import md.idc.iptv.ui.view.AppActivity;

import r8.b_2;

/**
 * Base for VodInfoActivity. Injection waits for the context-available callback registered in the
 * constructor, so injected fields are unset before then.
 */
public abstract class Hilt_VodInfoActivity extends AppActivity implements b_2 {
    /**
     * Volatile is required for the unlocked first null check to see a complete manager.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    Hilt_VodInfoActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new b.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VodInfoActivity.this.inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so that only one manager is ever created.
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
        // Later callbacks are ignored once injection has run.
        if (!this.injected) {
            this.injected = true;
            ((VodInfoActivity_GeneratedInjector) this.generatedComponent()).injectVodInfoActivity((VodInfoActivity) r8.d_2.a(this));
        }
    }
}
