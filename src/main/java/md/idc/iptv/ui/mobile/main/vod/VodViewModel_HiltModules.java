/*
 * Holds two holders for VodViewModel that cannot be instantiated: BindsModule declares it bound as
 * a ViewModel, and KeyModule.provide returns its fully qualified name as a string key.
 */
package md.idc.iptv.ui.mobile.main.vod;

import androidx.lifecycle.ViewModel;

public final class VodViewModel_HiltModules {
  private VodViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(VodViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "md.idc.iptv.ui.mobile.main.vod.VodViewModel";
    }
  }
}
