/*
 * Base activity that makes the user press back twice within two seconds before the whole task is
 * closed.
 */
package md.idc.iptv.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import md.idc.iptv.R
import md.idc.iptv.utils.extensions.makeToast

abstract class AppActivity : AppCompatActivity() {
    private var doubleBackToExitPressedOnce = false

    fun onBackPressedTwice() {
        if (doubleBackToExitPressedOnce) {
            this.finishAffinity()
            return
        }

        doubleBackToExitPressedOnce = true
        makeToast(getString(R.string.label_double_click_back))
        // The flag is cleared 2000 ms later on the main thread, so a press after that window shows
        // the toast again instead of exiting.
        Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedTwice()
            }
        })
    }
}
