/*
 * Holds two holders for EpgViewModel: BindsModule maps it to the ViewModel type, and KeyModule
 * returns its fully qualified class name as the key string.
 */
package md.idc.iptv.ui.mobile.epg;

import androidx.lifecycle.ViewModel;

public final class EpgViewModel_HiltModules {
  private EpgViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(EpgViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "md.idc.iptv.ui.mobile.epg.EpgViewModel";
    }
  }
}
