package md.idc.iptv

import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import org.robolectric.annotation.Config
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowPackageManager
import org.robolectric.util.ReflectionHelpers

/**
 * The device's features, set before Robolectric creates App (App.onCreate reads them once):
 * a TV (leanback) with -Dtv=true or the "television" qualifier, else a phone (touchscreen).
 */
class DeviceFeatures : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val tv = System.getProperty("tv") == "true" || ConfigurationRegistry.get(Config::class.java).qualifiers.contains("television")
        val features: MutableList<FeatureInfo> = ReflectionHelpers.getStaticField(ShadowPackageManager::class.java, "systemAvailableFeatures")
        features.add(FeatureInfo().apply { name = if (tv) PackageManager.FEATURE_LEANBACK else PackageManager.FEATURE_TOUCHSCREEN })
    }
}
