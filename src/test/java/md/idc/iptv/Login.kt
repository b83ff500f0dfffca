package md.idc.iptv

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

/** Logs in on the login screen that the app shows: the TV numpad driven by remote keys, or the phone form. */
object Login {
    fun enter(driver: AppDriver, login: String, password: String) {
        if (App.isTv) {
            for (text in listOf(login, password)) {
                text.forEach { driver.key(KeyEvent.KEYCODE_0 + (it - '0')) }
                driver.view<View>(R.id.numEnter).performClick()
            }
        } else {
            driver.view<EditText>(R.id.login).setText(login)
            driver.view<EditText>(R.id.password).setText(password)
            driver.view<View>(R.id.next).performClick()
        }
        // until the request is answered: its spinner is gone
        driver.settleUntil { driver.activity.findViewById<View>(R.id.loading)?.isShown != true }
        driver.follow()
    }
}
