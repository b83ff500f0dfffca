package md.idc.iptv.ui.view.audiovisualizer

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.audio.BaseAudioProcessor
import java.nio.ByteBuffer
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * Passes 16-bit PCM through unchanged and, for every SIZE frames (mixed to mono), hands the
 * listener the magnitude spectrum: SIZE / 2 bins from 0 Hz up to half the sample rate, 1.0
 * for a full-scale sine. The listener is called on the playback thread.
 */
class FFTAudioProcessor : BaseAudioProcessor() {

    interface FFTListener {
        fun onFFTReady(sampleRateHz: Int, channelCount: Int, fft: FloatArray)
    }

    private var listener: FFTListener? = null
    private val samples = FloatArray(SIZE)
    private var filled = 0

    fun setListener(listener: FFTListener?) {
        this.listener = listener
    }

    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) {
            throw AudioProcessor.UnhandledAudioFormatException(inputAudioFormat)
        }
        return inputAudioFormat
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        val channels = inputAudioFormat.channelCount
        val frameSize = inputAudioFormat.bytesPerFrame
        var i = inputBuffer.position()
        while (i + frameSize <= inputBuffer.limit()) {
            var sum = 0f
            for (c in 0 until channels) {
                // PCM is little-endian whatever the buffer's byte order says
                val at = i + 2 * c
                sum += ((inputBuffer.get(at).toInt() and 0xFF) or (inputBuffer.get(at + 1).toInt() shl 8)).toShort()
            }
            samples[filled++] = sum / channels / Short.MAX_VALUE
            if (filled == SIZE) {
                filled = 0
                publish()
            }
            i += frameSize
        }
        val output = replaceOutputBuffer(inputBuffer.remaining())
        output.put(inputBuffer)
        output.flip()
    }

    override fun onFlush() {
        filled = 0
    }

    private fun publish() {
        val l = listener ?: return
        // A Hann window keeps a tone from smearing over all bins; it halves the amplitude.
        val re = FloatArray(SIZE) { samples[it] * (0.5f - 0.5f * cos(2 * PI * it / (SIZE - 1)).toFloat()) }
        val im = FloatArray(SIZE)
        fft(re, im)
        val magnitudes = FloatArray(SIZE / 2) { hypot(re[it], im[it]) * 4 / SIZE }
        l.onFFTReady(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, magnitudes)
    }

    /** In-place radix-2 FFT; the size is a power of two. */
    private fun fft(re: FloatArray, im: FloatArray) {
        val n = re.size
        var j = 0
        for (i in 1 until n) {
            var bit = n shr 1
            while (j and bit != 0) {
                j = j xor bit
                bit = bit shr 1
            }
            j = j xor bit
            if (i < j) {
                re[i] = re[j].also { re[j] = re[i] }
                im[i] = im[j].also { im[j] = im[i] }
            }
        }
        var len = 2
        while (len <= n) {
            val angle = -2 * PI / len
            for (start in 0 until n step len) {
                for (k in 0 until len / 2) {
                    val wr = cos(angle * k).toFloat()
                    val wi = sin(angle * k).toFloat()
                    val a = start + k
                    val b = a + len / 2
                    val xr = re[b] * wr - im[b] * wi
                    val xi = re[b] * wi + im[b] * wr
                    re[b] = re[a] - xr
                    im[b] = im[a] - xi
                    re[a] += xr
                    im[a] += xi
                }
            }
            len = len shl 1
        }
    }

    private companion object {
        const val SIZE = 1024
    }
}
