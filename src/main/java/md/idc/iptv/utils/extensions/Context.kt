/*
 * Extension property that fetches the ConnectivityManager system service from any Context.
 */
package md.idc.iptv.utils.extensions

import android.content.Context
import android.net.ConnectivityManager

val Context.connectivityManager: ConnectivityManager
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
