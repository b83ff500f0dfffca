package md.idc.iptv.ui.mobile.settings;

/**
 * Hilt_SettingsActivity.inject() casts its generated component to this type.
 */
public interface SettingsActivity_GeneratedInjector 
{

    /**
     * Injects members into a {@link SettingsActivity}.
     */
    void injectSettingsActivity(SettingsActivity settingsActivity);

}
