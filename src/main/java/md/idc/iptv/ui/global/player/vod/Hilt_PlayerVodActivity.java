/*
 * Base class for PlayerVodActivity, built on PlayerActivity, that adds Hilt field injection and a
 * Hilt-aware ViewModel factory. The constructor registers a listener that injects once the context
 * becomes available. Injection reaches the activity component through the lazily built manager and
 * casts it to PlayerVodActivity_GeneratedInjector.
 */
package md.idc.iptv.ui.global.player.vod;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import md.idc.iptv.ui.global.player.PlayerActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PlayerVodActivity extends PlayerActivity implements GeneratedComponentManager {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_PlayerVodActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      // Synchronizes only on the first access, and the repeated null check inside keeps creation
      // to a single manager.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager componentManagerOwner() {
    return componentManager();
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so injected dependencies reach this activity's ViewModels.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Guards against injecting twice when the context-available callback runs more than once.
    if (!injected) {
      injected = true;
      ((PlayerVodActivity_GeneratedInjector) generatedComponent()).injectPlayerVodActivity(dagger.hilt.internal.UnsafeCasts.<PlayerVodActivity>unsafeCast(this));
    }
  }
}
