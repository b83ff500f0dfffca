/*
 * Plays a movie or a series episode full-screen on a TV and is driven by the remote's D-pad. The
 * Vod and VodInfo come from intent extras or saved state. getUrl asks the view model for a stream
 * URL, and the url observer passes the result to loadUrl, which prepares the ExoPlayer. One
 * main-thread Handler runs three delayed jobs: a 1 s loop that refreshes the progress widgets and
 * applies a pending lastPosition, a 500 ms delay that turns a center press into play/pause, and a
 * 2 s delay that commits summed seek offsets. onPause stores the position and releases the player,
 * and onResume rebuilds it and requests the URL again.
 */
package md.idc.iptv.ui.tv.vod

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.View
import android.view.WindowManager

import androidx.activity.viewModels

import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.google.android.exoplayer2.util.Util

import dagger.hilt.android.AndroidEntryPoint

import md.idc.iptv.Constants
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityVodPlayerTvBinding
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.utils.extensions.makeToast
import md.idc.iptv.utils.helpers.StringHelper
import md.idc.iptv.utils.helpers.TimeHelper

import timber.log.Timber

@AndroidEntryPoint
class VodPlayerActivity : Hilt_VodPlayerActivity() {
    private lateinit var binding: ActivityVodPlayerTvBinding
    private val viewModel: VodPlayerViewModel by viewModels()

    /**
     * Built by initPlayer and set back to null by releasePlayer, so it exists from onCreate or
     * onResume until onPause.
     */
    private var player: ExoPlayer? = null

    private var vod: Vod? = null
    private var info: VodInfo? = null

    /**
     * 1-based episode number; wherever it is read, null counts as episode 1.
     */
    private var currentEpisode: Int? = null
    /**
     * Position in ms to jump to once the next stream has loaded; updateSeekbar applies it and then
     * clears it.
     */
    private var lastPosition: Long? = null

    /**
     * Offset in ms summed from left/right presses and not yet applied; cancelSeek resets it to 0.
     */
    private var seekPosition = 0L

    /**
     * All delayed runnables are posted here, so they run on the main thread between key events.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val runUpdateSeekBar = Runnable { updateSeekbar() }
    private val runChangeState = Runnable { changeState() }
    private val runSeek = Runnable { seek() }

    /**
     * Drops the pending seek commit, hides the seek and control panels and discards the summed
     * offset.
     */
    private fun cancelSeek() {
        mHandler.removeCallbacks(runSeek)
        binding.run {
            seekLayout.visibility = View.GONE
            controlLayout.visibility = View.GONE
        }
        seekPosition = 0L
    }

    /**
     * playWhenReady counts as playing even while buffering, so a press during buffering pauses
     * instead of starting playback.
     */
    private fun changeState() {
        player?.run {
            if (isPlaying || playWhenReady) this@VodPlayerActivity.pause() else this@VodPlayerActivity.play()
        }
    }

    /**
     * Stores the confirmed state in info so that the next onClickFavorite sends the opposite
     * value.
     */
    private fun favSuccessfully(state: Boolean) {
        info?.favorite = state
        binding.favorite.setImageResource(
            if (state) R.drawable.ic_favorite_active else R.drawable.ic_favorite_default
        )
    }

    /**
     * Shows the pause icon before the request is answered; the url observer switches it back to
     * play on error.
     */
    private fun getUrl(episode: Int? = null) {
        onPlayChanged(true)
        vod?.let { viewModel.getUrl(it.id, episode) }
    }

    private fun hideBuffering() {
        binding.buffering.visibility = View.GONE
    }

    private fun hideControls() {
        binding.run {
            controlLayout.visibility = View.GONE
            infoLayout.visibility = View.GONE
            seekLayout.visibility = View.GONE
        }
    }

    /**
     * Observers are attached before the title and favorite icon are filled in; the loading and
     * error states of the favorite calls leave the UI unchanged.
     */
    private fun init() {
        initPlayer()

        binding.progress.setPadding(0, 0, 0, 0)

        viewModel.urlObservable.observe(this) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    // A success that carries no data does nothing.
                    it.data?.let { it1 -> loadUrl(it1) }
                }
                it.status.isError -> onPlayChanged(false)
                else -> {}
            }
        }

        viewModel.addFavoriteObservable.observe(this) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    it.data?.let { _ -> favSuccessfully(true) }
                }
                it.status.isError -> {}
                else -> {}
            }
        }

        viewModel.delFavoriteObservable.observe(this) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    it.data?.let { _ -> favSuccessfully(false) }
                }
                it.status.isError -> {}
                else -> {}
            }
        }

        // Skipped when either extra is missing, which leaves the layout's default texts.
        if (info != null && vod != null) {
            favSuccessfully(info?.favorite == true)
            binding.description.text = StringHelper.fromHtml(vod?.description)
            titleSuccessfully()
        }
    }

    /**
     * Builds a player only when none exists, so the onResume that follows onCreate reuses the
     * first instance. Extension renderers are preferred, and TS streams may start on non-IDR
     * keyframes.
     */
    private fun initPlayer() {
        if (player == null) {
            val renderersFactory = DefaultRenderersFactory(this)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)

            val extractorsFactory = DefaultExtractorsFactory()
                .setTsExtractorFlags(
                    DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES
                )

            player = ExoPlayer.Builder(
                this,
                renderersFactory,
                DefaultMediaSourceFactory(this, extractorsFactory)
            ).build().also {
                it.addListener(PlayerEventListener())

                binding.playerView.player = it
            }
        }
    }

    /**
     * Rejects a URL for which cleartext traffic is not permitted before any state changes, so
     * currentEpisode and the title change only for a stream that is prepared. Setting
     * playWhenReady before prepare starts playback as soon as the player is ready.
     */
    private fun loadUrl(response: UrlResponse) {
        val mediaItem = MediaItem.fromUri(response.url)
        if (!Util.checkCleartextTrafficPermitted(mediaItem)) {
            makeToast(getString(R.string.error_cleartext_not_permitted))
            return
        }
        // The episode from the response replaces the one that was requested.
        currentEpisode = response.episode
        titleSuccessfully()
        player?.run {
            setMediaItem(mediaItem)
            playWhenReady = true
            prepare()
        }
    }

    /**
     * Steps through the resize modes in their numeric order, wraps from ZOOM back to FIT and shows
     * a toast with the new mode's label. For example, from FILL one press gives ZOOM and the next
     * gives FIT.
     */
    private fun mediaSize() {
        if (binding.playerView.resizeMode >= RESIZE_MODE_ZOOM)
            binding.playerView.resizeMode = RESIZE_MODE_FIT
        else
            binding.playerView.resizeMode += 1
        makeToast(
            when (binding.playerView.resizeMode) {
                RESIZE_MODE_FIT -> "ORIGINAL"
                RESIZE_MODE_FIXED_WIDTH -> "FIXED_WIDTH"
                RESIZE_MODE_FIXED_HEIGHT -> "FIXED_HEIGHT"
                RESIZE_MODE_FILL -> "FILL"
                RESIZE_MODE_ZOOM -> "ZOOM"
                else -> "UNKNOWN"
            }
        )
    }

    /**
     * A null favorite counts as not favorite, so the request adds it. The icon changes only when
     * the view model reports success.
     */
    private fun onClickFavorite() {
        val vod = this.vod
        val info = this.info
        if (vod != null && info != null)
            viewModel.setFavorite(vod.id, info.favorite != true)
    }

    private fun onPlayChanged(isPlay: Boolean) {
        binding.status.setImageResource(
            if (isPlay) R.drawable.ic_pause else R.drawable.ic_play
        )
    }

    private fun pause() {
        onPlayChanged(false)
        player?.pause()
    }

    private fun play() {
        onPlayChanged(true)
        player?.play()
    }

    /**
     * Moves on only while the current episode is below the video count; for example, with 5
     * videos, episode 4 requests 5 and episode 5 stops there.
     */
    private fun playNextEpisode() {
        info?.let {
            if (it.videos.size > (currentEpisode ?: 1))
                getUrl((currentEpisode ?: 1) + 1)
        }
    }

    private fun releasePlayer() {
        if (player != null) {
            player!!.release()
            player = null
        }
    }

    /**
     * Stops the one-second update loop and any pending play/pause toggle.
     */
    private fun releaseRuns() {
        mHandler.removeCallbacks(runUpdateSeekBar)
        mHandler.removeCallbacks(runChangeState)
    }

    /**
     * Requests the current episode again; passing null clears any pending restore position.
     */
    private fun repeatPlay(lastPosition: Long? = null) {
        this.lastPosition = lastPosition
        getUrl(currentEpisode)
    }

    /**
     * Restarting the 500 ms timer on each call means only the last of several quick calls toggles.
     */
    private fun runChangeState() {
        mHandler.removeCallbacks(runChangeState)
        mHandler.postDelayed(runChangeState, 500L)
    }

    /**
     * Each press restarts the 2 s window, so consecutive left/right presses are summed and applied
     * once after the last one.
     */
    private fun runSeek() {
        mHandler.removeCallbacks(runSeek)
        mHandler.postDelayed(runSeek, 2000L)
    }

    private fun runUpdateSeek() {
        mHandler.removeCallbacks(runUpdateSeekBar)
        mHandler.postDelayed(runUpdateSeekBar, 1000L)
    }

    /**
     * Applies the summed offset to the position at commit time, not to the position of the first
     * press.
     */
    private fun seek() {
        player?.run {
            seekTo(currentPosition + seekPosition)
        }
        cancelSeek()
    }

    /**
     * Adds one step to the pending offset and only previews the target without seeking. For
     * example, two right presses give 30000 ms, shown as a plus sign, 0.5 minutes and the target
     * time; a negative offset gets its minus sign from the formatter.
     */
    private fun seekTo(progress: Long) {
        seekPosition += progress

        // Target position for the preview; from here on this name shadows the parameter.
        val progress = player!!.currentPosition + seekPosition

        val text = StringBuilder()
        if (seekPosition > 0) text.append("+")
        binding.seekTime.text = text
            .append(String.format("%.1f", seekPosition / 1000f / 60f))
            .append("мин (")
            .append(TimeHelper.millisecondsToString(progress))
            .append(")")
            .toString()

        // A zero offset shows the rewind icon.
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

    private fun showBuffering() {
        binding.buffering.visibility = View.VISIBLE
    }

    private fun showControls() {
        binding.run {
            controlLayout.visibility = View.VISIBLE
            infoLayout.visibility = View.VISIBLE
        }
    }

    /**
     * For a serial, appends the title of the current video, indexed by the 1-based episode minus
     * one; for example, episode 3 reads videos[2].
     */
    private fun titleSuccessfully() {
        val vod = vod
        val info = info
        if (vod != null && info != null) {
            var name = vod.name
            if (info.isSerial) {
                info.videos?.let {
                    val video = it[(currentEpisode ?: 1) - 1]
                    if (video != null)
                        name += " (${video.title})"
                }
            }
            binding.name.text = name
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVodPlayerTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After recreation the saved values replace the intent extras; onSaveInstanceState always
        // writes episode and lastPosition, with 1 and 0 as fallbacks.
        if (savedInstanceState != null) {
            vod = savedInstanceState.getParcelable("vod") as Vod?
            info = savedInstanceState.getParcelable("vod_info") as VodInfo?
            currentEpisode = savedInstanceState.getInt("episode")
            lastPosition = savedInstanceState.getLong("lastPosition")
        } else {
            vod = intent.getParcelableExtra("vod")
            info = intent.getParcelableExtra("vod_info")
            // Falls back to the first episode when the extra is absent.
            currentEpisode = intent.getIntExtra("episode", 1)
        }

        init()
    }

    /**
     * While the controls are visible, center toggles playback after 500 ms and back hides the
     * panel or cancels a seek preview. Holding center until repeat 10 toggles the favorite. While
     * the controls are hidden, center and down open them, up cycles the resize mode and back
     * leaves the screen. Left and right seek in both cases.
     */
    override fun onKeyDown(keyCode: Int, key: KeyEvent?): Boolean {
        // клавиши громкости обрабатывает система
        if (arrayOf(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_MUTE).contains(keyCode))
            return super.onKeyDown(keyCode, key)

        if (binding.controlLayout.visibility == View.VISIBLE) {
            when (keyCode) {
                KEYCODE_DPAD_CENTER -> {
                    // Center is ignored while a seek preview is on screen.
                    if (binding.seekLayout.visibility == View.GONE) {
                        // Each repeat cancels the toggle posted by the first press if it has not
                        // run yet, so a held key does not also pause.
                        mHandler.removeCallbacks(runChangeState)
                        if (key?.repeatCount == 10)
                            onClickFavorite()
                        else if (key?.repeatCount == 0)
                            runChangeState()
                    }
                }
                KEYCODE_DPAD_LEFT -> seekTo(-15_000)
                KEYCODE_DPAD_RIGHT -> seekTo(15_000)
                KEYCODE_BACK -> {
                    if (binding.seekLayout.visibility == View.GONE)
                        hideControls()
                    else
                        cancelSeek()
                }
            }
            return true
        }

        when (keyCode) {
            KEYCODE_DPAD_CENTER, KEYCODE_DPAD_DOWN -> showControls()
            KEYCODE_DPAD_UP -> mediaSize()
            KEYCODE_DPAD_LEFT -> seekTo(-15_000)
            KEYCODE_DPAD_RIGHT -> seekTo(15_000)
            KEYCODE_BACK -> onBackPressedDispatcher.onBackPressed()
        }
        return true // если true то не тригатся элементы контроля.
    }

    /**
     * The position is read before release because the player is null afterwards; clearing
     * keep-screen-on lets the screen turn off while paused.
     */
    override fun onPause() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        pause()
        if (player != null)
            lastPosition = player!!.currentPosition
        releasePlayer()
        releaseRuns()
        super.onPause()
    }

    /**
     * Requests the URL on every resume, including the first start, so all playback goes through
     * repeatPlay; updateSeekbar applies the stored position later.
     */
    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initPlayer()
        repeatPlay(lastPosition)
        runUpdateSeek()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        vod?.let { outState.putParcelable("vod", it) }
        info?.let { outState.putParcelable("vod_info", it) }
        outState.putInt("episode", currentEpisode ?: 1)
        outState.putLong("lastPosition", lastPosition ?: 0L)
    }

    /**
     * Reschedules itself every second until releaseRuns stops it. The pending position is applied
     * only after the player has left IDLE and reports a positive duration, so the seek lands on
     * the loaded stream.
     */
    private fun updateSeekbar() {
        if (binding.controlLayout.visibility == View.VISIBLE)
            updateWidgetControl()
        if (lastPosition != null && player!!.playbackState != Player.STATE_IDLE && player!!.duration > 0L) {
            player!!.seekTo(lastPosition!!)
            lastPosition = null
        }
        runUpdateSeek()
    }

    /**
     * Progress is a percentage of the duration; for example, 30 s into 120 s gives 25. A duration
     * that is not positive is shown as 0.
     */
    private fun updateWidgetControl() {
        player?.let {
            binding.run {
                progress.progress =
                    ((it.currentPosition.toDouble() / it.duration) * 100).toInt()
                currentPosition.text = "${TimeHelper.millisecondsToString(it.currentPosition)} / ${
                    TimeHelper.millisecondsToString(if (it.duration > 0L) it.duration else 0L)
                }"
            }
        }
    }

    /**
     * Hides the buffering indicator on every state change and shows it again only for BUFFERING;
     * ENDED moves on to the next episode.
     */
    private inner class PlayerEventListener : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            hideBuffering()
            when (playbackState) {
                Player.STATE_READY -> {}
                Player.STATE_BUFFERING -> showBuffering()
                Player.STATE_ENDED -> playNextEpisode()
                else -> {}
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            error.printStackTrace()
            // Error codes in the configured repeat list reload the same episode and resume at the
            // position where it failed. Other errors are logged and shown as a toast when they
            // have a message.
            if (Constants.INSTANCE.getEXOPLAYER_REPEAT_ERROR().contains(error.errorCode)) {
                repeatPlay(player!!.currentPosition)
            } else {
                Timber.e("onPlayerError code: ${error.errorCode} message: ${error.message}")
                if (!error.message.isNullOrEmpty())
                    makeToast(error.message)
            }
        }
    }
}
