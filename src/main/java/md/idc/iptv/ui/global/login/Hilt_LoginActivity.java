/*
 * Base class for LoginActivity that runs Hilt field injection and supplies a Hilt-aware ViewModel
 * factory. The constructor registers a listener so that injection runs once the activity's context
 * is available. Injection gets the activity component, which componentManager creates lazily, and
 * casts it to LoginActivity_GeneratedInjector.
 */
package md.idc.iptv.ui.global.login;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import md.idc.iptv.ui.view.AppActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_LoginActivity extends AppActivity implements GeneratedComponentManager {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_LoginActivity() {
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
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check inside the lock stops two threads from each creating a manager.
    if (componentManager == null) {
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
    // Wraps the superclass factory so that ViewModels created for this activity can receive
    // injected constructor arguments.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The flag limits injection to once per instance, even if the context listener fires again.
    if (!injected) {
      injected = true;
      ((LoginActivity_GeneratedInjector) generatedComponent()).injectLoginActivity(dagger.hilt.internal.UnsafeCasts.<LoginActivity>unsafeCast(this));
    }
  }
}
