/*
 * Holds the pieces that register VodPlayerViewModel with Hilt: BindsModule binds it as a
 * ViewModel, and KeyModule supplies its fully qualified class name as the key.
 */
package md.idc.iptv.ui.tv.vod_player;

import androidx.lifecycle.ViewModel;

public final class VodPlayerViewModel_HiltModules {
    private VodPlayerViewModel_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(VodPlayerViewModel vm);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            return "md.idc.iptv.ui.tv.vod_player.VodPlayerViewModel";
        }
    }
}
