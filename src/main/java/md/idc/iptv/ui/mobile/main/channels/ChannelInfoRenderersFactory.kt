package md.idc.iptv.ui.mobile.main.channels

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.v3_2
import com.google.android.exoplayer2.w_2
import g3.b0_2
import r2.i_2
import r2.p1_2
import r2.x0_2
import r2.y_2

/**
 * The fragment's fftAudioProcessor must exist when renderers are built, since it is read while
 * building them.
 */
class ChannelInfoRenderersFactory(context: Context, val fragment: ChannelInfoFragment) : w_2(context) {

    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: b0_2,
        enableDecoderFallback: Boolean,
        audioSink: y_2,
        eventHandler: Handler,
        eventListener: r2.w_2,
        out: ArrayList<v3_2>
    ) {

        // Extra audio renderer whose sink feeds the visualizer's FFT processor
        val audioRenderer = p1_2(
            context,
            mediaCodecSelector,
            enableDecoderFallback,
            eventHandler,
            eventListener,
            x0_2.f_2().g(i_2.c(context)).i(fragment.fftAudioProcessor).f()
        )
        // Added before calling super, so this renderer comes ahead of whatever super appends to
        // the same list.
        out.add(audioRenderer)

        // Super gets the caller's audioSink, not the one built above.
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
