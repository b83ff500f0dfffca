package md.idc.iptv.ui.mobile.groups;

import androidx.lifecycle.ViewModel;

public final class GroupsViewModel_HiltModules 
{

    private GroupsViewModel_HiltModules() 
    {
        // Do nothing.
    }

    /**
     * Provides the {@link String} key for {@link GroupsViewModel}.
     */
    public static final class KeyModule 
    {
        private KeyModule() 
        {
            // Do nothing.
        }

        public static String provide() 
        {
            // Matches the fully qualified name of GroupsViewModel; keep it in step if the class is
            // moved or renamed.
            return "md.idc.iptv.ui.mobile.groups.GroupsViewModel";
        }
    }

    /**
     * Binds the {@link GroupsViewModel} as a {@link ViewModel}.
     */
    public abstract static class BindsModule 
    {
        private BindsModule()
        {
            // Do nothing.
        }

        /**
         * Abstract with no body; it only declares GroupsViewModel as a ViewModel.
         */
        public abstract ViewModel binds(GroupsViewModel vm);
    }

}
