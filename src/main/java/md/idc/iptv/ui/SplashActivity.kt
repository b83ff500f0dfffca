/*
 * Shows the splash layout for 2000 ms, then opens the main screen and finishes itself.
 */
package md.idc.iptv.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import md.idc.iptv.App
import md.idc.iptv.databinding.ActivitySplashBinding
import md.idc.iptv.utils.extensions.makeStatusBarTransparent

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding

    private val handler = Handler(Looper.getMainLooper())

    private val openMainRunnable = Runnable {
        App.openMain(this)
        finish()
    }

    private fun scheduleSplashScreen() {
        handler.postDelayed(openMainRunnable, 2000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The local binding shadows the field, and also stores the same instance in the lateinit
        // field.
        val binding = ActivitySplashBinding.inflate(layoutInflater).also { this.binding = it }
        setContentView(binding.root)

        makeStatusBarTransparent()
        scheduleSplashScreen()
    }

    override fun onDestroy() {
        // Removing the pending runnable stops App.openMain from running after the splash has
        // already been destroyed, for example when the user leaves within the two seconds.
        handler.removeCallbacks(openMainRunnable)
        super.onDestroy()
    }
}
