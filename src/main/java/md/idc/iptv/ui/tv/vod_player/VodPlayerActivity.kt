/*
 * Plays a film or series episode with ExoPlayer on a TV and drives it from D-pad keys. onCreate
 * takes the item, its info and the episode from saved state or the intent. onResume builds a fresh
 * player and asks the view model for a stream URL, and the URL observer hands the reply to
 * loadUrl, which prepares playback. A main-looper Handler runs a one-second progress loop, a seek
 * applied two seconds after the last seek key, and a play/pause toggle delayed by 500 ms. onPause
 * stores the position in lastPosition and releases the player; once the new media reports a
 * duration, updateSeekbar seeks back to that position.
 */
package md.idc.iptv.ui.tv.vod_player

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

import dagger.hilt.android.AndroidEntryPoint

import md.idc.iptv.App
import md.idc.iptv.Constants
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityVodPlayerTvBinding
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.repository.model.Video
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.utils.extensions.makeToast
import md.idc.iptv.utils.helpers.StringHelper
import md.idc.iptv.utils.helpers.TimeHelper

import timber.log.Timber

import com.google.android.exoplayer2.util.Util

@AndroidEntryPoint
class VodPlayerActivity : Hilt_VodPlayerActivity() {

    private lateinit var binding: ActivityVodPlayerTvBinding
    private val viewModel: VodPlayerViewModel by viewModels()

    private var vod: Vod? = null
    private var info: VodInfo? = null
    /**
     * Rebuilt on every onResume and null from onPause until the next onResume.
     */
    private var player: SimpleExoPlayer? = null

    /**
     * One-based episode number; titleSuccessfully subtracts 1 from it to index info.videos.
     */
    private var currentEpisode: Int? = null
    /**
     * Position in milliseconds still waiting to be restored; updateSeekbar seeks there once and
     * then sets it to null.
     */
    private var lastPosition: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVodPlayerTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // onSaveInstanceState always writes "episode" and "lastPosition", so both are present
        // here, with fallbacks of 1 and 0L.
        if (savedInstanceState != null) {
            vod = savedInstanceState.getParcelable("vod")
            info = savedInstanceState.getParcelable("vod_info")
            currentEpisode = savedInstanceState.getInt("episode")
            lastPosition = savedInstanceState.getLong("lastPosition")
        } else {
            vod = intent.getParcelableExtra("vod")
            info = intent.getParcelableExtra("vod_info")
            // On a fresh start lastPosition stays null, so no restore seek happens.
            currentEpisode = intent.getIntExtra("episode", 1)
        }

        init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (vod != null) {
            outState.putParcelable("vod", vod)
        }

        if (info != null) {
            outState.putParcelable("vod_info", info)
        }

        outState.putInt("episode", currentEpisode ?: 1)
        outState.putLong("lastPosition", lastPosition ?: 0L)
    }

    override fun onResume() {
        super.onResume()
        // The player must exist before repeatPlay, because the URL observer drops a reply that
        // arrives while player is null.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initPlayer()
        repeatPlay(lastPosition)
        runUpdateSeek()
    }

    override fun onPause() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The position is read before releasePlayer sets player to null, so the next onResume can
        // restore it.
        pause()
        if (player != null) {
            lastPosition = player!!.currentPosition
        }
        releasePlayer()
        releaseRuns()
        super.onPause()
    }

    /**
     * Each observer ignores loading states, and success needs non-null data.
     */
    private fun init() {
        initPlayer()
        binding.progress.setPadding(0, 0, 0, 0)

        viewModel.urlObservable.observe(this) {
            if (it.status.isLoading) {
                return@observe
            }

            if (it.status.isSuccessful) {
                val response: UrlResponse? = it.data
                // A URL that arrives between onPause and onResume is dropped, and no request is
                // made again.
                if (response != null && player != null) {
                    loadUrl(response)
                }
            } else if (it.status.isError) {
                makeToast(it.errorMessage)
            }
        }

        viewModel.addFavoriteObservable.observe(this) {
            if (it.status.isLoading) {
                return@observe
            }

            if (it.status.isSuccessful) {
                val response = it.data
                if (response != null) {
                    favSuccessfully(true)
                }
            } else if (it.status.isError) {

            }
        }

        viewModel.delFavoriteObservable.observe(this) {
            if (it.status.isLoading) {
                return@observe
            }

            if (it.status.isSuccessful) {
                val response = it.data
                if (response != null) {
                    favSuccessfully(false)
                }
            } else if (it.status.isError) {

            }
        }

        // The favorite icon and the text come from the intent or saved data until a favorite
        // request succeeds.
        if (info != null && vod != null) {
            favSuccessfully(info!!.favorite == true)
            binding.description.text = StringHelper.fromHtml(vod!!.description)
            titleSuccessfully()
        }
    }

    /**
     * Makes no request when vod is null; episode is passed through to the view model as given.
     */
    private fun getUrl(episode: Int? = null) {
        if (vod != null) {
            viewModel.getUrl(vod!!.id, episode)
        }
    }

    /**
     * Volume keys go to the system. Every other key is consumed, even when unhandled, and what it
     * does depends on whether the control overlay is visible.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val ignoredKeys = arrayOf(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_MUTE)
        if (ignoredKeys.any { keyCode == it }) {
            return super.onKeyDown(keyCode, event)
        }

        return if (binding.controlLayout.isVisible) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // Each left or right press adds ±15 s to the pending seek offset.
                    seekTo(-15000L)
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    seekTo(15000L)
                }
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    // The first press (repeatCount 0) schedules a toggle in 500 ms. Each repeat
                    // event of a held key removes that pending toggle, and the tenth repeat
                    // requests a favorite change instead.
                    if (binding.seekLayout.isGone) {
                        mHandler.removeCallbacks(runChangeState)
                        // A long press on the center key toggles the favorite state
                        if (event!=null && event.repeatCount == 10) {
                            onClickFavorite()
                        } else if (event!=null && event.repeatCount == 0) {
                            runChangeState()
                        }

                    }
                }
                KeyEvent.KEYCODE_BACK -> {
                    // Back hides the overlay, or drops a pending seek without applying it.
                    if (binding.seekLayout.isGone) {
                        hideControls()
                    } else {
                        cancelSeek()
                    }
                }
            }
            true
        } else {
            // With the overlay hidden, down or center shows it, left or right starts a seek
            // preview, and back closes the activity.
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    showControls()
                }
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    showControls()
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    seekTo(-15000L)
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    seekTo(15000L)
                }
                KeyEvent.KEYCODE_BACK -> {
                    onBackPressed()
                }
            }
            true
        }
    }

    /**
     * Offset in ms added to the position when the seek is applied; cancelSeek resets it to 0.
     */
    private var seekPosition: Long = 0
    /**
     * All three runnables are posted here, so they run on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val runUpdateSeekBar = Runnable {
        updateSeekbar()
    }

    private val runSeek = Runnable {
        seek()
    }

    private val runChangeState = Runnable {
        changeState()
    }

    private fun onClickFavorite() {
        if (vod != null && info!=null) {
            // A null favorite counts as not favorite, so the request sets it to true. The icon
            // changes only when an add or delete observer reports success.
            viewModel.setFavorite(vod!!.id, info!!.favorite != true)
        }
    }

    private fun favSuccessfully(favorite: Boolean) {
        info?.favorite = favorite

        if (favorite) {
            binding.favorite.setImageResource(R.drawable.ic_favorite_active)
        } else {
            binding.favorite.setImageResource(R.drawable.ic_favorite_default)
        }
    }

    private fun runUpdateSeek() {
        // Removing before posting leaves at most one pending instance, which restarts the
        // one-second cycle.
        mHandler.removeCallbacks(runUpdateSeekBar)
        mHandler.postDelayed(runUpdateSeekBar, 1000)
    }

    private fun runSeek() {
        // Each seek key press restarts the 2 s timer, so the seek applies 2 s after the last
        // press.
        mHandler.removeCallbacks(runSeek)
        mHandler.postDelayed(runSeek, 2000)
    }

    private fun runChangeState() {
        mHandler.removeCallbacks(runChangeState)
        mHandler.postDelayed(runChangeState, 500)
    }

    /**
     * For example, three right presses give seekPosition 45000, and 45000/1000/60 = 0.75 shows as
     * "+0.8мин" (formatted with the default locale) followed by the target time.
     */
    private fun seekTo(value: Long) {
        seekPosition += value
        val currentPos = player!!.currentPosition + seekPosition
        val strSeek = StringBuilder()

        // A net offset of zero gets no sign and shows the rewind icon.
        if (seekPosition > 0) {
            strSeek.append('+')
        }

        binding.seekTime.text = strSeek.append(String.format("%.1f", seekPosition / 1000.0f / 60))
            .append("мин (").append(TimeHelper.millisecondsToString(currentPos)).append(')')
            .toString()

        if (seekPosition > 0) {
            binding.forward.visibility = View.VISIBLE
            binding.rewind.visibility = View.GONE
        } else {
            binding.forward.visibility = View.GONE
            binding.rewind.visibility = View.VISIBLE
        }

        binding.infoLayout.visibility = View.GONE
        binding.seekLayout.visibility = View.VISIBLE
        binding.controlLayout.visibility = View.VISIBLE
        runSeek()
    }

    private fun seek() {
        if (player != null) {
            // The target is the position when the timer fires plus the offset, so playback during
            // the 2 s wait moves the target with it.
            player!!.seekTo(player!!.currentPosition + seekPosition)
        }
        cancelSeek()
    }

    private fun pause() {
        if (player != null) {
            player!!.pause()
        }
    }

    private fun play() {
        if (player != null) {
            player!!.play()
        }
    }

    private fun changeState() {
        if (player != null) {
            // Counting playWhenReady means a player that is buffering but set to play is treated
            // as playing and gets paused.
            if (player!!.isPlaying || player!!.playWhenReady) {
                pause()
            } else {
                play()
            }
        }
    }

    private fun cancelSeek() {
        mHandler.removeCallbacks(runSeek)
        binding.seekLayout.visibility = View.GONE
        // This hides the whole overlay, not only the seek row.
        binding.controlLayout.visibility = View.GONE
        seekPosition = 0L
    }

    private fun showControls() {
        binding.controlLayout.visibility = View.VISIBLE
        binding.infoLayout.visibility = View.VISIBLE
    }

    private fun showBuffering() {
        binding.buffering.visibility = View.VISIBLE
    }

    private fun hideBuffering() {
        binding.buffering.visibility = View.GONE
    }

    private fun hideControls() {
        binding.controlLayout.visibility = View.GONE
        binding.infoLayout.visibility = View.GONE
        binding.seekLayout.visibility = View.GONE
    }

    private fun titleSuccessfully() {
        if (vod != null && info != null) {
            var title = vod!!.name
            if (info!!.isSerial) {
                val video: Video? = info?.videos?.get((currentEpisode?:1) - 1)
                if (video!=null) {
                    title += " (${video.title})"
                }
            }
            binding.name.text = title
        }
    }

    private fun loadUrl(response: UrlResponse) {
        // A URL equal to this string resource marks protected content: protected state is cleared
        // and a message is shown instead of playing.
        if (response.url != getString(R.string.error_protected_name)) {
            val mediaItem = MediaItem.fromUri(response.url)
            // ExoPlayer's check is false for an http URI when the app's network security policy
            // forbids cleartext.
            if (Util.checkCleartextTrafficPermitted(mediaItem)) {
                // The episode is taken from the reply, so the title and playNextEpisode follow the
                // episode that was actually served.
                currentEpisode = response.episode

                titleSuccessfully()
                player!!.setMediaItem(mediaItem)
                player!!.setPlayWhenReady(true)
                player!!.prepare()
            } else {
                App.showToast(getString(R.string.error_cleartext_not_permitted))
            }
        } else {
            App.clearProtected()
            App.showToast(getString(R.string.error_protected_title))
        }
    }

    /**
     * Reschedules itself every second until releaseRuns removes it.
     */
    private fun updateSeekbar() {
        if (binding.controlLayout.visibility == View.VISIBLE) {
            updateWidgetControl()
        }
        // Restore the saved position once the media duration is known
        if (lastPosition != null && player!!.playbackState != Player.STATE_IDLE && player!!.duration > 0) {
            // Setting it to null makes the restore happen once per prepared stream.
            player!!.seekTo(lastPosition!!)
            lastPosition = null
        }
        runUpdateSeek()
    }

    /**
     * The bar shows a percentage: 30000 ms of 120000 ms gives 25. When the duration is not
     * positive, the text shows 0 as the total.
     */
    private fun updateWidgetControl() {
        if (player != null) {
            binding.progress.progress =
                ((player!!.currentPosition.toDouble() / player!!.duration) * 100).toInt()
            binding.currentPosition.text = TimeHelper.millisecondsToString(player!!.currentPosition) +
                    " / " + if (player!!.duration > 0) TimeHelper.millisecondsToString(
                player!!.duration
            ) else TimeHelper.millisecondsToString(0)
        }
    }

    private fun initPlayer() {
        // Any earlier instance is released first, so only one player is held, and each new player
        // gets its own listener.
        releasePlayer()
        player = SimpleExoPlayer.Builder(this).build()

        player!!.addListener(PlayerEventListener())
        binding.playerView.setPlayer(player)
    }

    private fun releasePlayer() {
        if (player != null) {
            player!!.release()
        }
        player = null
    }

    /**
     * Stores the position for updateSeekbar to restore, then requests the URL for the current
     * episode again; onResume and retryable errors call it.
     */
    private fun repeatPlay(lastPosition: Long? = null) {
        this.lastPosition = lastPosition
        getUrl(currentEpisode)
    }

    private fun releaseRuns() {
        mHandler.removeCallbacks(runUpdateSeekBar)
        mHandler.removeCallbacks(runChangeState)
    }

    private inner class PlayerEventListener : Player.Listener {

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                binding.status.setImageResource(R.drawable.ic_play)
            } else {
                binding.status.setImageResource(R.drawable.ic_pause)
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // The buffering indicator is hidden on every state change and shown again only for
            // STATE_BUFFERING.
            hideBuffering()
            when (playbackState) {
                Player.STATE_BUFFERING ->
                    showBuffering()
                Player.STATE_ENDED ->
                    playNextEpisode()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            error.printStackTrace()
            // Error codes in the configured list fetch a fresh URL and resume from the current
            // position. Other errors are logged, and their message is shown when not empty.
            if (Constants.INSTANCE.getEXOPLAYER_REPEAT_ERROR().contains(error.errorCode)) {
                repeatPlay(player!!.currentPosition)
            } else {
                Timber.e("onPlayerError code: ${error.errorCode} message: ${error.message}")
                if (!TextUtils.isEmpty(error.message)) {
                    App.showToast(error.message)
                }
            }
        }
    }


    /**
     * With three videos, episode 2 requests episode 3, while episode 3 requests nothing;
     * currentEpisode itself changes only when the reply reaches loadUrl.
     */
    private fun playNextEpisode() {
        if (info!=null) {
            val episode = currentEpisode ?: 1
            val episodes: Int = info!!.videos.size

            if (episodes > (currentEpisode ?: 1)) {
                getUrl(episode + 1)
            }
        }
    }
}
