package md.idc.iptv

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Logs in on the login screen shown: the TV numpad driven by remote keys, the phone form, or the older version's form. */
object Login {
    fun enter(driver: AppDriver, login: String, password: String) {
        val toasts = ShadowToast.shownToastCount()
        if (driver.activity is md.idc.iptv.activity.AccountActivity) {
            // the older version: past the "have an account?" question, its login form
            driver.view<View>(R.id.positive_fab).performClick()
            driver.view<EditText>(R.id.existing_acc_username_text).setText(login)
            driver.view<EditText>(R.id.existing_acc_pass_text).setText(password)
            driver.view<View>(R.id.existing_acc_login).performClick()
        } else if (App.isTv) {
            for (text in listOf(login, password)) {
                text.forEach { driver.key(KeyEvent.KEYCODE_0 + (it - '0')) }
                driver.view<View>(R.id.numEnter).performClick()
            }
        } else {
            driver.view<EditText>(R.id.login).setText(login)
            driver.view<EditText>(R.id.password).setText(password)
            driver.view<View>(R.id.next).performClick()
        }
        // until the request is answered: the next screen is started, a message shows, or the spinner is gone
        driver.settleUntil {
            shadowOf(driver.app).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts ||
                driver.activity.findViewById<View>(R.id.loading)?.isShown == false
        }
        driver.follow()
    }
}
