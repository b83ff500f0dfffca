/*
 * Builds the app's Hilt component tree from one ApplicationContextModule. builder() leads to
 * SingletonCImpl, which lazily creates and caches the database, network stack and three
 * repositories. Its retained builder leads to activity components, which lead to fragment, view
 * and view-model components. Each builder checks its required inputs before it builds. View models
 * are reached from an activity or fragment through a factory factory that pairs a set of view
 * model keys with a ViewModelC builder, whose map turns a key into a provider fed by the
 * singleton's repositories. Every component reaches the same cached singleton objects.
 */
package md.idc.iptv;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import md.idc.iptv.di.AppModule;
import md.idc.iptv.repository.api.ApiServices;
import md.idc.iptv.repository.db.AppDatabase;
import md.idc.iptv.repository.db.channels.ChannelsDao;
import md.idc.iptv.repository.repo.channels.ChannelsRepository;
import md.idc.iptv.repository.repo.channels.ChannelsRepository_Factory;
import md.idc.iptv.repository.repo.user.UserRepository;
import md.idc.iptv.repository.repo.user.UserRepository_Factory;
import md.idc.iptv.repository.repo.vod.VodRepository;
import md.idc.iptv.repository.repo.vod.VodRepository_Factory;
import md.idc.iptv.utils.AppExecutors;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

// Written in the form of Dagger's output for App_HiltComponents (the Hilt compiler is not run over
// this tree, see README): one implementation per component, view models created through their
// *_Factory classes and keyed by their *_HiltModules.KeyModule names.
public final class DaggerApp_HiltComponents_SingletonC {
  /**
   * The constructor is private, so the tree is entered only through builder().
   */
  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * A fresh builder on every call: call applicationContextModule() and then build() to get the
   * root component.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * The one required input; it supplies the application Context to every singleton provider that
     * needs one.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull rejects null here, so a null module fails at this call rather than later at
      // build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public App_HiltComponents.SingletonC build() {
      // If applicationContextModule() was never called, checkBuilderRequirement throws
      // IllegalStateException and no component is built.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builds retained components that share this singleton, so all of them reach the same cached
   * repositories and network objects.
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Each build() makes a new retained component, and with it a new provider for the retained
      // lifecycle.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Builder of the per-activity component; it is created with both parents and needs the activity
   * before build().
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // Without a prior activity() call this throws IllegalStateException.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl);
    }
  }

  /**
   * Fragment components hang off an activity component and reach view models through it.
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // fragment() must have been called first, or this throws IllegalStateException.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(activityCImpl);
    }
  }

  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // view() must have been called first, or this throws IllegalStateException.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl();
    }
  }

  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private View view;

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }
  }

  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    /**
     * The builder carries the singleton so that each ViewModelCImpl it builds wires its factories
     * to the same cached repositories.
     */
    private ViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // Both savedStateHandle() and viewModelLifecycle() must be set; if either is missing,
      // build() throws IllegalStateException.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build() returns a new ViewModelCImpl, which builds its map of factories anew.
      return new ViewModelCImpl(singletonCImpl);
    }
  }

  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // service() must have been called first, or this throws IllegalStateException.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl();
    }
  }

  /**
   * These three components declare nothing beyond their base classes, so their builders need no
   * parent.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
  }

  private static final class ViewCImpl extends App_HiltComponents.ViewC {
  }

  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
  }

  /**
   * Per-fragment component; it keeps its activity component in order to reach view models.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public void injectChannelInfoFragment(md.idc.iptv.ui.mobile.main.channels.ChannelInfoFragment fragment) {
    }

    @Override
    public void injectChannelsFragment(md.idc.iptv.ui.mobile.main.channels.ChannelsFragment fragment) {
    }

    @Override
    public void injectSettingsDetailsFragment(md.idc.iptv.ui.mobile.main.settings.SettingsDetailsFragment fragment) {
    }

    @Override
    public void injectSettingsFragment(md.idc.iptv.ui.mobile.main.settings.SettingsFragment fragment) {
    }

    @Override
    public void injectVodDescriptionFragment(md.idc.iptv.ui.mobile.main.vod.VodDescriptionFragment fragment) {
    }

    @Override
    public void injectVodFragment(md.idc.iptv.ui.mobile.main.vod.VodFragment fragment) {
    }

    @Override
    public void injectVodInfoFragment(md.idc.iptv.ui.mobile.main.vod.VodInfoFragment fragment) {
    }

    @Override
    public void injectVodPlayerFragment(md.idc.iptv.ui.mobile.main.vod.VodPlayerFragment fragment) {
    }

    @Override
    public void injectChannelsFragment(md.idc.iptv.ui.mobile.channels.ChannelsFragment fragment) {
    }

    @Override
    public void injectEpgFragment(md.idc.iptv.ui.mobile.epg.EpgFragment fragment) {
    }

    @Override
    public void injectGroupsFragment(md.idc.iptv.ui.mobile.groups.GroupsFragment fragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegating to the activity gives a fragment the same view model keys and the same kind of
      // component builder as its host activity, so both resolve a given view model the same way.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder();
    }
  }

  /**
   * Per-activity component; of its parents it keeps only the singleton, which its view model
   * builders need.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectLoginActivity(md.idc.iptv.ui.mobile.login.LoginActivity activity) {
    }

    @Override
    public void injectMainActivity(md.idc.iptv.ui.mobile.main.MainActivity activity) {
    }

    @Override
    public void injectChannelsActivity(md.idc.iptv.ui.tv.channels.ChannelsActivity activity) {
    }

    @Override
    public void injectLoginActivity(md.idc.iptv.ui.tv.login.LoginActivity activity) {
    }

    @Override
    public void injectMainActivity(md.idc.iptv.ui.tv.main.MainActivity activity) {
    }

    @Override
    public void injectSettingsActivity(md.idc.iptv.ui.tv.settings.SettingsActivity activity) {
    }

    @Override
    public void injectVodActivity(md.idc.iptv.ui.tv.vod.VodActivity activity) {
    }

    @Override
    public void injectVodDescriptionActivity(md.idc.iptv.ui.tv.vod.VodDescriptionActivity activity) {
    }

    @Override
    public void injectVodInfoActivity(md.idc.iptv.ui.tv.vod.VodInfoActivity activity) {
    }

    @Override
    public void injectVodPlayerActivity(md.idc.iptv.ui.tv.vod.VodPlayerActivity activity) {
    }

    @Override
    public void injectVodSeriesActivity(md.idc.iptv.ui.tv.vod.VodSeriesActivity activity) {
    }

    @Override
    public void injectLoginActivity(md.idc.iptv.ui.global.login.LoginActivity activity) {
    }

    @Override
    public void injectPlayerChannelActivity(md.idc.iptv.ui.global.player.channels.PlayerChannelActivity activity) {
    }

    @Override
    public void injectPlayerVodActivity(md.idc.iptv.ui.global.player.vod.PlayerVodActivity activity) {
    }

    @Override
    public void injectChannelsActivity(md.idc.iptv.ui.mobile.channels.ChannelsActivity activity) {
    }

    @Override
    public void injectEpgActivity(md.idc.iptv.ui.mobile.epg.EpgActivity activity) {
    }

    @Override
    public void injectSettingsActivity(md.idc.iptv.ui.mobile.settings.SettingsActivity activity) {
    }

    @Override
    public void injectVodActivity(md.idc.iptv.ui.mobile.vod.VodActivity activity) {
    }

    @Override
    public void injectVodInfoActivity(md.idc.iptv.ui.mobile.vodinfo.VodInfoActivity activity) {
    }

    @Override
    public void injectVodInfoActivity(md.idc.iptv.ui.tv.vod_info.VodInfoActivity activity) {
    }

    @Override
    public void injectVodDescriptionActivity(md.idc.iptv.ui.tv.vod_info.VodDescriptionActivity activity) {
    }

    @Override
    public void injectVodSeriesActivity(md.idc.iptv.ui.tv.vod_info.VodSeriesActivity activity) {
    }

    @Override
    public void injectVodPlayerActivity(md.idc.iptv.ui.tv.vod_player.VodPlayerActivity activity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call makes a new factory factory. Hilt uses the key set to decide which view model
      // classes it builds itself, and the fresh ViewModelCBuilder to get the map that supplies
      // them.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Every key added here has an entry under the same key in ViewModelCImpl's map, in the same
      // order. A view model added to one list must be added to the other as well, or it will be
      // known but not buildable, or the reverse. Several classes share a simple name across the
      // mobile, tv and global packages, so each key must still differ from the others. The number
      // passed in is only a size hint.
      return SetBuilder.<String>newSetBuilder(27)
          .add(md.idc.iptv.ui.mobile.login.LoginViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.mobile.main.channels.ChannelInfoViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.mobile.main.channels.ChannelsViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.mobile.main.settings.SettingsDetailsViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.mobile.main.settings.SettingsViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.mobile.main.vod.VodInfoViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.mobile.main.vod.VodPlayerViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.mobile.main.vod.VodViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.tv.channels.ChannelsViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.tv.login.LoginViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.tv.main.MainViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.tv.settings.SettingsViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.tv.vod.VodInfoViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.tv.vod.VodPlayerViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.tv.vod.VodViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.global.login.LoginViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.global.player.channels.PlayerChannelViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.global.player.vod.PlayerVodViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.mobile.channels.ChannelsViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.mobile.epg.EpgViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.mobile.groups.GroupsViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.mobile.settings.SettingsViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.mobile.vod.VodViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.mobile.vodinfo.VodInfoViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.tv.vod_info.VodInfoViewModel_HiltModules.KeyModule.provide())
          .add(md.idc.iptv.ui.tv.vod_player.VodPlayerViewModel_HiltModules.KeyModule.provide())
          .build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // The same kind of builder used inside the factory factory, returned fresh on every call.
      return new ViewModelCBuilder(singletonCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments get this activity component as their parent, which is how they reach its view
      // model keys.
      return new FragmentCBuilder(this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder();
    }
  }

  /**
   * Holds one provider per view model key. Each provider is wired to the singleton's cached
   * repository providers, so every view model built through it shares those repositories.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final Map<String, Provider<ViewModel>> viewModels;

    private ViewModelCImpl(SingletonCImpl s) {
      // The raw (Provider) casts turn a Provider of a concrete view model into a
      // Provider<ViewModel>; Java generics are invariant, so the typed factories would not fit the
      // map's value type without them.
      this.viewModels = MapBuilder.<String, Provider<ViewModel>>newMapBuilder(27)
          .put(md.idc.iptv.ui.mobile.login.LoginViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.mobile.login.LoginViewModel_Factory.create(s.userRepositoryProvider))
          .put(md.idc.iptv.ui.mobile.main.channels.ChannelInfoViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.mobile.main.channels.ChannelInfoViewModel_Factory.create(s.channelsRepositoryProvider, s.userRepositoryProvider))
          .put(md.idc.iptv.ui.mobile.main.channels.ChannelsViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.mobile.main.channels.ChannelsViewModel_Factory.create(s.channelsRepositoryProvider))
          .put(md.idc.iptv.ui.mobile.main.settings.SettingsDetailsViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.mobile.main.settings.SettingsDetailsViewModel_Factory.create(s.userRepositoryProvider))
          .put(md.idc.iptv.ui.mobile.main.settings.SettingsViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.mobile.main.settings.SettingsViewModel_Factory.create(s.userRepositoryProvider))
          .put(md.idc.iptv.ui.mobile.main.vod.VodInfoViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.mobile.main.vod.VodInfoViewModel_Factory.create(s.vodRepositoryProvider))
          .put(md.idc.iptv.ui.mobile.main.vod.VodPlayerViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.mobile.main.vod.VodPlayerViewModel_Factory.create(s.vodRepositoryProvider))
          .put(md.idc.iptv.ui.mobile.main.vod.VodViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.mobile.main.vod.VodViewModel_Factory.create(s.vodRepositoryProvider))
          .put(md.idc.iptv.ui.tv.channels.ChannelsViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.tv.channels.ChannelsViewModel_Factory.create(s.channelsRepositoryProvider, s.userRepositoryProvider))
          .put(md.idc.iptv.ui.tv.login.LoginViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.tv.login.LoginViewModel_Factory.create(s.userRepositoryProvider))
          .put(md.idc.iptv.ui.tv.main.MainViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.tv.main.MainViewModel_Factory.create(s.channelsRepositoryProvider))
          .put(md.idc.iptv.ui.tv.settings.SettingsViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.tv.settings.SettingsViewModel_Factory.create(s.userRepositoryProvider))
          .put(md.idc.iptv.ui.tv.vod.VodInfoViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.tv.vod.VodInfoViewModel_Factory.create(s.vodRepositoryProvider))
          .put(md.idc.iptv.ui.tv.vod.VodPlayerViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.tv.vod.VodPlayerViewModel_Factory.create(s.vodRepositoryProvider))
          .put(md.idc.iptv.ui.tv.vod.VodViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.tv.vod.VodViewModel_Factory.create(s.vodRepositoryProvider))
          .put(md.idc.iptv.ui.global.login.LoginViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.global.login.LoginViewModel_Factory.create(s.userRepositoryProvider))
          .put(md.idc.iptv.ui.global.player.channels.PlayerChannelViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.global.player.channels.PlayerChannelViewModel_Factory.create(s.channelsRepositoryProvider))
          .put(md.idc.iptv.ui.global.player.vod.PlayerVodViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.global.player.vod.PlayerVodViewModel_Factory.create(s.vodRepositoryProvider))
          .put(md.idc.iptv.ui.mobile.channels.ChannelsViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.mobile.channels.ChannelsViewModel_Factory.create(s.channelsRepositoryProvider))
          .put(md.idc.iptv.ui.mobile.epg.EpgViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.mobile.epg.EpgViewModel_Factory.create(s.channelsRepositoryProvider))
          .put(md.idc.iptv.ui.mobile.groups.GroupsViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.mobile.groups.GroupsViewModel_Factory.create(s.channelsRepositoryProvider))
          .put(md.idc.iptv.ui.mobile.settings.SettingsViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.mobile.settings.SettingsViewModel_Factory.create(s.userRepositoryProvider))
          .put(md.idc.iptv.ui.mobile.vod.VodViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.mobile.vod.VodViewModel_Factory.create(s.vodRepositoryProvider))
          .put(md.idc.iptv.ui.mobile.vodinfo.VodInfoViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.mobile.vodinfo.VodInfoViewModel_Factory.create(s.vodRepositoryProvider))
          .put(md.idc.iptv.ui.tv.vod_info.VodInfoViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.tv.vod_info.VodInfoViewModel_Factory.create(s.vodRepositoryProvider))
          .put(md.idc.iptv.ui.tv.vod_player.VodPlayerViewModel_HiltModules.KeyModule.provide(), (Provider) md.idc.iptv.ui.tv.vod_player.VodPlayerViewModel_Factory.create(s.vodRepositoryProvider))
          .build();
    }

    @Override
    public Map getHiltViewModelMap() {
      // Returned raw; Hilt looks up a view model class's key in this map and calls get() on the
      // provider it finds.
      return viewModels;
    }
  }

  /**
   * One per retained activity scope, which outlives configuration changes; the activity components
   * built from it share its singleton.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * DoubleCheck makes the lifecycle a single instance per retained component: the first get()
     * creates it and later calls return the same object.
     */
    private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider =
        DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  /**
   * Root component and owner of every cached provider; the three repository providers are
   * package-visible so that ViewModelCImpl can hand them to view model factories.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final Provider<AppDatabase> provideDatabaseProvider;

    private final Provider<ChannelsDao> provideChannelsDaoProvider;

    private final Provider<ApiServices> provideApiServicesProvider;

    private final Provider<AppExecutors> provideAppExecutorsProvider;

    final Provider<ChannelsRepository> channelsRepositoryProvider;

    final Provider<UserRepository> userRepositoryProvider;

    final Provider<VodRepository> vodRepositoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModule) {
      // Every object below is created lazily: a DoubleCheck provider runs its lambda on the first
      // get() only and returns that same instance afterwards, from any thread.
      Provider<android.content.Context> contextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModule);
      // The database depends on the application Context, and the DAO is read from that one
      // database, so the DAO's first use also creates the database.
      this.provideDatabaseProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.provideDatabase(contextProvider.get()));
      this.provideChannelsDaoProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.provideChannelsDao(provideDatabaseProvider.get()));
      // OkHttpClient, Gson and Retrofit stay local: nothing outside this constructor reaches them
      // except through ApiServices.
      Provider<OkHttpClient> provideOkHttpClientProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.provideOkHttpClient());
      Provider<Gson> provideGsonProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.provideGson());
      // Retrofit needs the Context, the client and Gson, whose providers are called in that order;
      // the first ApiServices request creates all of them, then Retrofit, then the services.
      Provider<Retrofit> provideRetrofitProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.provideRetrofit(contextProvider.get(), provideOkHttpClientProvider.get(), provideGsonProvider.get()));
      this.provideApiServicesProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.provideApiServices(provideRetrofitProvider.get()));
      this.provideAppExecutorsProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.provideAppExecutors());
      // The repositories come last because their factories receive the provider objects
      // themselves; each field passed in must already be assigned, or null would be captured and
      // the first get() would fail.
      this.channelsRepositoryProvider = DoubleCheck.provider(ChannelsRepository_Factory.create(provideChannelsDaoProvider, provideApiServicesProvider, provideAppExecutorsProvider));
      // The user and VOD repositories need only ApiServices, and all three repositories share the
      // single ApiServices instance.
      this.userRepositoryProvider = DoubleCheck.provider(UserRepository_Factory.create(provideApiServicesProvider));
      this.vodRepositoryProvider = DoubleCheck.provider(VodRepository_Factory.create(provideApiServicesProvider));
    }

    @Override
    public void injectApp(App app) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty set means no module sets the fragment getContext flag, so Hilt keeps its default
      // behaviour for it.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder on every call; the service component it builds declares no members.
      return new ServiceCBuilder();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder on every call, with this singleton handed down as the parent of each
      // retained component.
      return new ActivityRetainedCBuilder(this);
    }
  }
}
