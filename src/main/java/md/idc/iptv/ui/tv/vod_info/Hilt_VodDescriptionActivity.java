package md.idc.iptv.ui.tv.vod_info;

import android.content.Context;

import androidx.lifecycle.e0_2;

import md.idc.iptv.ui.view.AppActivity;

import r8.b_2;

/**
 * Base for VodDescriptionActivity. Members are injected once, when the activity's context becomes
 * available, and not in the constructor.
 */
public abstract class Hilt_VodDescriptionActivity extends AppActivity implements b_2 {
    /**
     * Volatile so that a thread skipping the lock still sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    Hilt_VodDescriptionActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new b.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VodDescriptionActivity.this.inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.a_2 componentManager() {
        if (componentManager == null) {
            // The second null check under the lock makes createComponentManager run at most once
            // per activity.
            synchronized (componentManagerLock) {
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
        // This flag makes repeated context callbacks inject only once.
        if (!this.injected) {
            this.injected = true;
            ((VodDescriptionActivity_GeneratedInjector) this.generatedComponent()).injectVodDescriptionActivity((VodDescriptionActivity) r8.d_2.a(this));
        }
    }
}
