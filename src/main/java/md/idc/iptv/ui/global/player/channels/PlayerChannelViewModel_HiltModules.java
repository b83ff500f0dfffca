/*
 * Registration pieces for PlayerChannelViewModel: an abstract method binding it as a ViewModel,
 * and a key that returns its fully qualified class name.
 */
package md.idc.iptv.ui.global.player.channels;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerChannelViewModel_HiltModules {
  private PlayerChannelViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PlayerChannelViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "md.idc.iptv.ui.global.player.channels.PlayerChannelViewModel";
    }
  }
}
