/*
 * Holds the two pieces used to register ChannelInfoViewModel with Hilt. BindsModule maps it to
 * ViewModel, and KeyModule supplies its fully qualified class name as a key.
 */
package md.idc.iptv.ui.mobile.main.channels;

import androidx.lifecycle.ViewModel;

public final class ChannelInfoViewModel_HiltModules {

  private ChannelInfoViewModel_HiltModules() {}

  public abstract static class BindsModule {

    private BindsModule() {}

    public abstract ViewModel binds(ChannelInfoViewModel vm);
  }

  public static final class KeyModule {

    private KeyModule() {}

    public static String provide() {

      // The key has to match ChannelInfoViewModel's real package and class name exactly.
      return "md.idc.iptv.ui.mobile.main.channels.ChannelInfoViewModel";
    }
  }
}
