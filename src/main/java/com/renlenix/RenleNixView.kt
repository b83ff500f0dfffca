package com.renlenix

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.uimanager.ThemedReactContext
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.util.DebugTextViewHelper

/**
 * The player view behind RenleNixViewManager: an ExoPlayer shown in a StyledPlayerView, registered
 * in RenleNixViewModule.players under playerId so that PipActivity can show it in picture-in-picture.
 */
class RenleNixView(private val reactContext: ThemedReactContext) : FrameLayout(reactContext), LifecycleEventListener {

  val playerId = nextId++
  val player: ExoPlayer = ExoPlayer.Builder(reactContext).setLoadControl(loadControl()).build()
  val playerView = StyledPlayerView(reactContext)
  private var debugHelper: DebugTextViewHelper? = null
  private var debugView: TextView? = null
  private var pipEnabled = false
  private var pipAutoEnabled = false
  private var backgroundMode: String? = null

  /** PipActivity's answers: the window closed, expanded or never opened; the video comes back here. */
  private val pipReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      when (intent.getStringExtra("type")) {
        "CLOSE" -> player.pause()
        "EXPAND", "FAILED" -> {
          playerView.player = null
          playerView.player = player
        }
      }
    }
  }

  init {
    playerView.useController = false
    playerView.player = player
    addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    RenleNixViewModule.players[playerId] = player
    val filter = IntentFilter(PIP_BROADCAST)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      reactContext.registerReceiver(pipReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
      reactContext.registerReceiver(pipReceiver, filter)
    }
    reactContext.addLifecycleEventListener(this)
  }

  fun setSource(source: String) {
    val item = MediaItem.Builder().setUri(source)
    liveOffsetMs?.let { item.setLiveConfiguration(MediaItem.LiveConfiguration.Builder().setTargetOffsetMs(it).build()) }
    player.setMediaItem(item.build())
    player.prepare()
  }

  fun setPlaying(playing: Boolean) {
    player.playWhenReady = playing
  }

  fun stopPlayback() {
    player.stop()
  }

  fun seekTo(seconds: Double) {
    player.seekTo((seconds * 1000).toLong())
  }

  fun setSpeed(speed: Float) {
    player.setPlaybackSpeed(speed)
  }

  /** "cover" fills the view and crops, "fill" stretches, anything else fits the whole picture. */
  fun setFitMode(fitMode: String) {
    playerView.resizeMode = when (fitMode) {
      "cover" -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
      "fill" -> AspectRatioFrameLayout.RESIZE_MODE_FILL
      else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
    }
  }

  /** Selects the index-th track of the type ("audio", "video", "text"); an index out of range goes back to automatic. */
  fun selectTrack(type: String, index: Int) {
    val trackType = when (type) {
      "audio" -> C.TRACK_TYPE_AUDIO
      "video" -> C.TRACK_TYPE_VIDEO
      "text" -> C.TRACK_TYPE_TEXT
      else -> return
    }
    val tracks = player.currentTracks.groups.filter { it.type == trackType }
      .flatMap { group -> (0 until group.length).map { TrackSelectionOverride(group.mediaTrackGroup, it) } }
    val parameters = player.trackSelectionParameters.buildUpon().clearOverridesOfType(trackType)
    if (index in tracks.indices) {
      parameters.setOverrideForType(tracks[index])
    }
    player.trackSelectionParameters = parameters.build()
  }

  fun setPipEnabled(enabled: Boolean) {
    pipEnabled = enabled
  }

  fun setPipAutoEnabled(enabled: Boolean) {
    pipAutoEnabled = enabled
  }

  fun enterPip() {
    if (!pipEnabled) {
      return
    }
    val intent = Intent(reactContext, PipActivity::class.java).putExtra("PlayerId", playerId)
    val activity = reactContext.currentActivity
    if (activity != null) {
      activity.startActivity(intent)
    } else {
      reactContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
  }

  fun exitPip() {
    reactContext.sendBroadcast(Intent(PIP_BROADCAST).putExtra("type", "NEED_CLOSE").setPackage(reactContext.packageName))
  }

  /** Shows ExoPlayer's debug line (state, format, decoder counters) over the video. */
  fun setDebugMode(debug: Boolean) {
    debugHelper?.stop()
    debugHelper = null
    debugView?.let { removeView(it) }
    debugView = null
    if (debug) {
      val view = TextView(reactContext)
      addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
      debugView = view
      debugHelper = DebugTextViewHelper(player, view).also { it.start() }
    }
  }

  /** "play" keeps playing while the app is in the background; otherwise playback pauses. */
  fun setBackgroundMode(mode: String?) {
    backgroundMode = mode
  }

  override fun onHostResume() {
  }

  override fun onHostPause() {
    if (pipEnabled && pipAutoEnabled && player.isPlaying) {
      enterPip()
    } else if (backgroundMode != "play") {
      player.pause()
    }
  }

  override fun onHostDestroy() {
    reactContext.removeLifecycleEventListener(this)
    reactContext.unregisterReceiver(pipReceiver)
    debugHelper?.stop()
    RenleNixViewModule.players.remove(playerId)
    player.release()
  }

  companion object {
    const val PIP_BROADCAST = "com.idc.player.IDC_PLAYER_PIP_BROADCAST"
    private var nextId = 1
    private var bufferLengthMs: Int? = null
    private var liveOffsetMs: Long? = null

    /** Seconds of media players created from now on buffer ahead; null goes back to ExoPlayer's default. */
    fun setBufferLength(length: Double?) {
      bufferLengthMs = length?.let { (it * 1000).toInt() }
    }

    /** Seconds behind the live edge that sources set from now on play at; null is the stream's own. */
    fun setLiveOffset(offset: Double?) {
      liveOffsetMs = offset?.let { (it * 1000).toLong() }
    }

    private fun loadControl(): DefaultLoadControl {
      val builder = DefaultLoadControl.Builder()
      bufferLengthMs?.let {
        builder.setBufferDurationsMs(
          minOf(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, it), it,
          minOf(DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS, it),
          minOf(DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, it)
        )
      }
      return builder.build()
    }
  }
}
