/*
 * Registration pieces for PlayerVodViewModel: an abstract binding of it as a ViewModel, and a key
 * that returns its fully qualified class name.
 */
package md.idc.iptv.ui.global.player.vod;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerVodViewModel_HiltModules {
  private PlayerVodViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PlayerVodViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "md.idc.iptv.ui.global.player.vod.PlayerVodViewModel";
    }
  }
}
