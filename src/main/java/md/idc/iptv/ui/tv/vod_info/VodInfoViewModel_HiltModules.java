/*
 * Holds the pieces that register VodInfoViewModel with Hilt: BindsModule binds it as a ViewModel,
 * and KeyModule supplies its fully qualified class name as the key.
 */
package md.idc.iptv.ui.tv.vod_info;

import androidx.lifecycle.ViewModel;

public final class VodInfoViewModel_HiltModules {
    private VodInfoViewModel_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(VodInfoViewModel vm);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            return "md.idc.iptv.ui.tv.vod_info.VodInfoViewModel";
        }
    }
}
