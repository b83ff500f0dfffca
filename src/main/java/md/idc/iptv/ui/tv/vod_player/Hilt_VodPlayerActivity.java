package md.idc.iptv.ui.tv.vod_player;

import android.content.Context;

import androidx.lifecycle.e0_2;

import md.idc.iptv.ui.view.AppActivity;

import r8.b_2;

/**
 * Base for VodPlayerActivity. Injection happens in the context-available callback, so injected
 * fields are unset until then.
 */
public abstract class Hilt_VodPlayerActivity extends AppActivity implements b_2 {
    /**
     * Volatile so that the first, unlocked null check sees a completely constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    Hilt_VodPlayerActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new b.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VodPlayerActivity.this.inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The repeat check under the lock keeps createComponentManager to a single call.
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
        // The guard flag means that only the first callback performs injection.
        if (!this.injected) {
            this.injected = true;
            ((VodPlayerActivity_GeneratedInjector) this.generatedComponent()).injectVodPlayerActivity((VodPlayerActivity) r8.d_2.a(this));
        }
    }
}
