/*
 * Base class for PlayerChannelActivity, extending PlayerActivity, that adds Hilt field injection
 * and a Hilt-aware ViewModel factory. Injection is triggered from a context-available listener
 * registered in the constructor. It reaches the activity component through the lazily created
 * manager and casts that component to PlayerChannelActivity_GeneratedInjector.
 */
package md.idc.iptv.ui.global.player.channels;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import md.idc.iptv.ui.global.player.PlayerActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PlayerChannelActivity extends PlayerActivity implements GeneratedComponentManager {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_PlayerChannelActivity() {
    super();
    // The listener must be registered here, before the activity gets its context, or inject would
    // never be called.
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
      // The lock is taken only while the field is still null, and the repeated check inside it
      // keeps creation to a single manager.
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
    // Decorates the default factory so this activity's ViewModels can be built with injected
    // dependencies.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Setting the flag before injecting makes later calls return without injecting again.
    if (!injected) {
      injected = true;
      ((PlayerChannelActivity_GeneratedInjector) generatedComponent()).injectPlayerChannelActivity(dagger.hilt.internal.UnsafeCasts.<PlayerChannelActivity>unsafeCast(this));
    }
  }
}
