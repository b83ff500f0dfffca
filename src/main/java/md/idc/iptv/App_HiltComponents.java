/*
 * Declares the Hilt dependency-injection component tree for the app as abstract classes that
 * Hilt's generated code implements. Each component exposes builders for its children, so the
 * members trace the tree: SingletonC builds ServiceC and ActivityRetainedC, ActivityRetainedC
 * builds ActivityC, ActivityC builds FragmentC, ViewC and ViewModelC, and FragmentC builds
 * ViewWithFragmentC. Screens are injected because their _GeneratedInjector interfaces are
 * implemented on the matching component. The *CBuilderModule interfaces bind each nested Builder
 * to the library builder type that Hilt's component managers ask for.
 */
package md.idc.iptv;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import java.util.Map;
import java.util.Set;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;

import md.idc.iptv.ui.mobile.login.LoginActivity_GeneratedInjector;
import md.idc.iptv.ui.mobile.main.MainActivity_GeneratedInjector;
import md.idc.iptv.ui.mobile.main.channels.ChannelInfoFragment_GeneratedInjector;
import md.idc.iptv.ui.mobile.main.channels.ChannelsFragment_GeneratedInjector;
import md.idc.iptv.ui.mobile.main.settings.SettingsDetailsFragment_GeneratedInjector;
import md.idc.iptv.ui.mobile.main.settings.SettingsFragment_GeneratedInjector;
import md.idc.iptv.ui.mobile.main.vod.VodDescriptionFragment_GeneratedInjector;
import md.idc.iptv.ui.mobile.main.vod.VodFragment_GeneratedInjector;
import md.idc.iptv.ui.mobile.main.vod.VodInfoFragment_GeneratedInjector;
import md.idc.iptv.ui.mobile.main.vod.VodPlayerFragment_GeneratedInjector;
import md.idc.iptv.ui.tv.channels.ChannelsActivity_GeneratedInjector;
import md.idc.iptv.ui.tv.settings.SettingsActivity_GeneratedInjector;
import md.idc.iptv.ui.tv.vod.VodActivity_GeneratedInjector;
import md.idc.iptv.ui.tv.vod.VodDescriptionActivity_GeneratedInjector;
import md.idc.iptv.ui.tv.vod.VodInfoActivity_GeneratedInjector;
import md.idc.iptv.ui.tv.vod.VodPlayerActivity_GeneratedInjector;
import md.idc.iptv.ui.tv.vod.VodSeriesActivity_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/**
 * Serves only as a container for the nested component types and is never instantiated.
 */
public final class App_HiltComponents {

    private App_HiltComponents() {
    }

    /**
     * Component for view-model scope, created from ActivityC through getViewModelComponentBuilder
     * rather than from its own activity directly.
     */
    public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        /**
         * Raw Map of the view models this component can create, read through
         * HiltViewModelFactory.ViewModelFactoriesEntryPoint when a Hilt view model is requested.
         */
        @Override
        public abstract Map getHiltViewModelMap();

        /**
         * Both setters return the builder so calls chain, and the SavedStateHandle and
         * ViewModelLifecycle are supplied through them before build is called.
         */
        interface Builder extends ViewModelComponentBuilder {
            @Override
            ViewModelComponent build();

            @Override
            ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

            @Override
            ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle);
        }
    }

    /**
     * Activity-scoped component that implements one _GeneratedInjector per injectable activity, so
     * each activity's inject method lives here. Several activities share a simple name across the
     * mobile, tv and global packages, so all but the imported ones are written fully qualified to
     * keep the injector interfaces distinct.
     */
    public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, LoginActivity_GeneratedInjector, MainActivity_GeneratedInjector, ChannelsActivity_GeneratedInjector, md.idc.iptv.ui.tv.login.LoginActivity_GeneratedInjector, md.idc.iptv.ui.tv.main.MainActivity_GeneratedInjector, SettingsActivity_GeneratedInjector, VodActivity_GeneratedInjector, VodDescriptionActivity_GeneratedInjector, VodInfoActivity_GeneratedInjector, VodPlayerActivity_GeneratedInjector, VodSeriesActivity_GeneratedInjector, md.idc.iptv.ui.global.login.LoginActivity_GeneratedInjector, md.idc.iptv.ui.global.player.channels.PlayerChannelActivity_GeneratedInjector, md.idc.iptv.ui.global.player.vod.PlayerVodActivity_GeneratedInjector, md.idc.iptv.ui.mobile.channels.ChannelsActivity_GeneratedInjector, md.idc.iptv.ui.mobile.epg.EpgActivity_GeneratedInjector, md.idc.iptv.ui.mobile.settings.SettingsActivity_GeneratedInjector, md.idc.iptv.ui.mobile.vod.VodActivity_GeneratedInjector, md.idc.iptv.ui.mobile.vodinfo.VodInfoActivity_GeneratedInjector, md.idc.iptv.ui.tv.vod_info.VodInfoActivity_GeneratedInjector, md.idc.iptv.ui.tv.vod_info.VodDescriptionActivity_GeneratedInjector, md.idc.iptv.ui.tv.vod_info.VodSeriesActivity_GeneratedInjector, md.idc.iptv.ui.tv.vod_player.VodPlayerActivity_GeneratedInjector {

        /**
         * The builder is obtained from ActivityRetainedC.activityComponentBuilder, given the
         * current Activity, then built.
         */
        interface Builder extends ActivityComponentBuilder {
            @Override
            ActivityComponentBuilder activity(Activity activity);

            @Override
            ActivityComponent build();
        }

        /**
         * String keys of the Hilt view models reachable from this activity, paired with
         * getViewModelComponentBuilder, which creates the ViewModelC that supplies them.
         */
        public abstract Set<String> getViewModelKeys();

        public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

        /**
         * Creates ViewC for views attached directly to the activity, while views hosted by a
         * fragment use FragmentC's viewWithFragmentComponentBuilder instead.
         */
        public abstract ViewComponentBuilder viewComponentBuilder();

        /**
         * Satisfies FragmentComponentManager.FragmentComponentBuilderEntryPoint, which is how
         * fragments inside this activity obtain a FragmentC.
         */
        @Override
        public abstract FragmentComponentBuilder fragmentComponentBuilder();

        /**
         * Factory used by DefaultViewModelFactories to build the default view-model factory for
         * this activity.
         */
        @Override
        public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();
    }

    /**
     * Component for a plain View, whose builder receives that View before build, and which offers
     * no child builders.
     */
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        interface Builder extends ViewComponentBuilder {
            ViewComponent build();

            ViewComponentBuilder view(View view);
        }
    }

    /**
     * Works like ViewC but is built from FragmentC, so as a child of the fragment component it can
     * also reach fragment-scoped bindings.
     */
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        interface Builder extends ViewWithFragmentComponentBuilder {
            ViewWithFragmentComponent build();

            ViewWithFragmentComponentBuilder view(View view);
        }
    }

    /**
     * Fragment-scoped component whose injector interfaces cover fragments in mobile.main and in
     * mobile.channels, epg and groups. ChannelsFragment appears twice, under two different
     * packages.
     */
    public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, ChannelInfoFragment_GeneratedInjector, ChannelsFragment_GeneratedInjector, SettingsDetailsFragment_GeneratedInjector, SettingsFragment_GeneratedInjector, VodDescriptionFragment_GeneratedInjector, VodFragment_GeneratedInjector, VodInfoFragment_GeneratedInjector, VodPlayerFragment_GeneratedInjector, md.idc.iptv.ui.mobile.channels.ChannelsFragment_GeneratedInjector, md.idc.iptv.ui.mobile.epg.EpgFragment_GeneratedInjector, md.idc.iptv.ui.mobile.groups.GroupsFragment_GeneratedInjector {

        @Override
        public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

        public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

        /**
         * The builder is fetched through ActivityC.fragmentComponentBuilder, given the Fragment,
         * then built.
         */
        interface Builder extends FragmentComponentBuilder {
            @Override
            FragmentComponent build();

            @Override
            FragmentComponentBuilder fragment(Fragment fragment);
        }
    }

    /**
     * Each of these interfaces has one bind method mapping a nested Builder to the library builder
     * type, so code that asks for the library type receives this tree's builder.
     */
    interface FragmentCBuilderModule {
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    interface ViewCBuilderModule {
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    interface ViewWithFragmentCBuilderModule {
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    interface ViewModelCBuilderModule {
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    interface ActivityCBuilderModule {
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    interface ActivityRetainedCBuilderModule {
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    interface ServiceCBuilderModule {
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }

    /**
     * Lives across configuration changes of an activity, so objects scoped here outlast each
     * ActivityC instance. It hands out the ActivityComponentBuilder through
     * ActivityComponentManager's entry point.
     */
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

        interface Builder extends ActivityRetainedComponentBuilder {
            @Override
            ActivityRetainedComponent build();
        }

        @Override
        public abstract ActivityComponentBuilder activityComponentBuilder();

        /**
         * Lifecycle object for the retained scope, exposed through the wrapper entry point so
         * listeners can run when that scope is cleared.
         */
        @Override
        public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();
    }

    /**
     * Service-scoped component built from SingletonC.serviceComponentBuilder, whose builder needs
     * the Service instance before build.
     */
    public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {

        interface Builder extends ServiceComponentBuilder {
            ServiceComponent build();

            ServiceComponentBuilder service(Service service);
        }
    }

    /**
     * Root component: it implements App_GeneratedInjector so injectApp(App) runs here, and it
     * starts both the service branch and the retained branch of the tree.
     */
    public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent, App_GeneratedInjector {

        /**
         * Boolean flags collected for FragmentGetContextFix, which its entry point reads to decide
         * whether that fix is turned off.
         */
        @Override
        public abstract Set<Boolean> getDisableFragmentGetContextFix();

        public abstract ServiceComponentBuilder serviceComponentBuilder();

        /**
         * Read through the wrapper entry point to create ActivityRetainedC, which is the parent of
         * every ActivityC.
         */
        @Override
        public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();
    }
}
