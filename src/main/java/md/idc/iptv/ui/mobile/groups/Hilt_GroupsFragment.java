package md.idc.iptv.ui.mobile.groups;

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

/**
 * Injects GroupsFragment once, on its first attach, and keeps its context wrapped for the
 * component.
 */
public abstract class Hilt_GroupsFragment extends Fragment implements GeneratedComponentManager 
{

    // ContextWrapper or null. If null, the fragment has not been attached yet.
    private ContextWrapper componentContext;

    /**
     * volatile so the double-checked lock in componentManager() publishes a fully built manager to
     * other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Keeps a second attach from injecting members again.
     */
    private boolean injected = false;

    /**
     * Default constructor for Hilt_GroupsFragment.
     */
    Hilt_GroupsFragment() 
    {
    }

    /**
     * Constructor for subclasses to call.
     *
     * @param contentLayoutId The layout resource ID used when inflating fragment.
     */
    Hilt_GroupsFragment(int contentLayoutId) 
    {
        super(contentLayoutId);
    }

    private void initializeComponentContext() 
    {
        if (componentContext == null) 
        {
            // Created only once per fragment instance. Later attaches reuse this wrapper, which is
            // why onAttach(Activity) checks the host activity.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(),
                    /*fragment=*/ this);
        }
    }

    /**
     * Returns the {@link FragmentComponentManager} holding the instance of the Hilt component this
     * fragment uses for injection.
     *
     * @return the FragmentComponentManager holding the instance of the Hilt component.
     */
    public final FragmentComponentManager componentManager() 
    {
        // The unlocked check skips synchronization once the manager exists. The second check stops
        // two threads from each creating one.
        if (componentManager == null) 
        {
            synchronized (componentManagerLock) 
            {
                if (componentManager == null) 
                {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the {@link FragmentComponentManager} used to hold the Hilt component this fragment uses
     * for injection.
     * <p>
     * Override this if you need custom logic to resolve the hierarchy of your component.
     *
     * @return the created {@link FragmentComponentManager}
     */
    protected FragmentComponentManager createComponentManager() 
    {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() 
    {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() 
    {
        // While not attached there is no host context to wrap, so callers get null.
        if (super.getContext() == null) 
        {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() 
    {
        // Wraps the default factory so view models bound through the HiltModules classes can be
        // created for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() 
    {
        if (!injected) 
        {
            // Set before injecting, so a nested call does not inject twice. If injection throws,
            // the flag stays set and nothing retries.
            injected = true;
            ((GroupsFragment_GeneratedInjector) generatedComponent()).injectGroupsFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) 
    {
        super.onAttach(activity);
        // A retained fragment must not be attached to a different activity.
        ContextWrapper componentContext = this.componentContext;
        // A first attach, with no wrapper yet, always passes. Later attaches must resolve to the
        // same activity.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) 
    {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) 
    {
        // Inflated views receive a context wrapped around this fragment rather than the bare
        // activity context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
                super.onGetLayoutInflater(savedInstanceState), this));
    }
}
