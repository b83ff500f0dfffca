/*
 * Wires ChannelsActivity into dependency injection. Each constructor registers a context-available
 * listener that calls inject(), which obtains the component from a lazily created
 * ActivityComponentManager, casts it to ChannelsActivity_GeneratedInjector and injects this
 * activity at most once. View models are built through DefaultViewModelFactories, which receives
 * the superclass default factory.
 */
package md.idc.iptv.ui.tv.channels;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ChannelsActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so a manager assigned inside the lock is visible to threads that read it in the
   * unsynchronized first check.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Creates a Hilt Activity, see {@link Hilt_ChannelsActivity}.
   */
  Hilt_ChannelsActivity() {
    super();
    _initHiltInternal();
  }

  /**
   * Creates a Hilt Activity, see {@link Hilt_ChannelsActivity}.
   */
  Hilt_ChannelsActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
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

  public GeneratedComponentManager<?> componentManager_2() {
    return componentManager();
  }

  /**
   * Called from both constructors, so injection runs once the activity's context is available
   * rather than inside the constructor.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            Hilt_ChannelsActivity.this.inject();
          }
        });
  }

  /**
   * Protected so a subclass may supply another manager; the double check in componentManager()
   * makes this run at most once.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The flag is set before the cast and the injection, so if either throws, later calls still skip
   * injection.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ChannelsActivity_GeneratedInjector) generatedComponent())
          .injectChannelsActivity((ChannelsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Returns the activity factory from DefaultViewModelFactories, passing in the superclass default
   * factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}
