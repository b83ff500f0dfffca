package md.idc.iptv.ui.tv.settings;

/**
 * Interface that inject() casts generatedComponent() to before injecting SettingsActivity.
 */
public interface SettingsActivity_GeneratedInjector {
  /**
   * Injects the dependencies for the {@link SettingsActivity}.
   */
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
