/*
 * Decodes the first audio track of a file with MediaCodec and turns it into a stream of integer
 * waveform levels. extract wraps the work in an Observable, and readFile sets up the extractor and
 * decoder. The stream's first value is the expected frame count; after that the loop feeds
 * compressed samples in, drains decoded 16-bit PCM into State.decodedBytes, and runs analysis
 * whenever one full frame is buffered. A single State object is shared by every step and holds the
 * end-of-stream flags, byte counters and scratch buffers. Each loop also checks disposal, so
 * decoding stops early once the subscriber leaves.
 */
package com.navercorp.cineditor.data.music.datasource

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat

import java.io.File
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale

internal class WaveExtractor {

    fun extract(path: String): Observable<Int> {
        // The work runs on subscribe, and any throwable, including FileNotFoundException, reaches
        // the subscriber as onError; onComplete also follows a disposal-stopped read.
        return Observable.create<Int> { emitter ->
            try {
                validateFile(path)
                readFile(path, emitter)
                emitter.onComplete()
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }
    }

    private fun validateFile(path: String) {
        if (!File(path).exists()) {
            throw FileNotFoundException("Source file $path does not exist.")
        }
    }

    private fun readFile(path: String, emitter: ObservableEmitter<Int>) {
        // State must get its format via setAudioFormat before any analysis, since format and the
        // temp buffers are lateinit.
        val state = State()
        var extractor: MediaExtractor? = null
        var mediaCodec: MediaCodec? = null
        try {
            extractor = MediaExtractor()
            extractor.setDataSource(path)
            val audioFormat = readAudioFormat(extractor)
            state.setAudioFormat(audioFormat)
            mediaCodec = createMediaCodec(audioFormat.mimeType, audioFormat.mediaFormat)
            val wrapper = MediaCodecBufferCompatWrapper(mediaCodec)

            // Example: 44100 Hz, 3.0 s gives 132300 expected samples, so 132300 / 1024 emits 129
            // frames (integer truncation).
            emitter.onNext((state.expectedTotalSampleCount / state.SAMPLE_PER_FRAME).toInt())

            // Each pass feeds every free input buffer, drains every ready output buffer, then
            // consumes all full frames; all calls use zero timeouts, so none blocks.
            while (!state.isDecoderOutputEos && !emitter.isDisposed) {
                while (queueInputBuffer(mediaCodec, extractor, wrapper, state) && !emitter.isDisposed) {}
                while (dequeueOutputBuffer(mediaCodec, wrapper, emitter, state) && !emitter.isDisposed) {}
                while (state.hasEnoughBuffers() && !emitter.isDisposed)
                    analysis(state, emitter)
            }
        } finally {
            // Runs on success, error or disposal, so native decoder and extractor resources are
            // freed in every case.
            extractor?.release()
            mediaCodec?.stop()
            mediaCodec?.release()
        }
    }

    private fun dequeueOutputBuffer(mediaCodec: MediaCodec, decoderBuffers: MediaCodecBufferCompatWrapper, emitter: ObservableEmitter<Int>, state: State): Boolean {
        // Fills state.bufferInfo, whose flags and size are then read by isDecoderOutputEos and
        // addDecodedBytes.
        val outputBufferId = mediaCodec.dequeueOutputBuffer(state.bufferInfo, 0)
        // true means keep draining; false means nothing is ready now or the stream has ended.
        return when (outputBufferId) {
            MediaCodec.INFO_TRY_AGAIN_LATER -> {
                false
            }
            MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                decoderBuffers.onOutputBufferChanged(mediaCodec)
                true
            }
            MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                true
            }
            else -> {
                val decoderOutputBuffer = decoderBuffers.getOutputBuffer(outputBufferId)
                if (state.isDecoderOutputEos) {
                    // At end of stream, the last buffer's data is added, one analysis runs for
                    // each full frame still pending, and draining stops.
                    state.addDecodedBytes(decoderOutputBuffer)
                    mediaCodec.releaseOutputBuffer(outputBufferId, false)
                    // Integer division counts the full frames left, e.g. 10000 pending bytes at
                    // 4096 per frame gives 2 analyses.
                    val count = Math.ceil((state.decodedBytes.position() / state.bytesPerFrame).toDouble()).toInt()

                    for (i in 0 until count) {
                        analysis(state, emitter)
                    }

                    false

                } else {
                    state.addDecodedBytes(decoderOutputBuffer)
                    mediaCodec.releaseOutputBuffer(outputBufferId, false)
                    true
                }
            }
        }
    }

    private fun queueInputBuffer(mediaCodec: MediaCodec, extractor: MediaExtractor, decoderBuffers: MediaCodecBufferCompatWrapper, state: State): Boolean {
        // false stops the feed loop: input ended, no free buffer, or end-of-stream just queued.
        if (state.isInputEos) {
            return false
        }

        val inputBufferId = mediaCodec.dequeueInputBuffer(0)
        return if (inputBufferId >= 0) {
            val inputBuffer = decoderBuffers.getInputBuffer(inputBufferId)
            val sampleSize = extractor.readSampleData(inputBuffer, 0)
            // A negative size means the extractor has no more samples, so an empty buffer flagged
            // END_OF_STREAM is queued.
            if (sampleSize < 0) {
                state.isInputEos = true
                mediaCodec.queueInputBuffer(inputBufferId, 0, 0, -1L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                false
            } else {
                // Skip a 2-byte first sample of AAC tracks without feeding it to the decoder
                if (state.isFirstSampleData && sampleSize == 2 && state.format.mimeType == MIME_TYPE_MP4A) {
                    extractor.advance()
                    true
                } else {
                    state.isFirstSampleData = false
                    mediaCodec.queueInputBuffer(inputBufferId, 0, sampleSize, extractor.sampleTime, 0)
                    extractor.advance()
                    true
                }

            }
        } else {
            false
        }
    }

    private fun readAudioFormat(extractor: MediaExtractor): AudioFormat {
        for (i in 0 until extractor.trackCount) {
            val format = extractor.getTrackFormat(i)
            val mimeType = format.getString(MediaFormat.KEY_MIME)
            // Only the first track whose MIME starts with "audio/" is selected; later audio tracks
            // are ignored.
            if (mimeType != null && mimeType.startsWith("audio/")) {
                extractor.selectTrack(i)

                val audioFormat = AudioFormat(format)
                if (!audioFormat.isValidFormat()) {
                    throw IllegalStateException("Audio mediaFormat invalid")
                }

                return audioFormat
            }
        }

        throw IllegalStateException("No audio track founded")
    }

    private fun createMediaCodec(mimeType: String, mediaFormat: MediaFormat): MediaCodec {
        // On a configure or start failure the codec is released before rethrowing.
        return MediaCodec.createDecoderByType(mimeType).apply {
            try {
                configure(mediaFormat, null, null, 0)
                start()
                flush()
            } catch (e: Throwable) {
                release()
                throw e
            }
        }
    }

    internal class State {
        /**
         * Samples per channel in one analysis frame.
         */
        val SAMPLE_PER_FRAME: Int = 1024
        lateinit var format: AudioFormat
        var readPosition = 0L
        var expectedTotalSampleCount = 0L
        var isInputEos: Boolean = false
        var isFirstSampleData: Boolean = true
        val bufferInfo = MediaCodec.BufferInfo()
        var bytesPerFrame = 0
        val decodedBytes = ByteBuffer.allocate(1024 * 1024)
        lateinit var tempBufferArray: ByteArray
        lateinit var tempBuffer: ByteBuffer

        /**
         * Ends when the decoder flags END_OF_STREAM or the decoded bytes, divided by 2 bytes per
         * sample per channel, reach the expected count; e.g. 529200 bytes in stereo is 132300
         * samples.
         */
        val isDecoderOutputEos get() = (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) || readPosition / (format.channels * 2) >= expectedTotalSampleCount
        fun hasEnoughBuffers() = decodedBytes.position() >= bytesPerFrame

        /**
         * put throws BufferOverflowException if the output exceeds the space left in the 1 MiB
         * buffer, which extract reports through onError.
         */
        fun addDecodedBytes(outputBuffer: ByteBuffer) {
            decodedBytes.put(outputBuffer)
            readPosition += bufferInfo.size
        }

        fun setAudioFormat(format: AudioFormat) {
            this.format = format
            this.expectedTotalSampleCount = Math.round(format.getDurationSec().toDouble() * format.sampleRate)
            // Example: stereo gives 1024 * 2 * 2 = 4096 bytes per frame.
            bytesPerFrame = SAMPLE_PER_FRAME * format.channels * 2
            tempBufferArray = ByteArray(bytesPerFrame)
            tempBuffer = ByteBuffer.allocate(bytesPerFrame)
        }
    }

    private fun analysis(state: State, emitter: ObservableEmitter<Int>) {
        val decodedBytes = state.decodedBytes
        val bytesPerFrame = state.bytesPerFrame
        val tempBufferArray = state.tempBufferArray
        val tempBuffer = state.tempBuffer
        val dim = state.format.channels

        val decodedBytesPosition = decodedBytes.position()

        // Reads the oldest frame from the start; the limit stays at capacity, so compact shifts
        // everything after it to the front.
        decodedBytes.position(0)
        decodedBytes.get(tempBufferArray, 0, tempBufferArray.size)
        decodedBytes.compact()
        // compact leaves the position at capacity minus one frame, so it is reset to just past the
        // remaining real data for the next put.
        decodedBytes.position(decodedBytesPosition - bytesPerFrame)

        tempBuffer.rewind()
        tempBuffer.put(tempBufferArray, 0, tempBufferArray.size)
        tempBuffer.position(0)

        // The short view takes the byte order at creation, so little-endian must be set first;
        // ByteBuffer defaults to big-endian.
        tempBuffer.order(ByteOrder.LITTLE_ENDIAN)

        val shortArray = tempBuffer.asShortBuffer()

        var maxGain = -1
        // For each sample index, the absolute values across channels are averaged, and the largest
        // average in the frame is kept.
        for (i in 0 until state.SAMPLE_PER_FRAME) {
            var dimGain = 0
            for (j in 0 until dim) {
                if (shortArray.remaining() > 0) {
                    dimGain += Math.abs(shortArray.get().toInt())
                }
            }
            val dim2 = dimGain / dim
            if (maxGain < dim2) {
                maxGain = dim2
            }
        }

        // Square root compresses the range, e.g. a peak of 16384 emits 128, and full scale 32767
        // emits 181.
        emitter.onNext(Math.sqrt(maxGain.toDouble()).toInt())
    }

    internal class AudioFormat (mediaFormat : MediaFormat) {
        val mediaFormat = mediaFormat
        var mimeType : String = ""
        var channels : Int = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        var sampleRate : Int = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        var durationUs : Long = mediaFormat.getLong(MediaFormat.KEY_DURATION)

        init {
            mimeType = mediaFormat.getString(MediaFormat.KEY_MIME) ?: ""
        }

        /**
         * Microseconds to seconds, e.g. 3,000,000 becomes 3.0.
         */
        fun getDurationSec() = durationUs / 1000_000F
        fun isValidFormat() = channels > 0 && sampleRate > 0 && durationUs > 0 && mimeType.lowercase(Locale.getDefault()).startsWith("audio/")
    }

    class MediaCodecBufferCompatWrapper(private val mediaCodec: MediaCodec) {
        private val inputBuffers: Array<ByteBuffer>?
        private var outputBuffers: Array<ByteBuffer>? = null

        init {
            inputBuffers = null
        }

        fun getInputBuffer(index: Int): ByteBuffer {
            // Delegates to MediaCodec's index-based buffer lookup and asserts a non-null buffer.
            return mediaCodec.getInputBuffer(index)!!
        }

        fun getOutputBuffer(index: Int): ByteBuffer {
            return mediaCodec.getOutputBuffer(index)!!
        }

        fun onOutputBufferChanged(mediaCodec: MediaCodec) {
        }
    }

    companion object {
        private const val MIME_TYPE_MP4A = "audio/mp4a-latm"
    }
}
