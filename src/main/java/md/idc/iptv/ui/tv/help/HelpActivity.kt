/*
 * Pages through help banner images with the D-pad, then either closes or opens the channels
 * screen. onCreate reads the next_channels extra and the banner array, hooks Back, and loads the
 * first image. onKeyDown then moves currentIndex left or right and reloads. Going right from the
 * last image and pressing Back both end the help the same way: next when next_channels was set,
 * otherwise finish.
 */
package md.idc.iptv.ui.tv.help

import android.content.Intent
import android.content.res.TypedArray
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityHelpBinding
import md.idc.iptv.ui.tv.channels.ChannelsActivity

class HelpActivity: AppCompatActivity() {
    private lateinit var binding: ActivityHelpBinding

    private var images: TypedArray? = null
    private var currentIndex: Int = 0

    private var nextChannels: Boolean = false

    /**
     * Sets currentIndex before loading; getResourceId falls back to 0 when the entry is not a
     * resource.
     */
    private fun load(imageIndex: Int = 0) {
        currentIndex = imageIndex
        images?.apply {
            Glide.with(this@HelpActivity)
                .load(getResourceId(currentIndex, 0))
                .clone()
                .into(binding.banner)
        }
    }

    private fun next() {
        // Clearing the task leaves channels as the only screen, so Back from there can't return to
        // the help.
        Intent(this, ChannelsActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK}.also {
            startActivity(it)
        }
    }

    /**
     * Back is always consumed by this callback. Without next_channels it closes the help.
     */
    private fun onBack() {
        if (nextChannels) {
            next()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        nextChannels = intent.getBooleanExtra("next_channels", false)

        images = resources.obtainTypedArray(R.array.help_banners)

        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })

        load()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // At the first image Left does nothing.
                if (currentIndex > 0) {
                    currentIndex--
                    load(currentIndex)
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                images?.apply {
                    if (currentIndex >= length()-1) {
                        // The dispatched Back reaches the callback, whose onBack checks
                        // nextChannels again and so finishes here.
                        if (nextChannels) next() else onBackPressedDispatcher.onBackPressed()
                    } else {
                        currentIndex++
                        load(currentIndex)
                    }
                }
            }
        }
        // The key is still passed on to the default handling.
        return super.onKeyDown(keyCode, event)
    }
}
