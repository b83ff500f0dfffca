package md.idc.iptv.ui.global.player.vod;

import android.content.Context;

import androidx.lifecycle.e0_2;

import md.idc.iptv.ui.global.player.PlayerActivity;

import r8.b_2;

public abstract class Hilt_PlayerVodActivity extends PlayerActivity implements b_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only subclasses in this package can extend it. Injection runs once a
   * context is available, not in the constructor.
   */
  Hilt_PlayerVodActivity() {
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
   * The volatile field makes the double-checked locking sound. Only the first caller to take the
   * lock creates the manager.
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
   * The injected flag makes repeat calls do nothing. The cast requires the object passed in to be
   * a PlayerVodActivity.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PlayerVodActivity_GeneratedInjector) generatedComponent()).injectPlayerVodActivity((PlayerVodActivity) r8.d_2.a(this));
    }
  }
}
