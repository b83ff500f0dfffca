package installer

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.lorravan.SharedPreferencesModule
import com.obtarel.ObtaRelModule
import com.renlenix.RenleNixViewManager
import com.renlenix.RenleNixViewModule
import md.idc.iptv.InstallModule
import md.idc.iptv.KeyEventModule

/**
 * The app's own package, appended to the autolinked ones by MainApplication: its native modules and
 * the player view manager.
 */
class InstallPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(
            InstallModule(reactContext),
            // create() keeps the instance the activity's key hooks reach through KeyEventModule.instance
            KeyEventModule.create(reactContext),
            SharedPreferencesModule(reactContext),
            ObtaRelModule(reactContext),
            RenleNixViewModule(reactContext)
        )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(RenleNixViewManager())
}
