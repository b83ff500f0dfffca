/*
 * Holds two holders for ChannelsViewModel: BindsModule exposes it as a plain ViewModel, and
 * KeyModule supplies its fully qualified class name as a string key.
 */
package md.idc.iptv.ui.mobile.channels;

import androidx.lifecycle.ViewModel;

public final class ChannelsViewModel_HiltModules {
  private ChannelsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ChannelsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "md.idc.iptv.ui.mobile.channels.ChannelsViewModel";
    }
  }
}
