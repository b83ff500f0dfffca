/*
 * Describes the reporting device for logs; only deviceId must be given, and the other fields
 * default to Build values and fixed version numbers.
 */
package md.idc.iptv.utils.log

import android.os.Build

internal data class DeviceDetails(
        val deviceId: String,
        val osVersion: String = Build.VERSION.RELEASE,
        val manufacturer: String = Build.MANUFACTURER,
        val brand: String = Build.BRAND,
        val device: String = Build.DEVICE,
        val model: String = Build.MODEL,
        val appVersionName: String = "5.1.19",
        val appVersionCode: Int = 5119
)
