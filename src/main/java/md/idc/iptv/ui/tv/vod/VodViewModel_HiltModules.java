package md.idc.iptv.ui.tv.vod;

import androidx.lifecycle.ViewModel;

public final class VodViewModel_HiltModules {
  private VodViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel.
     */
    public abstract ViewModel binds(VodViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The key is the view model's fully qualified class name. It must change with any rename or
      // move of that class.
      return "md.idc.iptv.ui.tv.vod.VodViewModel";
    }
  }
}
