package md.idc.iptv.ui.tv.channels;

import android.content.Context;

import androidx.appcompat.app.d_2;
import androidx.lifecycle.ViewModelProvider;

import r9.b_2;

public abstract class Hilt_ChannelsActivity extends d_2 implements b_2 {
  /**
   * Volatile so the double-checked read in componentManager() sees a fully constructed instance.
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so injection runs at most once per activity instance.
   */
  private boolean injected = false;

  /**
   * Creates a Hilt Activity, see {@link Hilt_ChannelsActivity}.
   */
  Hilt_ChannelsActivity() {
    super();
    // Injection waits until a context is available; the constructor only registers the listener.
    _initHiltInternal();
  }

  /**
   * Creates a Hilt Activity, see {@link Hilt_ChannelsActivity}.
   */
  Hilt_ChannelsActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
    // Lazily creates the component manager with double-checked locking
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

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new b.b_2() {
          @Override
          public void onContextAvailable(Context context) {
            Hilt_ChannelsActivity.this.inject();
          }
        });
  }

  /**
   * Overridable; componentManager() calls it at most once, under the lock.
   */
  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a re-entrant call during injection returns without injecting
      // again.
      injected = true;
      ((ChannelsActivity_GeneratedInjector) generatedComponent())
          .injectChannelsActivity((ChannelsActivity) r9.d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return p9.a_2.a(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}
