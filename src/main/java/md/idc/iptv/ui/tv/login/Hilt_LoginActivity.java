package md.idc.iptv.ui.tv.login;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.a_2;

import md.idc.iptv.ui.AppActivity;

import r9.b_2;

/**
 * Base for LoginActivity. Each activity gets at most one component manager, created on first use,
 * and member injection runs at most once.
 */
public abstract class Hilt_LoginActivity extends AppActivity implements b_2 {
  private volatile a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public final a_2 componentManager() {
    // Double-checked locking. The volatile read skips the lock once the field is set. The second
    // check under the lock stops two threads from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public b_2 componentManager_2() {
    return componentManager();
  }

  /**
   * Creates a new component manager instance.
   */
  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  Hilt_LoginActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so injection runs as soon as a context is available, before
    // subclass code reads injected members.
    addOnContextAvailableListener(new b.b_2() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_LoginActivity.this.inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return p9.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Inject the Hilt members into the Activity.
   */
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so repeat calls do nothing. A call after a failed
      // injection does nothing either.
      injected = true;
      LoginActivity_GeneratedInjector injector = 
          ((LoginActivity_GeneratedInjector) generatedComponent());
      LoginActivity activity = (LoginActivity) r9.d_2.a(this);
      injector.injectLoginActivity(activity);
    }
  }
}
