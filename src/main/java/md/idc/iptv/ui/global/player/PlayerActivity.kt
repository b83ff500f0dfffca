/*
 * Runs a fullscreen ExoPlayer screen that subclasses drive through abstract hooks for play, next
 * and previous, numeric entry, an extra menu and a time widget. onCreate inflates the layout and
 * wires the buttons. installWidget must run before any controls are hidden. installVideo builds a
 * fresh player for a URL and starts a one-second seekbar refresh loop. Keys, touches and buttons
 * show or hide an overlay of controls and a pager, and relative seeks collect in newProgress until
 * they are committed two seconds after the last shift. All timers are Runnables posted on one
 * main-thread Handler, and onStop cancels them.
 */
package md.idc.iptv.ui.global.player

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar

import androidx.core.view.GestureDetectorCompat

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline

import md.idc.iptv.App
import md.idc.iptv.R
import md.idc.iptv.databinding.ActivityPlayerBinding
import md.idc.iptv.ui.view.AppActivity
import md.idc.iptv.utils.helpers.TimeHelper

import com.google.android.exoplayer2.util.Util

abstract class PlayerActivity : AppActivity() {
    companion object {
        /**
         * Applied to decorView.systemUiVisibility when the widget is installed and again each time
         * the controls are hidden.
         */
        private const val immersiveOptions = 5895
    }

    /**
     * Bound to the main looper, so every Runnable posted below runs on the UI thread and may touch
     * views.
     */
    private var threadHandler = Handler(Looper.getMainLooper())

    protected lateinit var binding: ActivityPlayerBinding

    /**
     * Null until installVideo builds one and again after releasePlayer; uses either check for null
     * or assert non-null.
     */
    protected var player: SimpleExoPlayer? = null
    /**
     * Filled from the player's duration when playback becomes ready, but only if the subclass's
     * needUpdateDuration returns true.
     */
    protected var timeDuration: Long = 0
    /**
     * Displayed position in milliseconds, recomputed by updateSeekbar; relative seeks are measured
     * from it.
     */
    protected var curPosition = 0
    protected var curPositionStart = 0
    protected var curPositionPeriod = 0
    /**
     * Pending seek target in milliseconds, where 0 means none; while it is positive, updateSeekbar
     * leaves the bar alone so the preview is not overwritten.
     */
    private var newProgress = 0
    /**
     * Set by each seekDelta and cleared on commit; while true, further shifts add to newProgress
     * even when accumulate is false.
     */
    private var isSeek = false
    protected var lastFocus: View? = null

    /**
     * Assigned only in installWidget, so hideAllControls, and any hide timer that fires, needs
     * installWidget to have run first.
     */
    private lateinit var decorView: View

    private var flagOnTouchEvent = false
    private var mDetector: GestureDetectorCompat? = null
    /**
     * The tap's up event is reported as handled; the same object is also registered for double-tap
     * callbacks in onTouchEvent.
     */
    private val mGestureListener: GestureDetector.SimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Saves and then clears the current focus, so lastFocus ends null; a later showControls
     * therefore focuses the visible play or pause button unless lastFocus is set in between.
     */
    private fun hideAllControls() {
        lastFocus = currentFocus
        binding.lRoot.visibility = View.GONE
        changeStatePager(false)
        decorView.systemUiVisibility = immersiveOptions
        if (lastFocus != null) {
            lastFocus!!.clearFocus()
            lastFocus = null
        }
        binding.lCenterText.visibility = View.GONE
        binding.tEnterNums.visibility = View.GONE
    }

    /**
     * Скрываем центральный инфо элемент
     */
    private fun hideInfoText() {
        binding.lCenterText.visibility = View.GONE
        binding.tEnterNums.visibility = View.GONE
    }

    /**
     * Called only from onCreate, after binding exists, to wire the seekbar and the overlay
     * buttons.
     */
    private fun init() {
        binding.playerOverlaySeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress set in code by updateSeekbar arrives with fromUser false and is ignored
                // here.
                if (fromUser) {
                    if (App.isTv) {
                        // При переключении фокуса или движении seekbar на телевизоре, обновляем время
                        isSeek = false
                        // Clearing isSeek makes the shift replace rather than add: with
                        // curPosition 60000 and progress 90000, newProgress becomes 90000 and is
                        // committed two seconds after the last movement.
                        seekDelta(progress - curPosition, accumulate = false)
                    } else {
                        // On touch screens only a preview is shown while dragging; the seek
                        // happens when the finger lifts.
                        val pos = progress
                        val pr = StringBuilder()
                        if (pos - curPosition > 0) {
                            pr.append("+")
                        }
                        // Whole seconds only, so a shift of 30000 ms shows "+30s (...)".
                        pr.append(((pos - curPosition).toFloat() / 1000f).toInt()).append("s (")
                            .append(TimeHelper.millisecondsToString(pos.toLong())).append(")")
                        showInfo(pr.toString())
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeks at once to the bar position, bypassing the delayed newProgress commit.
                setTime(seekBar.progress)
            }
        })

        binding.btnPlay.setOnClickListener { mediaPlay() }
        binding.btnPause.setOnClickListener { mediaPause() }
        binding.btnFwd.setOnClickListener { mediaFwd() }
        binding.btnRewind.setOnClickListener { mediaRev() }
        binding.btnPrev.setOnClickListener { mediaPrev() }
        binding.btnNext.setOnClickListener { mediaNext() }
        binding.btnMore.setOnClickListener { mediaMore() }
    }

    /**
     * Attached once per player, because installVideo releases the previous player before
     * initializePlayer builds a new one.
     */
    private inner class PlayerEventListener : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // 2 - буферизация, 3 - готов, 4 - завершено
            binding.progressBar.visibility =
                if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.INVISIBLE
            // On ready, the subclass decides whether the duration is read again, and then
            // onReadyPlay refreshes its time widget; on end, the default onEndedPlay moves to the
            // next item.
            when (playbackState) {
                Player.STATE_READY -> {
                    if (needUpdateDuration()) {
                        timeDuration = player!!.duration
                    }
                    onReadyPlay()
                }
                Player.STATE_ENDED -> onEndedPlay()
            }
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // Walks windows 0 to windowCount-1, so curPositionPeriod ends with the last window's
            // value; for example, positionInFirstPeriodMs 5000 and defaultPositionMs 2000 give
            // 3000.
            val p = timeline.windowCount
            if (p > 0) {
                var i = 0
                while (i++ < p) {
                    val window = Timeline.Window()
                    timeline.getWindow(i - 1, window)
                    curPositionPeriod = (window.positionInFirstPeriodMs - window.defaultPositionMs).toInt()
                }
            }
        }
    }

    private fun initializePlayer(url: String) {
        if (player == null) {
            player = SimpleExoPlayer.Builder(this).build()
            binding.playerView.player = player
        }
        val mediaItem = MediaItem.fromUri(url)
        // If the cleartext policy blocks the URI, a toast is shown and the new player stays
        // attached with no media.
        if (!Util.checkCleartextTrafficPermitted(mediaItem))
        {
            App.showToast(getString(R.string.error_cleartext_not_permitted))
            return
        }
        player!!.setMediaItem(mediaItem)
        player!!.setPlayWhenReady(true)
        player!!.prepare()
        player!!.addListener(PlayerEventListener())
    }


    private fun jobRestart() {
        mediaPause()
        mediaPlay()
    }

    private fun mediaBack() {
        player?.pause()
        finish()
    }

    private fun mediaFwd() {
        seekDelta(15000, true)
    }

    private fun mediaRev() {
        seekDelta(-15000, true)
    }

    /**
     * Acts only while playing; changePlayToPause(false) brings back the Play button, and only
     * while the overlay is visible.
     */
    private fun mediaPause() {
        if (player != null) {
            if (player!!.isPlaying) {
                changePlayToPause(false)
                player!!.pause()
            }
        }
    }

    private fun releasePlayer() {
        // The keep-screen-on flag is dropped together with the player; installVideo sets it again
        // after releasing.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (player != null) {
            player!!.release()
            player = null
        }
    }

    /**
     * Cancels every timer posted on threadHandler, which also ends the self-rescheduling seekbar
     * loop.
     */
    private fun releaseRuns() {
        threadHandler.removeCallbacks(runHideControls)
        threadHandler.removeCallbacks(runUpdateSeekBar)
        threadHandler.removeCallbacks(runHideInfo)
        threadHandler.removeCallbacks(runSetTime)
    }

    /**
     * A shift of 0 clears the pending target. A shift adds to newProgress when newProgress is
     * positive and accumulate is true, or when an earlier shift is still pending; otherwise it
     * starts from curPosition. For example, with curPosition 60000, two quick fast-forward presses
     * give 75000 and then 90000.
     */
    private fun seekDelta(timeShift: Int, accumulate: Boolean) {
        if (timeShift == 0) newProgress = 0 else if (newProgress > 0 && accumulate || isSeek) newProgress += timeShift else newProgress =
            curPosition + timeShift

        // Each call restarts the two-second window, so only the total of a burst of shifts gets
        // committed, by updateCurrentTime.
        threadHandler.removeCallbacks(runSetTime)
        threadHandler.postDelayed(runSetTime, 2000)
        // Also pushes back the overlay auto-hide.
        runHideControls()

        // A target at or below zero is shown as position 0, with the raw target as the shift:
        // curPosition 10000 minus 15000 gives newProgress -5000, shown as -0.1min, and setTime
        // later clamps the seek to 0.
        var ss = if (newProgress > 0) newProgress else 0
        var se = if (newProgress > 0) newProgress - curPosition else newProgress

        val pr = StringBuilder()
        if (se > 0) {
            pr.append("+")
        }
        // Minutes with one decimal, so a 30000 ms shift prints +0.5min; the decimal separator
        // follows the default locale.
        pr.append(String.format("%.1f", se.toFloat() / 1000f / 60f)).append("min (")
            .append(TimeHelper.millisecondsToString(ss.toLong())).append(")")
        showInfo(pr.toString())
        isSeek = true
    }


    /**
     * Отображаем всю информацию и фиксируем фокус
     */
    private fun showControls() {
        // Focus is chosen only when the overlay was hidden; the hide timer restarts either way.
        if (binding.lRoot.visibility != View.VISIBLE) {
            binding.lRoot.visibility = View.VISIBLE
            if (lastFocus != null) {
                lastFocus!!.requestFocus()
            } else if (binding.btnPlay.visibility == View.VISIBLE) {
                binding.btnPlay.requestFocus()
                lastFocus = binding.btnPlay
            } else if (binding.btnPause.visibility == View.VISIBLE) {
                binding.btnPause.requestFocus()
                lastFocus = binding.btnPause
            }
        }
        runHideControls()
    }

    /**
     * @param txt Отображаем данный текст по центру
     */
    private fun showInfo(txt: String) {
        binding.tCenterText.text = txt
        binding.lCenterText.visibility = View.VISIBLE

        // Each call restarts the three-second timeout, so the text stays up while updates keep
        // coming.
        threadHandler.removeCallbacks(runHideInfo)
        threadHandler.postDelayed(runHideInfo, 3000)
    }

    /**
     * Clears newProgress and isSeek before seeking, so updateSeekbar moves the bar again and the
     * next shift starts from curPosition.
     */
    private fun updateCurrentTime() {
        val newProgress = this.newProgress
        this.newProgress = 0
        isSeek = false
        setTime(newProgress)
    }

    protected fun cancelHideControls() {
        threadHandler.removeCallbacks(runHideControls)
    }

    protected fun changePlayToPause(showPause: Boolean) {
        // Does nothing while the overlay is hidden; otherwise the side focus of fast-forward and
        // rewind points at whichever of Play or Pause is visible, and that button takes focus.
        if (!isControlsActive()) return
        binding.btnPause.visibility = if (showPause) View.VISIBLE else View.GONE
        binding.btnPlay.visibility = if (showPause) View.GONE else View.VISIBLE
        val id = if (showPause) R.id.btn_pause else R.id.btn_play
        binding.btnFwd.nextFocusLeftId = id
        binding.btnRewind.nextFocusRightId = id
        // фиксируем
        if (binding.btnPlay.visibility == View.VISIBLE) {
            binding.btnPlay.requestFocus()
            lastFocus = binding.btnPlay
        } else if (binding.btnPause.visibility == View.VISIBLE) {
            binding.btnPause.requestFocus()
            lastFocus = binding.btnPause
        }
    }

    abstract fun mediaPlay()
    abstract fun mediaPrev()
    abstract fun mediaNext()
    abstract fun mediaMore()
    abstract fun mediaNum(num: Int)

    /**
     * The pager and the control row are shown one at a time; on non-TV devices the bottom area
     * follows the control row.
     */
    protected open fun changeStatePager(showPager: Boolean) {
        if (showPager) {
            binding.viewPager.visibility = View.VISIBLE
            binding.controls.visibility = View.GONE
            if (!App.isTv) binding.bottom.visibility = View.GONE
        } else {
            binding.viewPager.visibility = View.GONE
            binding.controls.visibility = View.VISIBLE
            if (!App.isTv) binding.bottom.visibility = View.VISIBLE
        }
    }

    /**
     * @param url Путь к файлу для проигрывания
     */
    protected fun installVideo(url: String) {
        // Order matters: releasing the old player clears keep-screen-on, so the flag is set again
        // before the new player is built; then the seekbar loop starts and the pager closes.
        releasePlayer()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initializePlayer(url)
        runUpdateSeek()
        changeStatePager(false)
        if (!isEpgActive()) runHideControls()
    }

    protected open fun installWidget() {
        // Keeps three pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 3
        decorView = window.decorView.also {
            it.systemUiVisibility = immersiveOptions
        }
        // Shows the overlay and starts the 10-second hide timer.
        showControls()
    }

    fun isControlsActive(): Boolean {
        return binding.lRoot.visibility == View.VISIBLE
    }

    fun isEpgActive(): Boolean {
        return binding.viewPager.visibility == View.VISIBLE
    }

    abstract fun isPlaylistActive(): Boolean

    /**
     * Unlike mediaPause, this pauses even when not playing; the button swap still happens only
     * while the overlay is visible.
     */
    protected fun mediaStop() {
        if (player != null) {
            player!!.pause()
            changePlayToPause(false)
        }
    }

    abstract fun needUpdateDuration(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Ограничиваем от срабатывания скринсейвера
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        init()
    }

    /**
     * Default end-of-media action, called by the listener on STATE_ENDED.
     */
    open fun onEndedPlay() {
        mediaNext()
    }

    /**
     * Every key first restarts the hide timer. Centre or Enter with nothing open shows the overlay
     * and calls mediaMore. With the pager open, only Back or B is handled, and it closes the
     * pager. With the overlay open, Back or B hides it after 200 ms, and the arrow keys return
     * false. Other keys are mapped below; handled keys return true.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        runHideControls()

        if (!isControlsActive() && !isEpgActive() && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            showControls()
            mediaMore()
            return true
        }
        if (isEpgActive()) {
            // The overlay does not auto-hide while the pager is open.
            threadHandler.removeCallbacks(runHideControls)
            when (keyCode) {
                KeyEvent.KEYCODE_BACK,
                KeyEvent.KEYCODE_BUTTON_B -> {
                    changeStatePager(false)
                    binding.btnMore.requestFocus()
                    runHideControls()
                    return true
                }
                else -> return super.onKeyDown(keyCode, event)
            }
        }
        if (isControlsActive()) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK,
                KeyEvent.KEYCODE_BUTTON_B -> {
                    runHideControls(200)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    runHideControls()
                    // Not consumed, so the framework's focus navigation moves between the overlay
                    // buttons.
                    return false
                }
            }
        }

        when (keyCode) {
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_BUTTON_B -> return super.onKeyDown(keyCode, event)
            else -> {
                // Channel, page and left/right keys act without bringing up the overlay;
                // left/right only reach here while the overlay is hidden, so their seek shows just
                // the info text.
                if (keyCode != KeyEvent.KEYCODE_CHANNEL_UP && keyCode != KeyEvent.KEYCODE_PAGE_UP && keyCode != KeyEvent.KEYCODE_CHANNEL_DOWN && keyCode != KeyEvent.KEYCODE_PAGE_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    showControls()
                }
            }
        }

        when (keyCode) {
            // accumulate is false, but repeated presses still add up because isSeek remains set
            // from the previous press.
            KeyEvent.KEYCODE_DPAD_LEFT -> seekDelta(-15000, false)
            KeyEvent.KEYCODE_DPAD_RIGHT -> seekDelta(15000, false)
            KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> if (player != null) {
                if (player!!.isPlaying) {
                    mediaPause()
                } else {
                    mediaPlay()
                }
            }
            KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_PAGE_UP -> mediaNext()
            KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_PAGE_DOWN -> mediaPrev()
            KeyEvent.KEYCODE_MEDIA_STOP, KeyEvent.KEYCODE_S -> mediaStop()
            KeyEvent.KEYCODE_0 -> mediaNum(0)
            KeyEvent.KEYCODE_1 -> mediaNum(1)
            KeyEvent.KEYCODE_2 -> mediaNum(2)
            KeyEvent.KEYCODE_3 -> mediaNum(3)
            KeyEvent.KEYCODE_4 -> mediaNum(4)
            KeyEvent.KEYCODE_5 -> mediaNum(5)
            KeyEvent.KEYCODE_6 -> mediaNum(6)
            KeyEvent.KEYCODE_7 -> mediaNum(7)
            KeyEvent.KEYCODE_8 -> mediaNum(8)
            KeyEvent.KEYCODE_9 -> mediaNum(9)
            // Rewind and fast-forward step 30000 ms and L1/R1 step 600000 ms, all accumulating,
            // and the matching overlay button takes focus.
            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_R -> seekDelta(-30000, true).also {
                binding.btnRewind.requestFocus()
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_F -> seekDelta(30000, true).also {
                binding.btnFwd.requestFocus()
            }
            KeyEvent.KEYCODE_BUTTON_L1 -> seekDelta(-600000, true).also {
                binding.btnRewind.requestFocus()
            }
            KeyEvent.KEYCODE_BUTTON_R1 -> seekDelta(600000, true).also {
                binding.btnFwd.requestFocus()
            }
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Both onPause and onStop release the player; a new one exists only after installVideo
        // runs again.
        binding.playerView.onPause()
        releasePlayer()
    }

    open fun onReadyPlay() {
        setTimeWidget()
    }

    override fun onStop() {
        super.onStop()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.playerView.onPause()
        releasePlayer()
        // Only onStop cancels the timers; after onPause the seekbar loop keeps running but skips
        // its update because player is null.
        releaseRuns()
    }


    /**
     * The gesture detector is created on the first touch.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (mDetector == null) {
            mDetector = GestureDetectorCompat(this, mGestureListener)
            mDetector!!.setOnDoubleTapListener(mGestureListener)
        }
        // Events the detector reports as handled stop here and do not toggle the overlay.
        if (mDetector!!.onTouchEvent(ev)) return true
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (!isControlsActive()) {
                showControls()
            } else {
                hideAllControls()
            }
            // Each ACTION_DOWN the detector doesn't consume shows hidden controls or hides visible
            // ones; the flag still flips on every such tap.
            flagOnTouchEvent = !flagOnTouchEvent
        }
        return false
    }

    /**
     * Replaces any pending hide with one after halfAnHour milliseconds, 10000 by default.
     */
    protected fun runHideControls(halfAnHour: Long = 10000) {
        threadHandler.removeCallbacks(runHideControls)
        threadHandler.postDelayed(runHideControls, halfAnHour)
    }

    /**
     * Schedules a single updateSeekbar call one second later; updateSeekbar reschedules itself,
     * which forms the refresh loop.
     */
    protected fun runUpdateSeek() {
        threadHandler.removeCallbacks(runUpdateSeekBar)
        threadHandler.postDelayed(runUpdateSeekBar, (1000).toLong())
    }

    /**
     * Resumes playback if it is not playing, and clamps negative targets to 0.
     */
    protected open fun setTime(position: Int) {
        if (player != null) {
            if (!player!!.isPlaying) player!!.setPlayWhenReady(true)
            player!!.seekTo(if (position < 0) 0L else position.toLong())
        }
    }

    abstract fun setTimeWidget()

    protected open fun updateSeekbar() {
        // Skipped while a positive seek target is pending or playback is not running, so the bar
        // holds the previewed position; for example, curPositionStart 0, player position 42000 and
        // curPositionPeriod 3000 give 45000.
        if (newProgress <= 0 && player != null && player!!.isPlaying) {
            curPosition = curPositionStart + player!!.currentPosition.toInt() + curPositionPeriod
            if (isControlsActive()) {
                binding.playerOverlayTime.text = TimeHelper.millisecondsToString(curPosition.toLong())
                binding.playerNow.text =
                    TimeHelper.convertToTime(TimeHelper.getTimeSeconds())
                binding.playerOverlaySeekbar.progress = curPosition
            }
        }
        runUpdateSeek()
    }

    /**
     * Property initializers run during construction, so these exist before any method posts them;
     * reusing the same instances is what lets removeCallbacks cancel them.
     */
    private val runHideControls = Runnable { hideAllControls() }
    private val runUpdateSeekBar = Runnable { updateSeekbar() }
    private val runHideInfo = Runnable { hideInfoText() }
    private val runSetTime = Runnable { updateCurrentTime() }
}
