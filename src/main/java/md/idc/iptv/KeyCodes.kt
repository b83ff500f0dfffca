package md.idc.iptv

import android.view.KeyEvent

/** The sound keys KeyEventModule keeps from JS: mute and volume up/down. */
object KeyCodes {

    operator fun contains(keyCode: Int): Boolean =
        keyCode == KeyEvent.KEYCODE_MUTE ||
            keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
            keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
}
