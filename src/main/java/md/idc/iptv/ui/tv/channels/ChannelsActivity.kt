/*
 * Plays the live or archived stream of the chosen channel and drives the lists and panels around
 * it. Channel lists arrive through viewModel.channelsObservable into groups and then
 * loadChannelList. setChannel and play ask the view model for a URL, and loadUrl starts the player
 * and records the position in ChannelHelper's history, which lastChannel mirrors. A one-second
 * handler loop (runUpdateSeek, updateSeekbar, updateWidgetControl) moves the progress bar and,
 * once the programme ends, asks for the next one through epgNextObservable. The player and the
 * time receiver exist from onResume to onPause, where the archive second is saved and the pending
 * runnables are removed. getCurPosition works in milliseconds, while the view model is given
 * seconds.
 */
package md.idc.iptv.ui.tv.channels

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_CHANNEL_DOWN
import android.view.KeyEvent.KEYCODE_CHANNEL_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_INFO
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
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
import com.google.android.exoplayer2.util.Util
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import md.idc.iptv.App
import md.idc.iptv.Constants
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityChannelsTvBinding
import md.idc.iptv.listeners.ChannelListener
import md.idc.iptv.listeners.DayListener
import md.idc.iptv.listeners.EpgListener
import md.idc.iptv.listeners.GroupListener
import md.idc.iptv.repository.model.Channel
import md.idc.iptv.repository.model.ChannelHistoryItem
import md.idc.iptv.repository.model.Epg
import md.idc.iptv.repository.model.Group
import md.idc.iptv.repository.model.GroupWithChannels
import md.idc.iptv.repository.model.UrlResponse
import md.idc.iptv.ui.view.HackyLinearLayoutManager
import md.idc.iptv.ui.view.audiovisualizer.FFTAudioProcessor
import md.idc.iptv.utils.extensions.makeToast
import md.idc.iptv.utils.helpers.ChannelHelper
import md.idc.iptv.utils.helpers.TimeHelper
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

/**
 * The TV live screen: the player behind the left menu, the groups, the channels, and the day
 * calendar with the EPG of a channel. The D-pad moves between the lists through the handleKey*
 * functions; with the lists hidden it zaps, seeks in the archive and shows the info panel.
 */
@AndroidEntryPoint
class ChannelsActivity : Hilt_ChannelsActivity(), GroupListener, ChannelListener, DayListener, EpgListener,
    FFTAudioProcessor.FFTListener {

    private lateinit var binding: ActivityChannelsTvBinding
    private val viewModel: ChannelsViewModel by viewModels()

    /**
     * Null between onPause and onResume: initPlayer builds it only when null and releasePlayer
     * clears it, so every use goes through a null check.
     */
    private var player: ExoPlayer? = null
    /**
     * One processor for the activity's whole life; every player built by initPlayer gets it in its
     * audio sink, and it reports spectra to onFFTReady.
     */
    private val fftAudioProcessor = FFTAudioProcessor()

    private val mAdapterGroups = GroupsRecyclerAdapter(this)
    private val mAdapterChannels = ChannelsRecyclerAdapter(this)
    private val mAdapterDays = DayRecyclerAdapter(this)
    private val mAdapterEpg = EpgRecyclerAdapter(this)
    /**
     * mAdapterEpg lists the chosen day for epgChannel and takes focus; mAdapterEpgNext shows the
     * upcoming programmes of the playing channel in rows that cannot be focused.
     */
    private val mAdapterEpgNext = EpgRecyclerAdapter(this, false)

    // data
    private var groups: List<GroupWithChannels> = listOf()
    /**
     * The channel that plays; setChannel sets it, and loadChannelList swaps in the copy from a
     * newer list without restarting playback.
     */
    private var channel: Channel? = null
    /**
     * The programme at the play position. It becomes null after a channel change or a new URL,
     * which makes the next tick of updateWidgetControl request it.
     */
    private var epg: Epg? = null
    /**
     * Mirror of ChannelHelper's current history entry: a non-null gmt means archive playback from
     * that second, on the same scale as TimeHelper.getTimeSeconds; a null gmt means live.
     */
    private var lastChannel: ChannelHistoryItem? = null
    /**
     * Channel whose EPG panel is open; it can differ from the playing channel.
     */
    private var epgChannel: Channel? = null
    /**
     * Day shown in the EPG panel, printed with fmt; focusEpgPosition compares it with today's
     * print.
     */
    private var date = ""
    /**
     * Set when the EPG panel opens or a day is clicked; the next EPG load clears it and moves
     * focus once.
     */
    private var focusEpg = false
    /**
     * Pending seek in seconds, summed over left and right presses until seek applies it: three
     * presses of right give 180, shown as +3.0 minutes.
     */
    private var seekSeconds = 0L
    /**
     * Job handling the last received channel list; it is cancelled whenever a newer list arrives.
     */
    private var loadJob: Job? = null
    /**
     * Tracks registration so the receiver is neither registered twice nor unregistered while
     * unregistered, which Android rejects with an exception.
     */
    private var mRegistered = false

    private val fmt = DateTimeFormat.forPattern("ddMMyy")

    /**
     * Runs every delayed task on the main thread; releaseRuns removes all four tasks in onPause.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val runUpdateSeekBar = Runnable { updateSeekbar() }
    private val runSeek = Runnable { seek() }
    /**
     * Posted 500 ms after a short press of center, so that a long press can still cancel it and
     * toggle the favourite instead.
     */
    private val runChangeState = Runnable { onClickPlayPause() }
    private val runHideControls = Runnable { hideControls() }

    // region overrides
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChannelsTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })

        // init sets up the adapters and observers before load, so the results of the load find
        // them in place.
        init()
        viewModel.load()
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The player was released in onPause, so each resume builds a new one.
        initPlayer()

        // The history may have changed on another screen (home), so the channel is chosen again.
        lastChannel = ChannelHelper.currentChannel
        if (groups.isNotEmpty()) {
            // Clearing channel sends loadChannelList down its setChannel branch, so the new player
            // asks for a URL. On the first resume groups is still empty, and the first list
            // arrives through channelsObservable.
            channel = null
            loadChannelList()
        }

        if (!mRegistered) {
            mRegistered = true
            // ACTION_TIME_TICK arrives every minute and the other two arrive on clock changes; all
            // of them go to onTimeChanged.
            registerReceiver(mIntentReceiver, IntentFilter().apply {
                addAction(Intent.ACTION_TIME_TICK)
                addAction(Intent.ACTION_TIME_CHANGED)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
            })
        }
    }

    override fun onPause() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The archive resumes from the second it reached.
        if (lastChannel?.gmt != null) updateHistory(getCurPosition() / 1000)
        releasePlayer()
        // Pending ticks, seeks and hides are dropped, so none of them runs against the released
        // player.
        releaseRuns()
        if (mRegistered) {
            unregisterReceiver(mIntentReceiver)
            mRegistered = false
        }
        super.onPause()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // клавиши громкости обрабатывает система
        if (arrayOf(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_MUTE).contains(keyCode))
            return super.onKeyDown(keyCode, event)

        // The focused list gets the key first. With the lists shown but none focused, the key goes
        // to default handling; only with the lists hidden do keys control playback.
        val handled = when {
            binding.menu.focusedChild != null -> false
            binding.groups.focusedChild != null -> handleKeyGroupList(keyCode)
            binding.channels.focusedChild != null -> handleKeyChannelList(keyCode)
            binding.calendar.focusedChild != null -> handleKeyCalendar(keyCode)
            binding.epg.focusedChild != null -> handleKeyEpgList(keyCode)
            isListsVisible() -> false
            else -> handleKeyPlayer(keyCode, event)
        }
        // Unhandled keys reach the superclass, so focus moves through the lists as usual.
        return handled || super.onKeyDown(keyCode, event)
    }
    // endregion

    // region listeners
    override fun getContextParent(): Context = this

    override val epgCurrent: Epg? get() = epg

    override fun onClick(position: Int, item: Group) {
        // Focus jumps to the position the channel adapter links to this group id, or to row 0 when
        // there is none.
        focusChannels(mAdapterChannels.getLinkedPosition(item.id))
    }

    override fun onSelect(position: Int, item: Group) {}

    override fun onClick(position: Int, item: Channel) {
        // activeIndex is set before playing because zap counts its step from it.
        mAdapterChannels.activeIndex = position
        mAdapterGroups.activeIndex = mAdapterGroups.findPositionById(item.idGroup)
        hideLists()
        setChannel(item)
    }

    override fun onSelect(position: Int, item: Channel) {
        // The group of the focused channel follows it.
        mAdapterGroups.findPositionById(item.idGroup)?.let {
            binding.groups.scrollToPosition(it)
        }
        binding.description.text = item.epgProgname
    }

    override fun onClick(type: Int, day: DateTime) {
        focusEpg = true
        mAdapterDays.activeIndex = type
    }

    override fun onSelect(type: Int, day: DateTime) {}

    override fun onDayActivated(day: DateTime) {
        // Days activated before any channel's EPG is open are ignored.
        val channel = epgChannel ?: return

        date = fmt.print(day)
        binding.dayEpgCurrent.text = TimeHelper.getFormattedDate(day.millis)
        viewModel.getEpg(channel.idChannel, date)
    }

    override fun onClick(type: Int, epg: Epg, allowLive: Boolean) {
        // The adapter's channel is the one whose EPG is listed, not necessarily the one that
        // plays.
        val channel = mAdapterEpg.channel ?: return

        // An archived programme plays from its start, a live one from the live stream.
        if (channel.checkArchive(epg.utStart) && (!epg.isLive || allowLive)) {
            // A live programme inside the archive window restarts from its beginning only when
            // allowLive is true; otherwise the live branch plays the stream as it is.
            activate(channel)
            setChannel(channel, epg.utStart)
        } else if (epg.isLive) {
            activate(channel)
            setChannel(channel)
        } else {
            makeToast(getString(R.string.error_archive))
        }
    }

    /** The lists follow the programme's channel, as a channel's play does, so that zapping counts from it. */
    private fun activate(channel: Channel) {
        // findWithPosition returns a position-and-channel pair. When the channel is not in the
        // list, activeIndex becomes null and zap then counts from 0.
        mAdapterChannels.activeIndex = mAdapterChannels.findWithPosition(channel.idChannel, channel.idGroup)?.first
        mAdapterGroups.activeIndex = mAdapterGroups.findPositionById(channel.idGroup)
        hideLists()
    }

    override fun onSelect(type: Int, epg: Epg) {
        binding.epgTime.text = "${epg.tStart} - ${epg.tEnd}"
        binding.description.text = epg.description
    }

    override fun onFFTReady(sampleRateHz: Int, channelCount: Int, fft: FloatArray) {
        // Skipped while the visualizer is hidden, as setChannel does for video channels. The
        // drawing goes through runOnUiThread because the callback need not arrive on the main
        // thread.
        if (binding.visualizer.visibility == View.VISIBLE) {
            runOnUiThread { binding.visualizer.setRawAudioBytes(fft) }
        }
    }

    private val mIntentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onTimeChanged()
        }
    }
    // endregion

    // region key handlers
    internal fun handleKeyGroupList(keyCode: Int): Boolean {
        when (keyCode) {
            KEYCODE_DPAD_RIGHT -> {
                // Each group row carries its group id as a Long tag; with no focused row, the key
                // is consumed and focus stays where it is.
                val id = binding.groups.focusedChild?.tag as Long? ?: return true
                focusChannels(mAdapterChannels.getLinkedPosition(id))
                return true
            }
            KEYCODE_DPAD_LEFT -> {
                binding.menu.requestFocus()
                return true
            }
        }
        return false
    }

    internal fun handleKeyChannelList(keyCode: Int): Boolean {
        when (keyCode) {
            KEYCODE_DPAD_LEFT -> {
                // Falls back from the focused channel to the active one, and to group 0 when
                // neither is known.
                val item = mAdapterChannels.getItem(mAdapterChannels.focusedIndex) ?: mAdapterChannels.activeItem
                val position = item?.let { mAdapterGroups.findPositionById(it.idGroup) } ?: 0
                binding.groups.setSelection(position)
                return true
            }
            KEYCODE_DPAD_RIGHT -> {
                val item = mAdapterChannels.getItem(mAdapterChannels.focusedIndex) ?: return true
                openEpg(item)
                return true
            }
        }
        return false
    }

    internal fun handleKeyCalendar(keyCode: Int): Boolean {
        when (keyCode) {
            KEYCODE_DPAD_DOWN -> {
                focusEpgPosition()
                return true
            }
            // Up is consumed so that focus cannot leave the calendar upwards.
            KEYCODE_DPAD_UP -> return true
        }
        return false
    }

    internal fun handleKeyEpgList(keyCode: Int): Boolean {
        when (keyCode) {
            KEYCODE_DPAD_LEFT -> {
                hideEpg()
                focusChannels(mAdapterChannels.focusedIndex ?: mAdapterChannels.activeIndex)
                return true
            }
            KEYCODE_DPAD_UP -> {
                val focused = binding.epg.focusedChild ?: return false
                // Only the first programme row leads up to the calendar; from the other rows the
                // default move runs.
                if (binding.epg.getChildAdapterPosition(focused) == 0) {
                    binding.calendar.setSelection(mAdapterDays.activeIndex ?: 0)
                    return true
                }
            }
        }
        return false
    }

    private fun handleKeyPlayer(keyCode: Int, event: KeyEvent?): Boolean {
        // While the control panel shows, center acts on playback instead of opening the lists.
        if (binding.controlLayout.visibility == View.VISIBLE) {
            when (keyCode) {
                KEYCODE_DPAD_CENTER, KEYCODE_ENTER -> {
                    // During a pending seek, center only keeps the panel up.
                    if (binding.seekLayout.visibility != View.VISIBLE) {
                        mHandler.removeCallbacks(runChangeState)
                        // A long press (the 10th repeat) sets the favourite; a short one pauses.
                        if (event?.repeatCount == 10)
                            onClickFavorite()
                        else if (event?.repeatCount == 0)
                            mHandler.postDelayed(runChangeState, 500L)
                    }
                    // Every center press restarts the five-second hide timer.
                    runHideControls()
                    return true
                }
            }
        }

        when (keyCode) {
            KEYCODE_DPAD_CENTER, KEYCODE_ENTER -> showLists()
            // Up and channel-up go to the previous row; down and channel-down go to the next.
            KEYCODE_DPAD_UP, KEYCODE_CHANNEL_UP -> zap(-1)
            KEYCODE_DPAD_DOWN, KEYCODE_CHANNEL_DOWN -> zap(1)
            // Each press adds SEEK_STEP (60 seconds) to the pending seek or takes it away.
            KEYCODE_DPAD_LEFT -> seekTo(-SEEK_STEP)
            KEYCODE_DPAD_RIGHT -> seekTo(SEEK_STEP)
            KEYCODE_INFO -> showControls()
            else -> return false
        }
        return true
    }
    // endregion

    // region lists
    /**
     * Shows the groups and channels of the last loaded list, and plays the channel of the history
     * (or the first one) unless it already plays.
     */
    fun loadChannelList() {
        mAdapterGroups.setData(groups)
        mAdapterChannels.setData(groups)

        val current = channel
        // Priority for the channel to mark: first the playing one, matched in its group, then the
        // history's channel, then the first row. An empty list returns without changing the
        // selection or playback.
        val idChannel = current?.idChannel ?: lastChannel?.idChannel
        val found = idChannel?.let { mAdapterChannels.findWithPosition(it, current?.idGroup) }
            ?: mAdapterChannels.getItem(0)?.let { Pair(0, it) }
            ?: return

        val (position, item) = found
        mAdapterChannels.activeIndex = position
        mAdapterGroups.activeIndex = mAdapterGroups.findPositionById(item.idGroup)

        if (current == null || current.idChannel != item.idChannel) {
            // Only the history's own channel resumes at its gmt; the first-row fallback starts
            // live.
            setChannel(item, if (item.idChannel == lastChannel?.idChannel) lastChannel?.gmt else null)
            showLists()
        } else {
            // Same channel: the newer object replaces the old one, so favourite and programme
            // fields follow the list while the stream keeps playing.
            this.channel = item
            updateFavoriteStatus()
        }
    }

    private fun focusChannels(position: Int?) {
        binding.channels.setSelection(position ?: 0)
    }

    private fun focusEpgPosition() {
        // For today, the target is the programme at the play position if the listed channel is the
        // one playing, otherwise the programme at the clock. For another day, it is the first row
        // dated date. No match selects row 0, and an empty list selects nothing.
        val position = if (date == fmt.print(DateTime(TimeHelper.getTime()))) {
            mAdapterEpg.getPositionByTime(
                if (mAdapterEpg.channel?.idChannel == channel?.idChannel) getCurPosition() else TimeHelper.getTime()
            )
        } else {
            (0 until mAdapterEpg.itemCount).firstOrNull { mAdapterEpg.getItem(it)?.date == date }
        }
        if (mAdapterEpg.itemCount > 0) binding.epg.setSelection(position ?: 0)
    }

    /**
     * The channel list's visibility stands for all the lists, since hideLists and showLists switch
     * them together.
     */
    private fun isListsVisible(): Boolean = binding.channels.visibility == View.VISIBLE

    private fun hideEpg() {
        binding.epgLayout.visibility = View.GONE
        focusEpg = false
    }

    private fun hideLists() {
        hideEpg()
        binding.menu.visibility = View.GONE
        binding.groups.visibility = View.GONE
        binding.channels.visibility = View.GONE
    }

    private fun showLists() {
        hideControls()
        binding.menu.visibility = View.VISIBLE
        binding.groups.visibility = View.VISIBLE
        binding.channels.visibility = View.VISIBLE
        focusChannels(mAdapterChannels.activeIndex)
    }

    private fun loadDayList(current: DateTime) {
        val today = DateTime(TimeHelper.getTime()).withTimeAtStartOfDay()
        // Two weeks of archive back, a week of programme ahead.
        mAdapterDays.setData((-14..7).map { DayRecyclerAdapter.DayItem(today.plusDays(it)) })
        // The list has 22 days, with today at index 14. An archive position outside it, such as 20
        // days back, finds no day and falls back to today.
        mAdapterDays.activeIndex = mAdapterDays.findPositionByValue(current.withTimeAtStartOfDay())
            ?: mAdapterDays.getPositionToday()
        mAdapterDays.activeIndex?.let { binding.calendar.scrollToPosition(it) }
    }

    private fun openEpg(item: Channel) {
        epgChannel = item
        focusEpg = true
        binding.epgLayout.visibility = View.VISIBLE
        // When the EPG is for the playing channel, the calendar opens on the day of the play
        // position.
        loadDayList(DateTime(if (item.idChannel == channel?.idChannel) getCurPosition() else TimeHelper.getTime()))
    }

    private fun loadEpgSuccessfully(data: List<Epg>) {
        val channel = epgChannel ?: return

        mAdapterEpg.setData(channel, data)
        if (focusEpg) {
            focusEpg = false
            // Posting waits until the list has laid out the new rows before one is selected.
            binding.epg.post { focusEpgPosition() }
        }
    }
    // endregion

    // region player
    private fun init() {
        binding.progress.setPadding(0, 0, 0, 0)
        fftAudioProcessor.setListener(this)

        binding.groups.layoutManager = HackyLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.groups.adapter = mAdapterGroups
        binding.channels.layoutManager = HackyLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.channels.adapter = mAdapterChannels
        binding.calendar.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.calendar.adapter = mAdapterDays
        binding.epg.layoutManager = HackyLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.epg.adapter = mAdapterEpg
        binding.epgNext.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.epgNext.adapter = mAdapterEpgNext
        // The next programmes are only shown; their rows never take the focus.
        binding.epgNext.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        hideLists()
        hideControls()
        hideBuffering()

        viewModel.channelsObservable.observe(this) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    // A successful answer without data keeps the previous groups.
                    groups = it.data ?: return@observe
                    // The database answers first and the network after it: only the last list
                    // within 500 ms is shown.
                    loadJob?.cancel()
                    loadJob = lifecycleScope.launch { loadDelayed() }
                }
                it.status.isError -> makeToast(it.errorMessage)
            }
        }

        viewModel.settingsObservable.observe(this, kCallback)

        viewModel.epgObservable.observe(this) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> loadEpgSuccessfully(it.data ?: return@observe)
                it.status.isError -> {}
            }
        }

        viewModel.epgNextObservable.observe(this) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    val data = it.data ?: return@observe
                    // The first programme returned is the one at the asked position and becomes
                    // epg; answers that arrive while no channel is set are dropped.
                    val channel = channel ?: return@observe
                    setEpg(data.epg.firstOrNull())
                    mAdapterEpgNext.setData(channel, data.epg, true)
                }
                it.status.isError -> {}
            }
        }

        viewModel.epgCurrentObservable.observe(this) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    val data = it.data ?: return@observe
                    // Room is written off the main thread; the channel list then comes again.
                    lifecycleScope.launch(Dispatchers.IO) { viewModel.updateCurrentEpg(data) }
                }
                it.status.isError -> {}
            }
        }

        viewModel.urlObservable.observe(this) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> loadUrl(it.data ?: return@observe)
                it.status.isError -> makeToast(it.errorMessage)
            }
        }

        viewModel.addFavoriteObservable.observe(this) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    // The place returned by the server is stored on the channel, where
                    // onClickFavorite later reads it for deletion.
                    val place = it.data?.message?.place ?: return@observe
                    channel?.favoritePlace = place
                    updateFavoriteStatus()
                }
                it.status.isError -> {}
            }
        }

        viewModel.delFavoriteObservable.observe(this) {
            when {
                it.status.isLoading -> {}
                it.status.isSuccessful -> {
                    // An answer without data leaves the favourite as it is.
                    if (it.data == null) return@observe
                    channel?.favoritePlace = null
                    updateFavoriteStatus()
                }
                it.status.isError -> {}
            }
        }
    }

    private fun initPlayer() {
        // Built once per resume; onPause releases it.
        if (player == null) {
            // Audio output goes through the FFT processor to feed the visualizer of radio channels
            val renderersFactory = object : DefaultRenderersFactory(this) {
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

            // Lets the TS extractor take keyframes that are not IDR frames as sync points, so such
            // streams can start without waiting for an IDR frame.
            val extractorsFactory = DefaultExtractorsFactory()
                .setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES)

            player = ExoPlayer.Builder(this, renderersFactory, DefaultMediaSourceFactory(this, extractorsFactory))
                .build().also {
                    it.addListener(PlayerEventListener())
                    // The activity draws its own control panel, so the view's controller stays
                    // off.
                    binding.playerView.useController = false
                    binding.playerView.player = it
                }
        }
    }

    private fun setChannel(channel: Channel, gmt: Long? = null) {
        // A null gmt plays live, and a second value plays the archive from that second. channel is
        // set before play because getUrl reads it.
        this.channel = channel
        epg = null

        binding.name.text = channel.name
        binding.progname.text = channel.epgProgname
        Glide.with(this).load(channel.urlIcon).into(binding.logo)
        binding.visualizer.visibility = if (channel.isVideo) View.GONE else View.VISIBLE
        updateFavoriteStatus()

        play(gmt)
        showControls()
    }

    private fun getUrl(gmt: Long? = null) {
        val channel = channel ?: return
        // The stored parental code, or empty when none has been entered.
        val passCode = App.prefs.getString("protected_code", "") ?: ""
        // A protected channel with no stored code asks for it first; the code is kept for the
        // next time.
        if (channel.isProtected && TextUtils.isEmpty(passCode)) {
            App.openPasswordDialog(this, getString(R.string.parent_code)) {
                App.prefs.edit().putString("protected_code", it).apply()
                viewModel.getUrl(channel.idChannel, gmt, it)
            }
            return
        }

        // Channels that are not protected are requested with an empty code.
        viewModel.getUrl(channel.idChannel, gmt, if (channel.isProtected) passCode else "")
    }

    private fun loadUrl(data: UrlResponse) {
        // A server error (no archive at that time, ...) is shown; 11 and 12 log out.
        data.error?.let {
            makeToast(App.getErrorMessage(this, it.code))
            return
        }
        // The server reports a rejected parental code through the url field.
        if (data.url == getString(R.string.error_protected_name)) {
            App.clearProtected()
            makeToast(getString(R.string.error_protected_title))
            return
        }

        val mediaItem = MediaItem.fromUri(data.url)
        // Refuses http URLs when the app's network security config forbids cleartext, before the
        // player is touched.
        if (!Util.checkCleartextTrafficPermitted(mediaItem)) {
            makeToast(getString(R.string.error_cleartext_not_permitted))
            return
        }

        player?.apply {
            setMediaItem(mediaItem)
            playWhenReady = true
            prepare()
        }

        // The programme at the new position is asked for on the next tick.
        epg = null
        // The gmt in the answer, not the one requested, sets live or archive in the history and
        // the badges.
        updateHistory(data.gmt)
        // Starts the one-second loop that moves the progress bar.
        runUpdateSeek()
    }

    private fun play(gmt: Long? = null) {
        // The pause icon shows as soon as a URL is requested.
        onPlayChanged(true)
        getUrl(gmt)
    }

    private fun pause() {
        onPlayChanged(false)
        player?.pause()
    }

    private fun onClickPlayPause() {
        val player = player ?: return
        // playWhenReady also counts a stream that is still buffering as playing.
        if (player.isPlaying || player.playWhenReady) {
            // Only the archive can be paused.
            if (lastChannel?.gmt != null) pause() else makeToast(getString(R.string.error_pause_live))
        } else {
            // Resuming asks for the stream at the second where it stopped.
            play(getCurPosition() / 1000)
        }
    }

    private fun onClickFavorite() {
        val channel = channel ?: return

        if (channel.isFavorite) {
            viewModel.delFavorite(channel.favoritePlace!!)
        } else {
            viewModel.addFavorite(channel.idChannel)
        }
    }

    private fun onPlayChanged(isPlaying: Boolean) {
        binding.status.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
    }

    /**
     * The innermost layer closes first: the pending seek, then the EPG panel, the lists and the
     * control panel, and only then the activity.
     */
    private fun onBack() {
        when {
            binding.seekLayout.visibility == View.VISIBLE -> cancelSeek()
            binding.epgLayout.visibility == View.VISIBLE -> {
                hideEpg()
                focusChannels(mAdapterChannels.focusedIndex ?: mAdapterChannels.activeIndex)
            }
            isListsVisible() -> hideLists()
            binding.controlLayout.visibility == View.VISIBLE -> hideControls()
            else -> finish()
        }
    }

    private fun onTimeChanged() {
        // Redraws the rows whose times depend on the clock.
        mAdapterChannels.update()
        mAdapterEpgNext.notifyItemRangeChanged(0, mAdapterEpgNext.itemCount)

        // Channels whose programme has ended ask for the current one.
        val ids = mAdapterChannels.items.filter { it.epgEnd <= TimeHelper.getTimeSeconds() }.map { it.idChannel }.distinct()
        // epgEnd is in seconds, like getTimeSeconds, and distinct keeps one id per channel in the
        // request.
        if (ids.isNotEmpty()) viewModel.getEpgCurrent(ids)
    }

    /**
     * Milliseconds: in the archive the start second plus the player position, live the clock.
     */
    private fun getCurPosition(): Long {
        val gmt = lastChannel?.gmt
        // Example: a gmt of 1000 and a player position of 30 000 ms give 1 030 000 ms.
        return if (gmt != null) gmt * 1000 + (player?.currentPosition ?: 0L) else TimeHelper.getTime()
    }

    private fun updateHistory(gmt: Long?) {
        channel?.let { ChannelHelper.updateChannelHistory(it.idChannel, gmt) }
        // Read again so that lastChannel reflects the entry just written.
        lastChannel = ChannelHelper.currentChannel
        binding.live.visibility = if (gmt == null) View.VISIBLE else View.GONE
        binding.rec.visibility = if (gmt == null) View.GONE else View.VISIBLE
    }

    private fun updateFavoriteStatus() {
        channel?.let {
            binding.favorite.setImageResource(
                if (it.isFavorite) R.drawable.ic_favorite_active else R.drawable.ic_favorite_default
            )
        }
        // Refreshes the channel rows as well.
        mAdapterChannels.update()
    }

    private fun updateEpgNext() {
        val channel = channel ?: return
        // The view model is given seconds.
        viewModel.getEpgNext(channel.idChannel, getCurPosition() / 1000)
    }

    private fun setEpg(epg: Epg?) {
        // A missing programme keeps epg null, so each tick keeps asking for it.
        if (epg == null) return
        this.epg = epg

        binding.progname.text = epg.name
        binding.epgStart.text = epg.tStart
        binding.epgEnd.text = epg.tEnd
        updateWidgetControl()
    }

    private fun zap(step: Int) {
        // Counts from the active row; when getItem returns null for the new position, nothing
        // happens.
        val position = (mAdapterChannels.activeIndex ?: 0) + step
        val item = mAdapterChannels.getItem(position) ?: return
        onClick(position, item)
    }

    private fun seekTo(offset: Long) {
        val channel = channel ?: return
        // Channels without an archive refuse any seek.
        if (!channel.hasArchive) {
            makeToast(getString(R.string.error_archive))
            return
        }
        seekSeconds += offset

        val text = StringBuilder()
        if (seekSeconds > 0) text.append("+")
        binding.seekTime.text = text
            .append(String.format("%.1f", seekSeconds / 60f))
            .append("мин (")
            .append(TimeHelper.convertToTime(getCurPosition() / 1000 + seekSeconds))
            .append(")")
            .toString()

        binding.forward.visibility = if (seekSeconds > 0) View.VISIBLE else View.GONE
        binding.rewind.visibility = if (seekSeconds > 0) View.GONE else View.VISIBLE
        binding.seekLayout.visibility = View.VISIBLE
        showControls()
        // Each press restarts the two-second timer, so seek runs two seconds after the last press.
        mHandler.removeCallbacks(runSeek)
        mHandler.postDelayed(runSeek, 2000L)
    }

    private fun seek() {
        val channel = channel ?: return
        // Target second: the play position plus the pending offset; for example, a position of
        // 5000 s and -120 give 4880.
        val utStart = getCurPosition() / 1000 + seekSeconds
        // Reset first, so the panel closes whichever branch follows.
        cancelSeek()
        // Past seconds play from the archive; a seek into the future goes back to live.
        if (utStart >= TimeHelper.getTimeSeconds() - App.delay) {
            // The live edge here is now minus App.delay seconds.
            play()
        } else if (channel.checkArchive(utStart)) {
            play(utStart)
        } else {
            makeToast(getString(R.string.error_archive))
        }
    }

    private fun cancelSeek() {
        mHandler.removeCallbacks(runSeek)
        binding.seekLayout.visibility = View.GONE
        seekSeconds = 0L
    }

    private fun showControls() {
        binding.controlLayout.visibility = View.VISIBLE
        binding.infoLayout.visibility = View.VISIBLE
        // Showing restarts the five-second timer that hides the control panel.
        runHideControls()
    }

    private fun hideControls() {
        mHandler.removeCallbacks(runHideControls)
        binding.controlLayout.visibility = View.GONE
    }

    private fun runHideControls() {
        // Removing first keeps a single pending hide.
        mHandler.removeCallbacks(runHideControls)
        mHandler.postDelayed(runHideControls, 5000L)
    }

    private fun showBuffering() {
        binding.buffering.visibility = View.VISIBLE
    }

    private fun hideBuffering() {
        binding.buffering.visibility = View.GONE
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    private fun releaseRuns() {
        mHandler.removeCallbacks(runUpdateSeekBar)
        mHandler.removeCallbacks(runSeek)
        mHandler.removeCallbacks(runChangeState)
        mHandler.removeCallbacks(runHideControls)
    }

    private fun repeatPlay() {
        // The archive goes on from the second it reached, live reconnects.
        play(if (lastChannel?.gmt != null) getCurPosition() / 1000 else null)
    }

    private fun runUpdateSeek() {
        // Removing first keeps one pending tick, so repeated calls from loadUrl do not multiply
        // the loop.
        mHandler.removeCallbacks(runUpdateSeekBar)
        mHandler.postDelayed(runUpdateSeekBar, 1000L)
    }

    private fun updateSeekbar() {
        updateWidgetControl()
        runUpdateSeek()
    }

    private fun updateWidgetControl() {
        // With no programme known yet, ask for the one at the current position.
        val epg = epg ?: return updateEpgNext()

        binding.progress.progress = epg.calculateProgress(getCurPosition())
        // Milliseconds since the programme began: a utStart of 1000 s and a position of 1 060 000
        // ms give 60 000.
        val duration = getCurPosition() - epg.utStart * 1000
        binding.currentPosition.text =
            "${TimeHelper.millisecondsToString(duration)} / ${TimeHelper.millisecondsToString(epg.duration)}"

        // Past the end of the programme the next one is asked for.
        if (duration > epg.duration) updateEpgNext()
    }
    // endregion

    private inner class PlayerEventListener : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Hidden on each state change and shown again only for buffering.
            hideBuffering()
            when (playbackState) {
                Player.STATE_BUFFERING -> showBuffering()
                // An ended stream is requested again at the position it reached.
                Player.STATE_ENDED -> repeatPlay()
                else -> {}
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            error.printStackTrace()
            // Error codes listed in EXOPLAYER_REPEAT_ERROR retry the stream; other errors are
            // logged and shown when they carry a message.
            if (Constants.INSTANCE.getEXOPLAYER_REPEAT_ERROR().contains(error.errorCode)) {
                repeatPlay()
            } else {
                Timber.e("onPlayerError code: ${error.errorCode} message: ${error.message}")
                if (!error.message.isNullOrEmpty())
                    makeToast(error.message)
            }
        }
    }

    companion object {
        /** Seconds moved by one press of left or right in the archive. */
        private const val SEEK_STEP = 60L
    }
}
