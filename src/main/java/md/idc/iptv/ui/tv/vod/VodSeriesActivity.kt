/*
 * Shows the episodes of a serial item as a horizontal list over a blurred copy of its poster, and
 * opens the player for the chosen episode. The Vod and VodInfo come from the launching intent, or
 * from saved state after recreation. They must be assigned before init runs, because init reads
 * them to fill the screen. onSaveInstanceState writes both back under the same keys. An episode
 * click forwards them with a one-based episode number.
 */
package md.idc.iptv.ui.tv.vod

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import dagger.hilt.android.AndroidEntryPoint

import md.idc.iptv.databinding.ActivityVodSeriesTvBinding
import md.idc.iptv.listeners.EpisodeListener
import md.idc.iptv.repository.model.Video
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.ui.view.SpacesItemDecoration
import md.idc.iptv.utils.BlurTransformation
import md.idc.iptv.utils.helpers.UtilHelper

@AndroidEntryPoint
class VodSeriesActivity : Hilt_VodSeriesActivity(), EpisodeListener {
    private lateinit var binding: ActivityVodSeriesTvBinding
    private var vod: Vod? = null
    private var info: VodInfo? = null

    /**
     * The adapter is created at construction with this activity as its listener. It stays empty
     * unless info marks the item as serial.
     */
    private val adapterEpisodes = EpisodeAdapter(this)

    private fun init() {
        binding.back.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.list.adapter = adapterEpisodes
        binding.list.layoutManager = HackyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.list.addItemDecoration(SpacesItemDecoration(UtilHelper.dpToPx(8), 0))

        // If either parcel is missing, only the back button and the empty list are set up, and the
        // title and background stay blank.
        if (vod != null && info != null) {
            binding.title.text = vod!!.name
            Glide.with(this)
                .load(vod!!.urlPoster)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(BlurTransformation(this))
                .into(binding.backgroundPoster)

            info?.let {
                if (it.isSerial) {
                    adapterEpisodes.setData(it.videos)
                }
            }
        }
    }

    override fun onClick(position: Int, item: Video) {
        val intent = Intent(this, VodPlayerActivity::class.java)
        intent.putExtras(
            bundleOf(
                "vod" to vod,
                "vod_info" to info,
                "episode" to position + 1
            )
        )
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVodSeriesTvBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // Saved state takes precedence over the intent, so a recreated activity restores what it
        // saved. The keys match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            vod = savedInstanceState.getParcelable("vod")
            info = savedInstanceState.getParcelable("vod_info")
        } else {
            vod = intent.getParcelableExtra("vod")
            info = intent.getParcelableExtra("vod_info")
        }

        init()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // D-pad up acts as back and consumes the event; every other key falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null values are skipped, so the keys are absent rather than mapped to null.
        if (vod != null)
            outState.putParcelable("vod", vod)
        if (info != null)
            outState.putParcelable("vod_info", info)
    }

    /**
     * Gives EpisodeListener callers this activity as their context.
     */
    override fun getContextParent(): VodSeriesActivity {
        return this
    }
}
