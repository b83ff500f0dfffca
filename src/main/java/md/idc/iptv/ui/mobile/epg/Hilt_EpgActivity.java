/*
 * Base class for EpgActivity that hooks Hilt injection into the activity lifecycle. The
 * constructor registers a listener for when a context becomes available. When it fires, inject()
 * takes the component from the lazily built ActivityComponentManager, casts it to
 * EpgActivity_GeneratedInjector and injects the activity once. The default view model factory is
 * wrapped so Hilt view models come from the graph and others go to the default factory.
 */
package md.idc.iptv.ui.mobile.epg;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import md.idc.iptv.ui.view.AppActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EpgActivity extends AppActivity implements GeneratedComponentManager {
  /**
   * Stays null until componentManager() runs; volatile so the double-checked lock reads a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject() a no-op after its first run, however many times it is called.
   */
  private boolean injected = false;

  Hilt_EpgActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The listener fires during super.onCreate, once a context exists, so injected fields are
    // ready before subclass code in onCreate continues.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // The outer check avoids locking once the manager is set. The inner check prevents a second
    // creation when two threads race past the first check.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public GeneratedComponentManager getGeneratedComponentManager() {
    return componentManager();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
          this,super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The flag is set before the injection call, so a re-entrant inject() returns at once.
    if (!injected) {
      injected = true;
      ((EpgActivity_GeneratedInjector) generatedComponent()).injectEpgActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
