/*
 * Groups two holders for SettingsDetailsViewModel that cannot be instantiated: BindsModule
 * declares it bound as a ViewModel, and KeyModule.provide returns its fully qualified class name
 * as a string key.
 */
package md.idc.iptv.ui.mobile.main.settings;

import androidx.lifecycle.ViewModel;

public final class SettingsDetailsViewModel_HiltModules {
  private SettingsDetailsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SettingsDetailsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "md.idc.iptv.ui.mobile.main.settings.SettingsDetailsViewModel";
    }
  }
}
