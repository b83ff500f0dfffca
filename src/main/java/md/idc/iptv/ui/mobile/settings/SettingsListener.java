/*
 * Callbacks for setting the current BaseSettingsFragment, changing the parent code, and saving or
 * updating settings.
 */
package md.idc.iptv.ui.mobile.settings;

public interface SettingsListener
{
    void setFragment(BaseSettingsFragment fragment);

    void changeParentCode(String newCode, String repeatCode, String oldCode);

    void saveSettings(String language, String qualityType);

    void updateSettings();
}
