/*
 * Shows the main layout through view binding and hands control to App.openMain whenever the
 * activity resumes.
 */
package md.idc.iptv.ui.global.main

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import md.idc.iptv.App
import md.idc.iptv.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on creation, so coming back to this screen repeats
        // the call.
        App.openMain(this)
    }

}
