package md.idc.iptv.ui.global.login;

import android.content.Context;

import androidx.lifecycle.e0_2;

import md.idc.iptv.ui.view.AppActivity;

import r8.b_2;

public abstract class Hilt_LoginActivity extends AppActivity implements b_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only subclasses in this package can extend it. Injection waits until a
   * context is available rather than running here.
   */
  Hilt_LoginActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new b.b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * The volatile field lets callers skip the lock once the manager is set. The lock ensures only
   * one manager is ever created.
   */
  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public b_2 componentManagerOwner() {
    return componentManager();
  }

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public e0_2.b_2 getDefaultViewModelProviderFactory() {
    return p8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The injected flag makes this a one-time step even if it is called again. The cast requires the
   * object passed in to be a LoginActivity.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((LoginActivity_GeneratedInjector) generatedComponent()).injectLoginActivity((LoginActivity) r8.d_2.a(this));
    }
  }
}
