/*
 * A compound layout that shows one channel's logo and name together with one programme's title,
 * description, time, poster and progress. Its layout is inflated once in the constructor. While
 * the view is attached to a window it listens for clock tick, time change and time zone
 * broadcasts. Each broadcast redraws the progress bar from the programme that was last passed to
 * updateEpg.
 */
package md.idc.iptv.ui.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.bumptech.glide.Glide

import md.idc.iptv.App
import md.idc.iptv.databinding.ChannelPreviewBinding
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.Epg

class ChannelPreview : RelativeLayout {
    private lateinit var binding: ChannelPreviewBinding
    /**
     * Stays null until updateEpg runs, and until then onTimeChanged leaves the progress bar as it
     * is.
     */
    private var mEpg: Epg? = null
    /**
     * Keeps register and unregister calls paired, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private var mRegistered = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ChannelPreviewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.progress.setPadding(0, 0, 0, 0)
    }

    private fun onTimeChanged() {
        val epg = mEpg
        if (epg != null) {
            binding.progress.progress = epg.currentProgress
        }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        // Passing the view's handler delivers broadcasts on the thread that runs this view, so
        // onReceive can safely update its widgets.
        getContext().registerReceiver(mIntentReceiver, intentFilter, null, handler)
    }

    private fun unregisterReceiver() {
        context.unregisterReceiver(mIntentReceiver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!mRegistered) {
            mRegistered = true
            registerReceiver()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mRegistered) {
            unregisterReceiver()
            mRegistered = false
        }
    }

    private val mIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Refresh the programme progress when the clock or time zone changes.
            onTimeChanged()
        }
    }

    fun updateEpg(item: Epg) {
        mEpg = item
        binding.progname.text = item.title
        binding.description.text = item.description
        binding.epgTime.text = item.timeString
        Glide.with(App.instance).load(item.urlPoster).centerCrop().into(binding.preview)
        // Sets the progress straight away instead of waiting up to a minute for the next
        // ACTION_TIME_TICK.
        onTimeChanged()
    }

    fun updateInfo(item: Channel) {
        Glide.with(App.instance).load(item.urlIcon).centerCrop().into(binding.logo)
        // Shows a dash when the channel has no name.
        binding.name.text = item.name ?: "-"
    }
}
