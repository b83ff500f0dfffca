/*
 * Reads the film and its details from the extras, asks PlayerVodViewModel for a stream URL, and
 * starts playback when a URL arrives. For a serial, mEpisode holds the current episode. Prev and
 * next move it by one, staying between 1 and the number of videos, and then fetch the URL for the
 * new episode. For a film, mEpisode stays null, so prev and next do nothing.
 */
package md.idc.iptv.ui.global.player.vod

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.App
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.utils.helpers.TimeHelper

/**
 * Plays a film, or the episodes of a serial one after another from the extra "episode" (1 when
 * absent), from the extras "vod" and "vod_info".
 */
@AndroidEntryPoint
class PlayerVodActivity : Hilt_PlayerVodActivity() {
    private val viewModel: PlayerVodViewModel by viewModels()

    private var mVod: Vod? = null
    private var mInfo: VodInfo? = null

    /**
     * 1-based episode of a serial; null for a film.
     */
    private var mEpisode: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installWidget()
        intent.extras?.let {
            mVod = it.getParcelable("vod")
            mInfo = it.getParcelable("vod_info")
        }
        // A null info counts as a film, so no episode is sent with the request.
        if (mInfo?.isSerial == true) mEpisode = intent.getIntExtra("episode", 1)
        getUrl()
    }

    private fun getUrl() {
        // Without a "vod" extra, no URL is ever requested.
        val vod = mVod ?: return
        viewModel.getUrl(vod.id, mEpisode).observe(this) {
            when {
                // Loading is ignored, and a success that carries no data also does nothing.
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    it.data?.let { data ->
                        curPosition = 0
                        curPositionStart = 0
                        curPositionPeriod = 0
                        timeDuration = 0
                        installVideo(data.url)
                        changePlayToPause(true)
                    }
                }
                it.status.isError -> {
                    // A failure is only logged, and the screen stays as it was.
                    App.logError(it.errorMessage)
                }
            }
        }
    }

    override fun mediaPlay() {
        setTime(curPosition)
    }

    override fun mediaPrev() {
        val episode = mEpisode ?: return
        // At episode 1, prev stays put and does not wrap around.
        if (episode > 1) {
            mEpisode = episode - 1
            getUrl()
        }
    }

    override fun mediaNext() {
        val episode = mEpisode ?: return
        // With 3 videos, next from episode 3 stays put. When the info or its videos are missing
        // the bound is 0, so next never moves.
        if (episode < (mInfo?.videos?.size ?: 0)) {
            mEpisode = episode + 1
            getUrl()
        }
    }

    override fun mediaMore() {}

    override fun mediaNum(num: Int) {}

    override fun isPlaylistActive() = false

    override fun needUpdateDuration() = true

    override fun setTimeWidget() {
        binding.playerOverlayLength.text = TimeHelper.millisecondsToString(timeDuration)
        // The seekbar counts in milliseconds, the same unit as the length label.
        binding.playerOverlaySeekbar.max = timeDuration.toInt()
        binding.playerInfoName.text = mVod?.name
        binding.playerInfoMode.visibility = View.GONE
    }
}
