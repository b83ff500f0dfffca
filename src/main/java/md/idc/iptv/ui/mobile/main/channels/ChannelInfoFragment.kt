/*
 * Plays one TV channel in ExoPlayer and shows its day strip and programme guide beside the video.
 * On resume the player is built and the last watched channel is read from ChannelHelper; the
 * channel list from the view model is searched for it, and setChannel fills the header, builds the
 * calendar and calls play. play asks the view model for a stream URL, prompting for a parental
 * code on protected channels, and loadUrl starts playback, records history and starts a one-second
 * loop that moves the progress bars and fetches the programme now on screen. A non-null gmt in
 * lastChannel means archive playback from that Unix second, and null means live; most position
 * math branches on it. Delayed Handler runnables debounce EPG loads, seeks and overlay hiding, and
 * onPause stops the player, cancels pending work and restores brightness and system UI.
 */
package md.idc.iptv.ui.mobile.main.channels

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.util.Util
import dagger.hilt.android.AndroidEntryPoint
import md.idc.iptv.App
import md.idc.iptv.Constants
import md.idc.iptv.R
import md.idc.iptv.databinding.ExoPlaybackControlViewBinding
import md.idc.iptv.databinding.FragmentChannelInfoBinding
import md.idc.iptv.listeners.DayListener
import md.idc.iptv.listeners.EpgListener
import md.idc.iptv.listeners.IOnBackPressed
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.ChannelHistoryItem
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.ui.mobile.main.MainActivity
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.ui.view.SpacesItemDecoration
import md.idc.iptv.ui.view.YouTubeOverlay
import md.idc.iptv.ui.view.audiovisualizer.FFTAudioProcessor
import md.idc.iptv.utils.extensions.makeToast
import md.idc.iptv.utils.helpers.ChannelHelper
import md.idc.iptv.utils.helpers.TimeHelper
import md.idc.iptv.utils.helpers.UtilHelper
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Acts as the listener for both recycler adapters, for back presses from the host activity and for
 * FFT frames that drive the audio visualizer.
 */
@AndroidEntryPoint
class ChannelInfoFragment : Hilt_ChannelInfoFragment(), IOnBackPressed,
    DayListener, EpgListener, FFTAudioProcessor.FFTListener {

    private val viewModel: ChannelInfoViewModel by viewModels()
    private lateinit var binding: FragmentChannelInfoBinding
    /**
     * Bound to the controller layout inside the player view, so that layout must contain
     * exo_controls_root or onCreateView fails.
     */
    private lateinit var controlsBinding: ExoPlaybackControlViewBinding
    private lateinit var mLinearLayoutManagerDay: LinearLayoutManager
    private lateinit var mLinearLayoutManagerEpg: LinearLayoutManager

    // state
    private var mRegistered = false

    // player
    private var player: ExoPlayer? = null

    // data
    private var channel: Channel? = null
    /**
     * Programme now playing. It stays null until an epgNext result arrives and is cleared on every
     * new URL, which makes updateWidgetControl fetch a fresh one.
     */
    private var epg: Epg? = null
    /**
     * Snapshot of ChannelHelper.currentChannel. A non-null gmt means archive playback that started
     * at that Unix second, and null means live.
     */
    private var lastChannel: ChannelHistoryItem? = null

    private val dateFormat = SimpleDateFormat("d MMMM", App.currentLocale)
    /**
     * Format of the date field. resetDate writes it and loadDayList parses it back to pick the
     * active day.
     */
    private val fmt = DateTimeFormat.forPattern("ddMMyy")

    internal val fftAudioProcessor = FFTAudioProcessor()
    /**
     * System brightness as a 0..1 fraction, or -1 until initBrightness reads it. setBrightness
     * ignores non-positive values, so restoring -1 leaves the window as it is.
     */
    private var screenBrightness = -1f
    /**
     * Day for the EPG request. It is empty until resetDate or onDayActivated sets it.
     */
    private var date = ""
    /**
     * Offset from the double-tap overlay, added to the current position when seek runs.
     */
    private var seekSeconds = 0

    private val mAdapterDay: DayRecyclerAdapter = DayRecyclerAdapter(this)
    private val mAdapterEpg: EpgRecyclerAdapter = EpgRecyclerAdapter(this)

    /**
     * All delayed runnables are posted on this main-thread handler. releaseRuns removes the
     * seekbar, hide and seek ones.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Each runnable is kept as one instance so it can be removed and reposted, leaving at most one
     * pending copy.
     */
    private val runLoadEpg = Runnable { loadEpg() }
    private val runUpdateSeekBar = Runnable { updateSeekbar() }
    private val runHideExtraControls = Runnable { hideExtraControls() }
    private val runSeek = Runnable { seek() }

    // region overrides
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentChannelInfoBinding.inflate(inflater, container, false)
        controlsBinding = ExoPlaybackControlViewBinding.bind(binding.root.findViewById<ConstraintLayout>(R.id.exo_controls_root)!!)
        // Wires views, the player and the view-model observers before onViewCreated triggers the
        // first load.
        init()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The channel list result reaches loadSuccessfully through channelsObservable.
        load()
    }

    /**
     * Teardown order: update the icon and stop the media, release the player, cancel pending
     * runnables, restore system brightness, drop the time receiver, then give the activity its
     * system UI back.
     */
    override fun onPause() {
        pause()
        releasePlayer()
        releaseRuns()
        setBrightness(screenBrightness)

        if (mRegistered) {
            unregisterReceiver()
            mRegistered = false
        }

        val activity = requireActivity()
        if (activity is MainActivity) {
            activity.setVisibleUI(true)
        }

        hideExtraControls()
        hideAllControls()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // onPause released the player, so a new one is built here.
        initPlayer()

        // Reads the latest history entry so playback resumes in the same mode and at the same
        // point.
        lastChannel = ChannelHelper.currentChannel

        // With a known channel playback restarts at once. Otherwise the list is loaded and
        // loadSuccessfully calls setChannel.
        val channel = channel
        if (channel != null) {
            setChannel(channel)
        } else {
            load()
        }

        initBrightness()

        // mRegistered keeps the receiver from being registered or unregistered twice.
        if (!mRegistered) {
            mRegistered = true
            registerReceiver()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        loadOrientation(newConfig.orientation)
    }

    override fun onClick(type: Int, day: DateTime) {}

    override fun onSelect(type: Int, day: DateTime) {}

    /**
     * Converts the day to the request parameter and delays the EPG load by 200 ms, so quick
     * scrolling through days sends one request.
     */
    override fun onDayActivated(day: DateTime) {
        date = TimeHelper.getParamDate(day.toDate())
        runLoadEpg()
    }

    /**
     * Plays from the programme start when it is inside the archive window and either not live or
     * allowLive is set. A live programme otherwise plays the live stream with a null gmt, and
     * anything else shows an archive error.
     */
    override fun onClick(type: Int, epg: Epg, allowLive: Boolean) {
        val channel = channel ?: return

        if (channel.checkArchive(epg.utStart) && (!epg.isLive || allowLive)) {
            play(epg.utStart)
        } else if (epg.isLive) {
            play()
        } else {
            makeToast(getString(R.string.error_archive))
        }
    }

    override fun onSelect(type: Int, epg: Epg) {}

    /**
     * The frame is posted to the UI thread, and only while the visualizer is visible, which
     * setChannel allows only for non-video channels.
     */
    override fun onFFTReady(sampleRateHz: Int, channelCount: Int, fft: FloatArray) {
        if (binding.visualizer.visibility == View.VISIBLE) {
            requireActivity().runOnUiThread { binding.visualizer.setRawAudioBytes(fft) }
        }
    }

    /**
     * The back press is consumed only when it hides a visible controller; otherwise the host
     * handles it.
     */
    override fun onBackPressed(): Boolean {
        return if (isControlsActive()) {
            hideAllControls()

            true
        } else {
            false
        }
    }
    // endregion

    // region implementations
    override fun getContextParent(): Context = requireContext()

    /**
     * Lets the adapters read the programme now playing.
     */
    override val epgCurrent get() = epg

    /**
     * On each minute tick, clock change or time zone change, refreshes the visible guide rows and
     * writes history. Archive playback stores the current position in seconds so history follows
     * playback, and live stores null.
     */
    private val mIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onTimeChanged()

            updateHistory(if (lastChannel?.gmt != null) getCurPosition() / 1000 else null)
        }
    }

    /**
     * The thin extra bar shows only in portrait with the controller hidden, so only one progress
     * bar is visible at a time.
     */
    private fun checkVisibleProgressExtra() {
        binding.progressExtra.visibility =
            if (binding.playerView.isControllerVisible || resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Returns the on-screen moment in epoch milliseconds. For archive it is the start second times
     * 1000 plus player progress, e.g. gmt 1 700 000 000 and position 90 000 ms give 1 700 000 090
     * 000. For live it is TimeHelper's current time, and the archive branch needs a live player.
     */
    private fun getCurPosition(): Long {
        return if (lastChannel?.gmt != null) {
            lastChannel!!.gmt!! * 1000 + player!!.currentPosition
        } else {
            TimeHelper.getTime()
        }
    }

    /**
     * A null gmt requests the live stream. With no stored parental code and a protected channel,
     * it asks for the code, stores it as protected_code and then requests the URL; a stored code
     * is sent only for protected channels and an empty string otherwise.
     */
    private fun getUrl(gmt: Long? = null) {
        val passCode = App.prefs.getString("protected_code", "") ?: ""
        if (TextUtils.isEmpty(passCode)) {
            val channel = channel
            if (channel != null && channel.isProtected) {
                App.openPasswordDialog(requireContext(), getString(R.string.parent_code)) {
                    val editor = App.prefs.edit()
                    editor.putString("protected_code", it)
                    editor.apply()

                    // Reads this.channel when the dialog returns, since the channel may have
                    // changed while it was open.
                    this.channel?.let { channel -> viewModel.getUrl(channel.idChannel, gmt, it) }
                }

                return
            }
        }

        channel?.let { channel ->
            viewModel.getUrl(channel.idChannel, gmt, if (channel.isProtected) passCode else "")
        }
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

    /**
     * Builds the UI and subscribes to the view model. Every observer ignores loading and error
     * states and acts only on a success that carries data.
     */
    private fun init() {
        binding.progressExtra.setPadding(0, 0, 0, 0)
        controlsBinding.progress.setPadding(0, 0, 0, 0)
        controlsBinding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // The seekbar runs 0..100 over the current programme and epg.duration is in
            // milliseconds. For example, 3 600 000 ms at progress 25 gives 900 000 ms, and
            // dividing by 1000 adds 900 s to utStart.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val epg = epg
                if (seekBar == null || epg == null) return

                val seconds = epg.duration * (seekBar.progress / 100f)
                val utStart = (epg.utStart + seconds / 1000).roundToLong()

                play(utStart)
            }
        })
        // Applies the portrait or landscape layout before the player view is bound.
        loadOrientation(resources.configuration.orientation)
        initPlayer()
        initDoubleTapPlayerView()

        fftAudioProcessor.setListener(this)

        mLinearLayoutManagerDay = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        mLinearLayoutManagerEpg = HackyLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.calendar.layoutManager = mLinearLayoutManagerDay
        binding.calendar.adapter = mAdapterDay
        binding.calendar.setHasFixedSize(true)
        binding.epg.layoutManager = mLinearLayoutManagerEpg
        binding.epg.adapter = mAdapterEpg
        binding.epg.addItemDecoration(SpacesItemDecoration(UtilHelper.dpToPx(10), RecyclerView.VERTICAL))
        binding.epg.setHasFixedSize(true)

        viewModel.channelsObservable.observe(viewLifecycleOwner) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    val data = it.data ?: return@observe

                    loadSuccessfully(data)
                }
                it.status.isError -> {}
            }
        }

        viewModel.epgObservable.observe(viewLifecycleOwner) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    val data = it.data ?: return@observe

                    loadEpgSuccessfully(data)
                }
                it.status.isError -> {}
            }
        }

        viewModel.urlObservable.observe(viewLifecycleOwner) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    val data = it.data ?: return@observe

                    loadUrl(data)
                }
                it.status.isError -> {}
            }
        }

        // The server returns the favourite slot, which is stored on the channel and later used to
        // delete it.
        viewModel.addFavoriteObservable.observe(viewLifecycleOwner) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    val data = it.data ?: return@observe
                    val channel = channel ?: return@observe
                    val place = data.message?.place
                    if (place != null) {
                        channel.favoritePlace = place
                    }

                    updateFavoriteStatus()
                }
                it.status.isError -> {}
            }
        }

        // Deleting clears the slot, which turns isFavorite's icon back to the default in
        // updateFavoriteStatus.
        viewModel.delFavoriteObservable.observe(viewLifecycleOwner) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    if (it.data == null) return@observe
                    val channel = channel ?: return@observe
                    channel.favoritePlace = null

                    updateFavoriteStatus()
                }
                it.status.isError -> {}
            }
        }

        viewModel.settingsObservable.observe(viewLifecycleOwner) {}

        // The first returned programme becomes current. An empty list leaves epg unchanged,
        // because setEpg ignores null.
        viewModel.epgNextObservable.observe(viewLifecycleOwner) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    val data = it.data ?: return@observe

                    setEpg(data.epg.firstOrNull())
                }
                it.status.isError -> {}
            }
        }

        // Prev and next use this path: the first programme found is played from its start if the
        // archive covers it.
        viewModel.epgNextAndPlayObservable.observe(viewLifecycleOwner) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    val data = it.data ?: return@observe

                    playEpg(data.epg.firstOrNull())
                }
                it.status.isError -> {}
            }
        }

        binding.favoriteLayout.setOnClickListener { onClickFavorite() }
        controlsBinding.playpause.setOnClickListener { onClickPlayPause() }
        controlsBinding.prev.setOnClickListener { onClickPrev() }
        controlsBinding.next.setOnClickListener { onClickNext() }
        controlsBinding.expand.setOnClickListener { onClickExpand() }
    }

    /**
     * System brightness is 0..255 and scaled to a fraction, e.g. 128 gives about 0.502. A saved
     * brightness preference overrides it, and if the setting is missing screenBrightness stays -1.
     */
    @Suppress("DEPRECATION")
    private fun initBrightness() {
        try {
            screenBrightness =
                Settings.System.getInt(requireActivity().contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255f
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

        setBrightness(App.prefs.getFloat("brightness", screenBrightness))
    }

    /**
     * The controller is disabled while the overlay animates, so gesture taps don't also toggle it.
     */
    private fun initDoubleTapPlayerView() {
        binding.ytOverlay.performListener(object : YouTubeOverlay.PerformListener {
            override fun onAnimationStart() {
                binding.playerView.useController = false
                binding.ytOverlay.visibility = View.VISIBLE
            }

            override fun onAnimationEnd() {
                binding.ytOverlay.visibility = View.GONE
                binding.playerView.useController = true
            }

            override fun getActivity(): FragmentActivity? = this@ChannelInfoFragment.requireActivity()

            // Each call replaces the offset and restarts the 2-second delay, so only the last
            // value in that window is applied.
            override fun seekTo(offset: Int) {
                seekSeconds = offset
                runSeek()
            }

            // Stored so that initBrightness reapplies it on the next resume.
            override fun onBrightnessChanged(value: Float) {
                showExtraControls(R.drawable.ic_brightness, value)

                val editor = App.prefs.edit()
                editor.putFloat("brightness", value)
                editor.apply()
            }

            override fun onVolumeChanged(value: Float) {
                showExtraControls(R.drawable.ic_volume, value)
            }
        })
    }

    /**
     * Builds the player only when none exists, so repeated calls just rebind the overlay. The TS
     * flag lets playback start from keyframes not marked IDR, and extension renderers are
     * preferred over platform ones.
     */
    private fun initPlayer() {
        if (player == null) {
            val context = requireContext()
            // Audio output goes through the FFT processor to feed the visualizer
            val rendersFactory = object : DefaultRenderersFactory(context) {
                override fun buildAudioSink(
                    context: Context,
                    enableFloatOutput: Boolean,
                    enableAudioTrackPlaybackParams: Boolean,
                    enableOffload: Boolean
                ): AudioSink? {
                    return DefaultAudioSink.Builder()
                        .setAudioProcessors(arrayOf<AudioProcessor>(fftAudioProcessor))
                        .build()
                }
            }.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            val mediaSourceFactory = DefaultMediaSourceFactory(
                context,
                DefaultExtractorsFactory().setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES)
            )

            player = ExoPlayer.Builder(context, rendersFactory, mediaSourceFactory).build()
            player?.addListener(PlayerEventListener())

            // Keeps the controller from popping up each time playback starts.
            binding.playerView.controllerAutoShow = false
            binding.playerView.player = player
            // Each show or hide of the controller swaps which progress bar is visible.
            binding.playerView.setControllerVisibilityListener { checkVisibleProgressExtra() }
        }

        player?.let { binding.ytOverlay.player(it) }
    }

    private fun isControlsActive(): Boolean {
        return binding.playerView.isControllerVisible
    }

    private fun load(refresh: Boolean = false) {
        viewModel.load(refresh)
    }

    /**
     * Lists 29 days at midnight, from 14 days before today to 14 after. The active day is the
     * parsed date at midnight, or null is passed to the adapter when date is empty.
     */
    private fun loadDayList() {
        val days = ArrayList<DateTime>()
        val currentDay = DateTime.now().toLocalDate().toDateTimeAtStartOfDay()
        for (i in -14..14) {
            val day = currentDay.plusDays(i)
            days.add(day)
        }

        mAdapterDay.setData(days)

        val position = mAdapterDay.getPositionToday(
            if (date.isNotEmpty()) fmt.parseDateTime(date).withTime(0, 0, 0, 0) else null
        )
        if (position != null) {
            binding.calendar.smoothScrollToPosition(position)

            mAdapterDay.setActiveIndex(position)
        }
    }

    private fun loadEpg() {
        val channel = channel ?: return

        viewModel.getEpg(channel.idChannel, date)
    }

    /**
     * After filling the list, it scrolls to the programme that covers the current position in
     * seconds.
     */
    private fun loadEpgSuccessfully(data: List<Epg>) {
        val channel = channel ?: return

        mAdapterEpg.setData(channel, data)

        val position = mAdapterEpg.getPositionByTime(getCurPosition() / 1000)
        if (position != null) {
            binding.epg.smoothScrollToPosition(position)
        }
    }

    /**
     * Only runs for a MainActivity host. Portrait puts the player above a guideline at the dimen
     * fraction with normal buttons and system UI shown; landscape gives the player the whole
     * screen (guideline 1), shows logo and title in the controls, doubles button size, hides
     * system UI and zooms the video.
     */
    private fun loadOrientation(orientation: Int) {
        val activity = requireActivity()
        if (activity is MainActivity) {
            when (orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    val typedValue = TypedValue()
                    resources.getValue(R.dimen.percent_player_layout, typedValue, true)
                    binding.info.visibility = View.VISIBLE
                    binding.line1.setGuidelinePercent(typedValue.float)
                    controlsBinding.channel.visibility = View.GONE
                    controlsBinding.title.visibility = View.GONE
                    setScale(controlsBinding.playpause, 1f)
                    setScale(controlsBinding.prev, 1f)
                    setScale(controlsBinding.next, 1f)
                    activity.setVisibleUI(true)
                    binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    binding.info.visibility = View.GONE
                    binding.line1.setGuidelinePercent(1f)
                    controlsBinding.channel.visibility = View.VISIBLE
                    controlsBinding.title.visibility = View.VISIBLE
                    setScale(controlsBinding.playpause, 2f)
                    setScale(controlsBinding.prev, 2f)
                    setScale(controlsBinding.next, 2f)
                    activity.setVisibleUI(false)
                    binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                }
            }
        }

        // Runs for every host, since orientation decides which progress bar shows.
        checkVisibleProgressExtra()
    }

    /**
     * Picks the first channel in any group whose id matches the last watched one. With no match or
     * no history nothing is set and nothing plays.
     */
    private fun loadSuccessfully(data: List<GroupWithChannels>) {
        loop@ for (groupWithChannel in data) {
            for (channel in groupWithChannel.channels) {
                if (lastChannel != null && channel.idChannel == lastChannel!!.idChannel) {
                    setChannel(channel)
                    break@loop
                }
            }
        }
    }

    /**
     * A URL equal to the error_protected_name string means the code was rejected, so the stored
     * code is cleared. Otherwise http URLs are checked against the app's cleartext policy before
     * playback.
     */
    private fun loadUrl(data: UrlResponse) {
        if (data.url == getString(R.string.error_protected_name)) {
            App.clearProtected()
            makeToast(getString(R.string.error_protected_title))
        } else {
            val mediaItem = MediaItem.fromUri(data.url)
            if (!Util.checkCleartextTrafficPermitted(mediaItem)) {
                makeToast(getString(R.string.error_cleartext_not_permitted))
                return
            }

            player?.apply {
                setMediaItem(mediaItem)
                playWhenReady = true
                prepare()
            }

            // Clearing epg makes the next seekbar tick fetch the programme at the new position.
            // History is written first because getCurPosition reads lastChannel.gmt.
            epg = null
            updateHistory(data.gmt)
            if (player != null) runUpdateSeek()
        }
    }

    /**
     * Forces the opposite orientation. If the user has auto-rotate on, sensor rotation is handed
     * back after 5 s so turning the device works again.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun onClickExpand() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        if (Settings.System.getInt(
                requireActivity().contentResolver,
                Settings.System.ACCELEROMETER_ROTATION,
                0
            ) == 1
        ) {
            val hostActivity = requireActivity()
            mHandler.postDelayed({
                hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }, 5000)
        }
    }

    /**
     * Adding uses the channel id, while removing uses the stored favourite slot.
     */
    private fun onClickFavorite() {
        val channel = channel ?: return

        if (channel.isFavorite) {
            viewModel.delFavorite(channel.favoritePlace!!)
        } else {
            viewModel.addFavorite(channel.idChannel)
        }
    }

    /**
     * A live programme has no archived next item. Otherwise it requests the programme starting one
     * second after the current one ends and plays it.
     */
    private fun onClickNext() {
        val epg = epg ?: return
        val channel = channel ?: return

        if (epg.isLive) {
            makeToast(getString(R.string.error_archive))
        } else {
            viewModel.getEpgNextAndPlay(channel.idChannel, epg.utEnd + 1)
        }
    }

    /**
     * Pausing is allowed only in archive mode. Resuming asks for a new URL at the current position
     * in seconds, because pause stops the player rather than holding it.
     */
    private fun onClickPlayPause() {
        if (player != null) {
            if (player!!.isPlaying) {
                if (lastChannel?.gmt != null) {
                    pause()
                } else {
                    makeToast(getString(R.string.error_pause_live))
                }
            } else {
                play(getCurPosition() / 1000)
            }
        }
    }

    /**
     * Requests the programme covering one second before the current one starts.
     */
    private fun onClickPrev() {
        val epg = epg ?: return
        val channel = channel ?: return

        viewModel.getEpgNextAndPlay(channel.idChannel, epg.utStart - 1)
    }

    /**
     * Keeps the screen on only while playing, when hosted by MainActivity.
     */
    private fun onPlayChanged(isPlaying: Boolean) {
        controlsBinding.playpause.setImageResource(
            if (isPlaying) R.drawable.ic_pause_fill else R.drawable.ic_play_fill
        )
        val activity = requireActivity()
        if (activity is MainActivity) {
            activity.setKeepScreen(isPlaying)
        }
    }

    /**
     * Rebinds only the visible guide rows, so time-dependent row state refreshes without reloading
     * the list.
     */
    private fun onTimeChanged() {
        val manager = binding.epg.layoutManager as LinearLayoutManager
        val firstPos = manager.findFirstVisibleItemPosition()
        val lastPos = manager.findLastVisibleItemPosition()

        for (i in firstPos..lastPos) {
            mAdapterEpg.notifyItemChanged(i)
        }
    }

    /**
     * stop, not pause, is used, so resuming goes back through play and a new URL.
     */
    private fun pause() {
        onPlayChanged(false)

        player?.stop()
    }

    /**
     * The icon changes at once, but video starts only when loadUrl receives the URL.
     */
    private fun play(gmt: Long? = null) {
        onPlayChanged(true)
        getUrl(gmt)
    }

    /**
     * Plays a programme from its start only when the channel archive still covers it.
     */
    private fun playEpg(epg: Epg? = null) {
        if (epg != null && channel != null && channel!!.checkArchive(epg.utStart)) {
            getUrl(epg.utStart)
        } else {
            makeToast(getString(R.string.error_archive))
        }
    }

    /**
     * TIME_TICK arrives each minute, while the other two cover manual clock and zone changes.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        requireActivity().registerReceiver(mIntentReceiver, intentFilter)
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    private fun releaseRuns() {
        mHandler.removeCallbacks(runUpdateSeekBar)
        mHandler.removeCallbacks(runHideExtraControls)
        mHandler.removeCallbacks(runSeek)
    }

    /**
     * Restarts archive playback at the current position, or the live stream when not in archive
     * mode.
     */
    private fun repeatPlay() {
        play(if (lastChannel?.gmt != null) getCurPosition() / 1000 else null)
    }

    /**
     * Sets date to the day now on screen: the current time for live, the playback position for
     * archive.
     */
    private fun resetDate() {
        date = fmt.print(DateTime(if (lastChannel?.gmt == null) TimeHelper.getTime() else getCurPosition()))
    }

    /**
     * Each run* helper removes then reposts its runnable, so the delay restarts and at most one
     * copy is pending.
     */
    private fun runHideExtraControls() {
        mHandler.removeCallbacks(runHideExtraControls)
        mHandler.postDelayed(runHideExtraControls, 2000)
    }

    private fun runLoadEpg() {
        mHandler.removeCallbacks(runLoadEpg)
        mHandler.postDelayed(runLoadEpg, 200)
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
     * The target is the current position in seconds plus the offset, e.g. 1 700 000 090 with -10
     * gives 1 700 000 080. It plays only if the archive covers that second.
     */
    private fun seek() {
        channel?.let { channel ->
            val utStart = getCurPosition() / 1000 + seekSeconds
            if (channel.checkArchive(utStart)) {
                play(utStart)
            } else {
                makeToast(getString(R.string.error_archive))
            }
        }
    }

    /**
     * Changes brightness only for this window. Values of zero or less are ignored.
     */
    private fun setBrightness(brightness: Float) {
        if (brightness > 0) {
            val layout = requireActivity().window.attributes
            layout.screenBrightness = brightness
            requireActivity().window.attributes = layout
        }
    }

    /**
     * The visualizer shows only for non-video channels. The date and calendar follow what is on
     * screen, then playback resumes from lastChannel's gmt, or live when it is null.
     */
    private fun setChannel(channel: Channel) {
        this.channel = channel

        binding.name.text = channel.name
        Glide.with(this).load(channel.urlIcon).fitCenter().into(binding.logo)
        Glide.with(this).load(channel.urlIcon).fitCenter().into(controlsBinding.channel)
        binding.visualizer.visibility = if (channel.isVideo) View.GONE else View.VISIBLE

        updateFavoriteStatus()
        resetDate()
        loadDayList()

        play(lastChannel?.gmt)
    }

    /**
     * A null programme is ignored. utStart is in seconds and is scaled to milliseconds for Date.
     */
    private fun setEpg(epg: Epg?) {
        if (epg == null) return

        this.epg = epg

        val str =
            "${epg.tStart} - ${epg.tEnd} | ${dateFormat.format(Date(epg.utStart * 1000))}"
        binding.progname.text = epg.name
        controlsBinding.title.text = epg.name
        binding.epgCurrent.text = str

        onTimeChanged()
    }

    private fun setScale(view: View, scale: Float) {
        view.scaleX = scale
        view.scaleY = scale
    }

    private fun showBuffering() {
        binding.buffering.visibility = View.VISIBLE
    }

    /**
     * Shows the value as a percent, e.g. 0.456 gives "46%", and drops infinite or NaN values. It
     * hides the controller and hides itself after 2 s.
     */
    private fun showExtraControls(iconResource: Int, value: Float) {
        if (value.isInfinite() || value.isNaN()) return

        val percent = "${(value * 100).roundToInt()}%"
        binding.extraAction.setImageResource(iconResource)
        binding.extraValue.text = percent

        hideAllControls()

        binding.extraAction.visibility = View.VISIBLE
        binding.extraValue.visibility = View.VISIBLE
        runHideExtraControls()
    }

    private fun unregisterReceiver() {
        requireActivity().unregisterReceiver(mIntentReceiver)
    }

    /**
     * The answer comes back through epgNextObservable and then setEpg.
     */
    private fun updateEpgNext() {
        val channel = channel ?: return

        viewModel.getEpgNext(channel.idChannel, getCurPosition() / 1000)
    }

    private fun updateFavoriteStatus() {
        channel?.let {
            binding.favorite.setImageResource(
                if (it.isFavorite) R.drawable.ic_bookmark_active else R.drawable.ic_bookmark_default
            )
        }
    }

    /**
     * Writes history, then rereads it, so lastChannel.gmt reflects the new archive or live mode.
     */
    private fun updateHistory(gmt: Long?) {
        channel?.let { ChannelHelper.updateChannelHistory(it.idChannel, gmt) }

        lastChannel = ChannelHelper.currentChannel
    }

    /**
     * Reschedules itself every second until releaseRuns cancels it.
     */
    private fun updateSeekbar() {
        updateWidgetControl()
        runUpdateSeek()
    }

    /**
     * With no programme it only requests one. Elapsed time is the position minus the start, e.g. a
     * start of 1 700 000 000 s and a position of 1 700 000 600 000 ms give 600 000 ms; once that
     * exceeds the duration the next programme is fetched.
     */
    private fun updateWidgetControl() {
        val epg = epg ?: return updateEpgNext()

        val current = epg.calculateProgress(getCurPosition())
        controlsBinding.progress.progress = current
        binding.progressExtra.progress = current

        val duration = getCurPosition() - epg.utStart * 1000
        val format = "${TimeHelper.millisecondsToString(duration)} / ${TimeHelper.millisecondsToString(epg.duration)}"
        controlsBinding.currentPosition.text = format

        if (duration > epg.duration) updateEpgNext()
    }
    // endregion

    private inner class PlayerEventListener : Player.Listener {
        /**
         * The buffering indicator is hidden on every change and shown only while buffering. An
         * ended stream replays, so live playback continues.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            hideBuffering()

            when (playbackState) {
                Player.STATE_BUFFERING -> showBuffering()
                Player.STATE_READY -> { }
                Player.STATE_ENDED -> repeatPlay()
                Player.STATE_IDLE -> { }
            }
        }

        /**
         * Error codes in the Constants repeat list are retried through repeatPlay. Other errors
         * are logged and shown when they have a message.
         */
        override fun onPlayerError(error: PlaybackException) {
            error.printStackTrace()

            if (Constants.INSTANCE.getEXOPLAYER_REPEAT_ERROR().contains(error.errorCode)) {
                repeatPlay()
            } else {
                Timber.e("onPlayerError code: ${error.errorCode} message: ${error.message}")

                if (!TextUtils.isEmpty(error.message)) {
                    makeToast(error.message)
                }
            }
        }
    }
}
