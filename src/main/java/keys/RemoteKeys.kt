package keys

import android.view.KeyEvent

/** Remote-control keys MainActivity hands to React Native instead of the system. */
object RemoteKeys {

    private val CODES = setOf(
        KeyEvent.KEYCODE_DEL,
        KeyEvent.KEYCODE_PAGE_UP,
        KeyEvent.KEYCODE_PAGE_DOWN,
        KeyEvent.KEYCODE_TV_ZOOM_MODE,
        KeyEvent.KEYCODE_CHANNEL_UP,
        KeyEvent.KEYCODE_CHANNEL_DOWN,
        KeyEvent.KEYCODE_PROG_RED,
        KeyEvent.KEYCODE_PROG_GREEN,
        KeyEvent.KEYCODE_PROG_YELLOW,
        KeyEvent.KEYCODE_PROG_BLUE
    )

    fun codes(): Set<Int> = CODES
}
