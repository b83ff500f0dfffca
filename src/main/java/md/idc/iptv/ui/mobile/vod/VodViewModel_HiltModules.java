package md.idc.iptv.ui.mobile.vod;

import androidx.lifecycle.ViewModel;

public final class VodViewModel_HiltModules 
{

    private VodViewModel_HiltModules() 
    {
        // Do nothing.
    }

    /**
     * Provides the {@link String} key for {@link VodViewModel}.
     */
    public static final class KeyModule 
    {
        private KeyModule() 
        {
            // Do nothing.
        }

        public static String provide() 
        {
            // Matches the fully qualified name of VodViewModel; keep it in step if the class is
            // moved or renamed.
            return "md.idc.iptv.ui.mobile.vod.VodViewModel";
        }
    }

    /**
     * Binds the {@link VodViewModel} as a {@link ViewModel}.
     */
    public abstract static class BindsModule 
    {
        private BindsModule()
        {
            // Do nothing.
        }

        /**
         * Abstract with no body; it only declares VodViewModel as a ViewModel.
         */
        public abstract ViewModel binds(VodViewModel vm);
    }

}
