package md.idc.iptv.ui.mobile.vodinfo;

import androidx.lifecycle.ViewModel;

public final class VodInfoViewModel_HiltModules 
{

    private VodInfoViewModel_HiltModules() 
    {
        // Do nothing.
    }

    /**
     * Provides the {@link String} key for {@link VodInfoViewModel}.
     */
    public static final class KeyModule 
    {
        private KeyModule() 
        {
            // Do nothing.
        }

        public static String provide() 
        {
            // Matches the fully qualified name of VodInfoViewModel; keep it in step if the class
            // is moved or renamed.
            return "md.idc.iptv.ui.mobile.vodinfo.VodInfoViewModel";
        }
    }

    /**
     * Binds the {@link VodInfoViewModel} as a {@link ViewModel}.
     */
    public abstract static class BindsModule 
    {
        private BindsModule()
        {
            // Do nothing.
        }

        /**
         * Abstract with no body; it only declares VodInfoViewModel as a ViewModel.
         */
        public abstract ViewModel binds(VodInfoViewModel vm);
    }

}
