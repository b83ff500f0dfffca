/*
 * Plays a video-on-demand film or series episode in an ExoPlayer that the fragment builds itself.
 * It asks the view model for a stream URL, then loads the answer into the player through the
 * observer set up in init. A main-looper Handler runs three delayed tasks: a one-second loop that
 * refreshes the seek bar and restores a saved position, a two-second hide of the brightness or
 * volume indicator, and a two-second deferred relative seek from the double-tap overlay. onPause
 * saves the position and releases the player. onResume rebuilds the player, requests the URL again
 * and lets the loop seek back once the media has a duration.
 */
package md.idc.iptv.ui.mobile.main.vod

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels

import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.util.Util

import dagger.hilt.android.AndroidEntryPoint

import kotlin.math.roundToInt
import kotlin.math.roundToLong

import md.idc.iptv.App
import md.idc.iptv.Constants
import md.idc.iptv.R
import md.idc.iptv.databinding.ExoPlaybackControlViewBinding
import md.idc.iptv.databinding.FragmentVodPlayerBinding
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.repository.model.Vod
import md.idc.iptv.repository.model.VodInfo
import md.idc.iptv.ui.mobile.main.MainActivity
import md.idc.iptv.ui.view.YouTubeOverlay
import md.idc.iptv.utils.extensions.makeToast
import md.idc.iptv.utils.helpers.TimeHelper

import timber.log.Timber

@AndroidEntryPoint
class VodPlayerFragment() : Hilt_VodPlayerFragment() {
    // The film, its details and the episode are kept in the arguments, so that a re-created
    // fragment has them.
    constructor(vod: Vod, info: VodInfo, episode: Int? = null) : this() {
        arguments = bundleOf("vod" to vod, "info" to info, "episode" to episode)
    }

    /**
     * Each access reads the arguments again, and the !! makes a missing vod or info throw instead
     * of yielding null.
     */
    private val vod: Vod get() = requireArguments().getParcelable("vod")!!
    private val info: VodInfo get() = requireArguments().getParcelable("info")!!
    /**
     * The cast gives null both when the key is absent and when it was stored as null.
     */
    private val episode: Int? get() = requireArguments().get("episode") as Int?

    private lateinit var binding: FragmentVodPlayerBinding
    private lateinit var controlsBinding: ExoPlaybackControlViewBinding
    private val viewModel: VodPlayerViewModel by viewModels()

    /**
     * One-based episode number. Null is treated as 1 by next, prev and the title. It is reset from
     * the arguments in onCreateView and replaced by each successful URL response.
     */
    private var currentEpisode: Int? = null
    /**
     * Position in milliseconds to restore after the URL is reloaded. updateSeekbar consumes it
     * once the duration is positive, then clears it.
     */
    private var lastPosition: Long? = null
    private var player: ExoPlayer? = null
    /**
     * Offset in milliseconds from the double-tap overlay. seek() applies it after the two-second
     * delay, then resets it to 0.
     */
    private var seekPosition = 0L
    /**
     * -1 means no system value was read. setBrightness ignores values at or below 0, so restoring
     * -1 leaves the window unchanged.
     */
    private var screenBrightness = -1.0F

    // Handler for update progress.
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * The Runnables are kept as fields so the same instance can be removed before it is posted
     * again, which restarts its delay.
     */
    private val runUpdateSeekBar = Runnable {

        // Update widget controls.
        updateSeekbar()
    }

    private val runHideExtraControls = Runnable {

        hideExtraControls()
    }
    private val runSeek = Runnable {

        seek()
    }

    /**
     * Switches to the pause icon and keeps the screen on before the request. The result arrives
     * through the observer registered in init.
     */
    private fun getUrl(episode: Int? = null) {
        onPlayChanged(true)
        viewModel.getUrl(vod.id, episode)
    }

    private fun hideAllControls() {

        binding.playerView.hideController()
    }

    private fun hideBuffering() {

        binding.buffering.visibility = View.GONE
    }

    private fun hideExtraControls() {

        binding.extraAction.visibility = View.GONE
        binding.extraValue.visibility = View.GONE
    }

    private fun init() {
        controlsBinding.progress.setPadding(0, 0, 0, 0)
        controlsBinding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar == null) return
                // Progress is a 0–100 percentage of the duration. For example, a 600000 ms film at
                // progress 25 seeks to 150000 ms. The Long × Float product is a Float, hence the
                // NaN and infinity guard.
                val duration = (player?.duration ?: 0) * (seekBar.progress / 100f)
                if (!duration.isInfinite() && !duration.isNaN()) {
                    player?.seekTo(duration.roundToLong())
                }
            }
        })
        loadOrientation(resources.configuration.orientation)
        initPlayer()
        initDoubleTapPlayerView()
        // Loading states are ignored, and success with null data does nothing. An error only
        // restores the play icon and drops keep-screen-on.
        viewModel.getUrlObservable().observe(viewLifecycleOwner) {
            if (!it.status.isLoading) {
                if (it.status.isSuccessful) {
                    it.data?.let { data ->
                        loadUrl(response = data)
                    }
                } else if (it.status.isError) {
                    onPlayChanged(false)
                }
            }
        }

        controlsBinding.playpause.setOnClickListener {
            onClickPlayPause()
        }
        controlsBinding.expand.setOnClickListener {
            onClickExpand()
        }
        controlsBinding.prev.setOnClickListener {
            onClickPrev()
        }
        controlsBinding.next.setOnClickListener {
            onClickNext()
        }
    }

    @Suppress("DEPRECATION")
    private fun initBrightness() {
        try {
            // The system setting runs 0–255 and the window expects 0–1, so 128 becomes about 0.5.
            screenBrightness = Settings.System.getInt(
                requireActivity().contentResolver,
                Settings.System.SCREEN_BRIGHTNESS
            ) / 255f
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
        // A brightness saved by the overlay wins over the system value. If both are missing, -1 is
        // passed and nothing changes.
        setBrightness(App.prefs.getFloat("brightness", screenBrightness))
    }

    private fun initDoubleTapPlayerView() {
        // While the double-tap animation runs, the controller is disabled so taps do not toggle
        // it. Brightness changes are persisted; volume changes are not.
        binding.ytOverlay.performListener(object : YouTubeOverlay.PerformListener {
            override fun getActivity(): FragmentActivity {
                return requireActivity()
            }

            override fun onAnimationEnd() {
                binding.ytOverlay.visibility = View.GONE
                binding.playerView.useController = true
            }

            override fun onAnimationStart() {
                binding.playerView.useController = false
                binding.ytOverlay.visibility = View.VISIBLE
            }

            override fun onBrightnessChanged(progress: Float) {
                showExtraControls(R.drawable.ic_brightness, progress)
                App.prefs.edit {
                    putFloat("brightness", progress)
                }
            }

            override fun onVolumeChanged(progress: Float) {
                showExtraControls(R.drawable.ic_volume, progress)
            }

            override fun seekTo(progress: Int) {
                // The overlay reports seconds. The value replaces any earlier one, and runSeek
                // applies it only two seconds after the last call.
                seekPosition = (progress * 1000L)
                runSeek()
            }
        })
    }

    /**
     * A player is built only when none exists, so the one released in onPause is replaced on
     * resume. The overlay is rebound to the current player on every call.
     */
    private fun initPlayer() {
        if (player == null) {
            val context = requireContext()
            // Prefer extension renderers.
            val renderersFactory = DefaultRenderersFactory(context)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            val extractorsFactory = DefaultExtractorsFactory().apply {
                // Lets the TS extractor treat non-IDR frames as keyframes.
                @Suppress("DEPRECATION")
                setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES)
            }
            player = ExoPlayer.Builder(
                context,
                renderersFactory,
                DefaultMediaSourceFactory(context, extractorsFactory)
            ).build()
            player?.addListener(PlayerEventListener())
            binding.playerView.apply {
                // With auto-show off, the controller does not pop up on its own when playback
                // starts or buffers.
                setControllerAutoShow(false)
                setPlayer(this@VodPlayerFragment.player)
            }
        }
        player?.let {

            binding.ytOverlay.player(it)
        }
    }

    private fun isControlsActive(): Boolean {

        return binding.playerView.isControllerVisible
    }

    private fun loadOrientation(orientation: Int) {
        // Scaling and resize mode are only adjusted when hosted by MainActivity.
        if (requireActivity() !is MainActivity) return
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // Player height as a fraction of the screen.
                val percentageHeight = TypedValue()
                resources.getValue(R.dimen.percent_player_layout, percentageHeight, true)
                controlsBinding.playpause.setScale(1F)
                controlsBinding.prev.setScale(1F)
                controlsBinding.next.setScale(1F)
                // Portrait fits the video to the width. Landscape zooms to fill the view, cropping
                // the overflow.
                binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                controlsBinding.playpause.setScale(2F)
                controlsBinding.prev.setScale(2F)
                controlsBinding.next.setScale(2F)
                binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            }
        }
    }

    private fun loadUrl(response: UrlResponse) {
        val mediaItem = MediaItem.fromUri(response.url)

        // Util.checkCleartextTrafficPermitted is false for an http URI when the platform forbids
        // cleartext. In that case the toast is shown and currentEpisode stays unchanged.
        if (!Util.checkCleartextTrafficPermitted(mediaItem)) {
            makeToast(getString(R.string.error_cleartext_not_permitted))
            return
        }

        // This is set before titleSuccessfully, which reads it to choose the episode title.
        this.currentEpisode = response.episode

        titleSuccessfully()
        player?.apply {
            setMediaItem(mediaItem)
            playWhenReady = true
            prepare()
        }
    }

    /**
     * Forces the opposite orientation. If system auto-rotate is on, control goes back to the
     * sensor after five seconds so turning the device works again. The activity is captured first
     * so the delayed lambda does not call requireActivity later.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun onClickExpand() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        val isAutoRotate = Settings.System.getInt(
            requireActivity().contentResolver,
            Settings.System.ACCELEROMETER_ROTATION,
            0
        ) == 1
        if (isAutoRotate) {
            val hostActivity = requireActivity()
            mHandler.postDelayed({
                hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }, 5000)
        }
    }

    private fun onClickNext() {
        // Example: with 5 videos at episode 3, episode 4 is requested; at episode 5 nothing
        // happens. STATE_ENDED also calls this, so a series advances on its own.
        val episode = (currentEpisode ?: 1)
        if (info.videos.size > (currentEpisode ?: 1)) {
            getUrl(episode + 1)
        }
    }

    private fun onClickPlayPause() {
        if (player != null) {
            if (player!!.isPlaying) {
                onPlayChanged(false)
                player!!.pause()
            } else {
                onPlayChanged(true)
                player!!.play()
            }
        }
    }

    private fun onClickPrev() {
        val episode = (currentEpisode ?: 1)
        // Only goes back from episode 2 or higher.
        if (info.videos.isNotEmpty() && episode > 1) {
            getUrl(episode - 1)
        }
    }

    /**
     * The icon and the host's keep-screen flag follow the requested state, not the player's actual
     * state.
     */
    private fun onPlayChanged(isPlaying: Boolean) {
        if (isPlaying) {
            controlsBinding.playpause.setImageResource(R.drawable.ic_pause_fill)
        } else {
            controlsBinding.playpause.setImageResource(R.drawable.ic_play_fill)
        }
        (requireActivity() as? MainActivity)?.setKeepScreen(isPlaying)
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    /**
     * Removes all three pending tasks so none of them runs after the player is released in
     * onPause.
     */
    private fun releaseRuns() {
        mHandler.removeCallbacks(runUpdateSeekBar)
        mHandler.removeCallbacks(runHideExtraControls)
        mHandler.removeCallbacks(runSeek)
    }

    /**
     * Reloads the URL for the current episode. The error handler calls it with no argument, which
     * clears any pending position restore.
     */
    private fun repeatPlay(lastPosition: Long? = null) {
        this.lastPosition = lastPosition
        getUrl(currentEpisode)
    }

    private fun runHideExtraControls() {
        // Removing before posting debounces the task: the indicator hides two seconds after the
        // last change.
        mHandler.removeCallbacks(runHideExtraControls)
        mHandler.postDelayed(runHideExtraControls, 2000)
    }

    private fun runSeek() {
        mHandler.removeCallbacks(runSeek)
        mHandler.postDelayed(runSeek, 2000)
    }

    private fun runUpdateSeek() {
        mHandler.removeCallbacks(runUpdateSeekBar)
        mHandler.postDelayed(runUpdateSeekBar, 1000)
    }

    /**
     * The seek is relative to the current position. For example, 60000 ms with an offset of 10000
     * seeks to 70000 ms, and a negative offset goes back.
     */
    private fun seek() {
        player?.let {
            val duration = it.currentPosition + seekPosition
            it.seekTo(duration)
        }
        seekPosition = 0L
    }

    private fun setBrightness(brightness: Float) {
        // Zero and the -1 "unknown" value are skipped, leaving the window brightness as it is.
        if (brightness > 0.0F) {
            val layoutParams = requireActivity().window.attributes
            layoutParams.screenBrightness = brightness
            requireActivity().window.attributes = layoutParams
        }
    }

    private fun View.setScale(scale: Float) {

        scaleX = scale
        scaleY = scale
    }

    private fun showBuffering() {

        binding.buffering.visibility = View.VISIBLE
    }

    private fun showExtraControls(icon: Int, progress: Float) {
        // Progress is a 0–1 fraction, so 0.37 is shown as "37%". The player controller is hidden
        // so it does not cover the indicator.
        if (progress.isInfinite() || progress.isNaN()) return
        val text = "${(progress * 100).roundToInt()}%"
        binding.extraAction.setImageResource(icon)
        binding.extraValue.text = text

        hideAllControls()
        binding.extraAction.visibility = View.VISIBLE
        binding.extraValue.visibility = View.VISIBLE
        runHideExtraControls()
    }

    private fun titleSuccessfully() {
        var title = vod.name
        if (info.isSerial) {
            // The list index is the episode minus one, so episode 2 takes videos[1] and the title
            // becomes "Name (episode title)".
            title += " (${info.videos[(currentEpisode ?: 1) - 1].title})"
        }
        controlsBinding.apply {
            this.title.text = title
            this.title.visibility = View.VISIBLE
            channel.visibility = View.VISIBLE
        }
    }

    /**
     * Runs every second from onResume until releaseRuns. The saved position waits until the
     * duration is positive, meaning the media has been prepared, and is then applied exactly once.
     */
    private fun updateSeekbar() {
        if (isControlsActive()) {
            updateWidgetControl()
        }

        if (lastPosition != null && player!!.duration > 0) {
            player?.seekTo(lastPosition!!)
            lastPosition = null
        }

        runUpdateSeek()
    }

    private fun updateWidgetControl() {
        if (player != null) {
            // Example: at 90000 ms of 600000 ms, the bar shows 15.
            controlsBinding.progress.progress =
                ((player!!.currentPosition.toDouble() / player!!.duration) * 100).toInt()

            controlsBinding.currentPosition.text = TimeHelper.millisecondsToString(player!!.currentPosition) +
                    " / " + TimeHelper.millisecondsToString(if (player!!.duration > 0) player!!.duration else 0L)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        loadOrientation(newConfig.orientation)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVodPlayerBinding.inflate(inflater, container, false)
        // The controls live inside the player view's controller layout and are bound from its
        // root. Both bindings must exist before init runs.
        controlsBinding = ExoPlaybackControlViewBinding.bind(
            binding.root.findViewById<ConstraintLayout>(R.id.exo_controls_root)!!
        )
        // Each new view starts from the episode in the arguments, not from one reached with next
        // or prev.
        currentEpisode = this.episode
        init()
        return binding.root
    }

    /**
     * The position is saved before release, because releasePlayer sets player to null. The saved
     * brightness is restored and the host's UI is shown again.
     */
    override fun onPause() {

        player?.let {
            lastPosition = it.currentPosition
        }
        releasePlayer()
        releaseRuns()
        setBrightness(screenBrightness)

        (requireActivity() as? MainActivity)?.setVisibleUI(true)

        hideExtraControls()
        hideAllControls()

        super.onPause()
    }

    /**
     * The player must exist before the URL request and the update loop, since both use it.
     */
    override fun onResume() {

        super.onResume()
        initPlayer()
        repeatPlay(lastPosition)
        runUpdateSeek()
        initBrightness()

        (requireActivity() as? MainActivity)?.setVisibleUI(false)
    }

    /**
     * Every state change hides the buffering indicator first, and it is shown again only while
     * buffering. At the end of the media, the next episode is requested.
     */
    private inner class PlayerEventListener : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            hideBuffering()
            when (playbackState) {
                Player.STATE_BUFFERING -> showBuffering()
                Player.STATE_ENDED -> onClickNext()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            error.printStackTrace()
            // Error codes in the repeat list trigger a fresh URL request. Other errors are logged
            // and shown as a toast when they carry a message.
            if (Constants.INSTANCE.getEXOPLAYER_REPEAT_ERROR().contains(error.errorCode)) {
                repeatPlay()
            } else {
                Timber.e("onPlayerError code: ${error.errorCode} message: ${error.message}")
                if (!error.message.isNullOrEmpty()) {
                    makeToast(error.message)
                }
            }
        }
    }
}
