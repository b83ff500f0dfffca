/*
 * Extends ExoPlayer's default renderers factory so that the audio renderer list starts with a
 * MediaCodec audio renderer, whose sink runs the fragment's FFT processor, followed by the default
 * audio renderers. The fragment's fftAudioProcessor is read each time buildAudioRenderers runs, so
 * it must be usable before the player is built.
 */
package md.idc.iptv.ui.mobile.main.channels

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.audio.AudioCapabilities
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector

class ChannelInfoRenderersFactory(context: Context, val fragment: ChannelInfoFragment) : DefaultRenderersFactory(context) {

    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>
    ) {

        // Extra audio renderer whose sink feeds the visualizer's FFT processor
        val audioRenderer = MediaCodecAudioRenderer(
            context,
            mediaCodecSelector,
            enableDecoderFallback,
            eventHandler,
            eventListener,
            DefaultAudioSink.Builder().setAudioCapabilities(AudioCapabilities.getCapabilities(context)).setAudioProcessors(arrayOf(fragment.fftAudioProcessor)).build()
        )
        // Added before the defaults, so this renderer sits first in out and ExoPlayer tries it
        // ahead of the default audio renderers when it assigns an audio track.
        out.add(audioRenderer)

        // The default renderers still get the passed-in audioSink and stay in the list after the
        // FFT renderer; the renderer added above never uses that sink.
        super.buildAudioRenderers(
            context,
            extensionRendererMode,
            mediaCodecSelector,
            enableDecoderFallback,
            audioSink,
            eventHandler,
            eventListener,
            out
        )
    }
}
