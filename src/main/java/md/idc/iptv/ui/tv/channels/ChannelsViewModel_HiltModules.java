/*
 * Holds two holders for ChannelsViewModel that cannot be instantiated: BindsModule declares it
 * bound as a ViewModel, and KeyModule.provide returns its fully qualified name as a string key.
 */
package md.idc.iptv.ui.tv.channels;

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
      return "md.idc.iptv.ui.tv.channels.ChannelsViewModel";
    }
  }
}
