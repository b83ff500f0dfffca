/*
 * Declares one method that receives a SettingsFragment for member injection.
 */
package md.idc.iptv.ui.mobile.main.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
