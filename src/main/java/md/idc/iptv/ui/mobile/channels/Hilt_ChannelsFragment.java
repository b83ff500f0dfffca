/*
 * Base class for ChannelsFragment that injects it through Hilt when it attaches. Both onAttach
 * overloads wrap the host context with FragmentComponentManager and cache the wrapper in
 * componentContext. They then call inject(), which casts the lazily created component to
 * ChannelsFragment_GeneratedInjector and injects the fragment once. getContext() and
 * onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views reach the
 * fragment's component. View models come from the Hilt factory.
 */
package md.idc.iptv.ui.mobile.channels;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

@SuppressWarnings("deprecation")
public abstract class Hilt_ChannelsFragment extends Fragment implements GeneratedComponentManager {
  /**
   * Built once, on the first attach or getContext() call, and kept afterwards, so a fragment
   * instance is tied to the first activity it attaches to.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ChannelsFragment() {
  }

  Hilt_ChannelsFragment(int layoutId) {
    super(layoutId);
  }

  private void initializeComponentContext() {
    // Only the first call wraps; later calls reuse the cached wrapper even if super.getContext()
    // has since changed.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  // Guaranteed to be non-null by initializeComponentContext().
  @SuppressWarnings("UnknownNullness")
  public Context getContext() {
    // While not attached, this returns null as Fragment does rather than wrapping a null or
    // former host context.
    if (super.getContext() == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final FragmentComponentManager componentManager() {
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

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public GeneratedComponentManager getGeneratedComponentManager() {
    return componentManager();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper is read before initializeComponentContext, so the check compares an earlier
    // attach with this one. On the first attach c is null and the check passes. A later attach to
    // a different activity makes checkState fail.
    final ContextWrapper c = componentContext;
    Preconditions.checkState(c == null || FragmentComponentManager.findActivity(c) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // This overload skips the activity check. Because injected is already true after the first
    // call, a second inject() on the same attach does nothing.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Rewrapping the inflater's own context gives views inflated by this fragment a context that
    // resolves to the fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
          this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The flag is set before injecting, so repeated attaches or re-entrant calls inject only once.
    if (!injected) {
      injected = true;
      ((ChannelsFragment_GeneratedInjector) generatedComponent()).injectChannelsFragment(UnsafeCasts.unsafeCast(this));
    }
  }
}
