package md.idc.iptv.ui.mobile.settings;

import androidx.lifecycle.ViewModel;

public final class SettingsViewModel_HiltModules 
{

    private SettingsViewModel_HiltModules() 
    {
        // Do nothing.
    }

    /**
     * Provides the {@link String} key for {@link SettingsViewModel}.
     */
    public static final class KeyModule 
    {
        private KeyModule() 
        {
            // Do nothing.
        }

        public static String provide() 
        {
            // Matches the fully qualified name of SettingsViewModel; keep it in step if the class
            // is moved or renamed.
            return "md.idc.iptv.ui.mobile.settings.SettingsViewModel";
        }
    }

    /**
     * Binds the {@link SettingsViewModel} as a {@link ViewModel}.
     */
    public abstract static class BindsModule 
    {
        private BindsModule()
        {
            // Do nothing.
        }

        /**
         * Abstract with no body; it only declares SettingsViewModel as a ViewModel.
         */
        public abstract ViewModel binds(SettingsViewModel vm);
    }

}
