/*
 * Hooks a LoginActivity into a Hilt activity component. The constructor registers a context
 * listener that calls inject(), which lazily builds the component manager, takes its component and
 * passes the activity to LoginActivity_GeneratedInjector once. The same component also backs the
 * ViewModel factory override.
 */
package md.idc.iptv.ui.tv.login;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import md.idc.iptv.ui.AppActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_LoginActivity extends AppActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a manager set inside the lock is seen fully built by threads that read it without
   * taking the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check, made under the lock, stops two racing threads from each creating a
        // manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager<?> componentManager_2() {
    return componentManager();
  }

  /**
   * Creates a new component manager instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  Hilt_LoginActivity() {
    super();
    // Injection therefore runs when the context becomes available during onCreate, not here in the
    // constructor.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_LoginActivity.this.inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory with Hilt's activity factory, which draws on this activity's
    // component.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Inject the Hilt members into the Activity.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a failed injection is never retried.
      injected = true;
      LoginActivity_GeneratedInjector injector = 
          ((LoginActivity_GeneratedInjector) generatedComponent());
      LoginActivity activity = (LoginActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectLoginActivity(activity);
    }
  }
}
