package md.idc.iptv.ui.mobile.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import p9.a_2;

import r9.b_2;
import r9.d_2;

public abstract class Hilt_LoginActivity extends AppCompatActivity
    implements b_2 {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected;

  Hilt_LoginActivity() {
    super();
    _initHiltInternal();
  }

  Hilt_LoginActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  /**
   * Injection waits until the activity has a Context. The listener then calls inject(), so fields
   * are not set during construction.
   */
  private void _initHiltInternal() {
    injected = false;
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The volatile field and the lock ensure only one
    // ActivityComponentManager is created when threads race.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default ViewModel factory.
    return a_2.a(this,
        super.getDefaultViewModelProviderFactory());
  }

  /**
   * The injected flag makes a second call a no-op, so fields are injected at most once per
   * instance.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((LoginActivity_GeneratedInjector) generatedComponent()).injectLoginActivity(
          (LoginActivity) d_2.a(this));
    }
  }
}
