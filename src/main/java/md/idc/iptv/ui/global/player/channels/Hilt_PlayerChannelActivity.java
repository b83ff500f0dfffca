package md.idc.iptv.ui.global.player.channels;

import android.content.Context;

import androidx.lifecycle.e0_2;

import md.idc.iptv.ui.global.player.PlayerActivity;

import r8.b_2;

public abstract class Hilt_PlayerChannelActivity extends PlayerActivity implements b_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only subclasses in this package can extend it. Injection is deferred to
   * the context-available callback instead of the constructor.
   */
  Hilt_PlayerChannelActivity() {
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
   * The volatile read avoids locking after the first call. The second null check inside the lock
   * stops two threads from each creating a manager.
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
   * The injected flag keeps injection to a single run. The cast requires the object passed in to
   * be a PlayerChannelActivity.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PlayerChannelActivity_GeneratedInjector) generatedComponent()).injectPlayerChannelActivity((PlayerChannelActivity) r8.d_2.a(this));
    }
  }
}
