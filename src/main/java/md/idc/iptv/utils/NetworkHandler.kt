package md.idc.iptv.utils

import android.content.Context
import android.net.NetworkCapabilities
import md.idc.iptv.utils.extensions.connectivityManager

/**
 * Tells whether the device has a network that reaches the internet.
 */
class NetworkHandler(private val context: Context) {
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.connectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
