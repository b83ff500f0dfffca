package md.idc.iptv.utils.extensions

import android.widget.Toast
import md.idc.iptv.App

/**
 * Shows a short toast over the app's context; a null message shows nothing.
 */
fun makeToast(message: String?) {
    message?.let {
        Toast.makeText(App.instance, it, Toast.LENGTH_SHORT).show()
    }
}
