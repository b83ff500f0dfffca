package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/**
 * Receives the system's VOLUME_CHANGED_ACTION and hands JS the music stream's volume as a fraction
 * of its maximum: event "volumeChanged" {value}.
 */
class VolumeReceiver(private val emit: (String, WritableMap?) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val stream = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC)
        if (stream != AudioManager.STREAM_MUSIC) {
            return
        }
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val args = Arguments.createMap()
        args.putDouble("value", am.getStreamVolume(stream).toDouble() / am.getStreamMaxVolume(stream))
        emit("volumeChanged", args)
    }
}
