/*
 * Declares one method that receives a SettingsDetailsFragment for member injection.
 */
package md.idc.iptv.ui.mobile.main.settings;

public interface SettingsDetailsFragment_GeneratedInjector {
  void injectSettingsDetailsFragment(SettingsDetailsFragment settingsDetailsFragment);
}
