/*
 * Shows a series' episodes in a horizontal list over a blurred copy of its poster, and opens the
 * player for the episode the user picks. onCreate takes vod and info from saved state when there
 * is one, otherwise from the launching intent's extras, then calls init to wire the back button,
 * the list and the poster. onClick hands both objects plus an episode number to VodPlayerActivity.
 * onSaveInstanceState writes them back under the same "vod" and "vod_info" keys, so a recreated
 * screen restores them.
 */
package md.idc.iptv.ui.tv.vod_info

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy

import dagger.hilt.android.AndroidEntryPoint

import md.idc.iptv.databinding.ActivityVodSeriesTvBinding
import md.idc.iptv.listeners.EpisodeListener
import md.idc.iptv.repository.model.Video
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.ui.view.SpacesItemDecoration
import md.idc.iptv.ui.tv.vod_player.VodPlayerActivity
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.utils.BlurTransformation
import com.bumptech.glide.Glide
import md.idc.iptv.utils.helpers.UtilHelper

@AndroidEntryPoint
class VodSeriesActivity : Hilt_VodSeriesActivity(),
    EpisodeListener {

    /**
     * Built when the activity is constructed, before onCreate, with this activity as its
     * EpisodeListener, so episode taps come back to onClick.
     */
    private val adapterEpisodes = EpisodeAdapter(this@VodSeriesActivity)
    private val itemDecoration = SpacesItemDecoration(UtilHelper.dpToPx(8))
    private var vod: Vod? = null
    private var info: VodInfo? = null

    private lateinit var binding: ActivityVodSeriesTvBinding

    private fun init() {
        with(binding.back) {
            setOnClickListener {
                onBackPressed()
            }
        }

        binding.list.apply {
            adapter = adapterEpisodes
            layoutManager = HackyLinearLayoutManager(
                this@VodSeriesActivity,
                RecyclerView.HORIZONTAL,
                false
            )
            addItemDecoration(itemDecoration)
        }

        // If either extra is missing, the list is still set up but the title, poster and episodes
        // stay empty.
        if (vod != null && info != null) {
            binding.title.text = vod!!.name

            Glide.with(this)
                .load(vod!!.urlPoster)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(BlurTransformation(this))
                .into(binding.backgroundPoster)

            // Episodes are loaded only when info is marked as a serial; otherwise the list stays
            // empty.
            if (info!!.isSerial) {
                adapterEpisodes.setData(info!!.videos)
            }
        }
    }

    override fun getContextParent(): VodSeriesActivity {
        return this@VodSeriesActivity
    }

    override fun onClick(position: Int, item: Video) {
        startActivity(
            Intent(this@VodSeriesActivity, VodPlayerActivity::class.java).apply {
                // The adapter position counts from 0, so tapping the first episode sends episode
                // 1.
                putExtras(
                    bundleOf(
                        "vod" to vod,
                        "vod_info" to info,
                        "episode" to position + 1
                    )
                )
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVodSeriesTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A recreated activity reads back what onSaveInstanceState stored instead of the launching
        // intent's extras.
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
        when (keyCode) {
            // D-pad up leaves the screen and is consumed; every other key goes to the default
            // handling.
            KeyEvent.KEYCODE_DPAD_UP -> {
                onBackPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // A null value is simply not stored, and reading a missing key on restore gives null
        // again.
        if (vod != null) {
            outState.putParcelable("vod", vod)
        }

        if (info != null) {
            outState.putParcelable("vod_info", info)
        }
    }
}
