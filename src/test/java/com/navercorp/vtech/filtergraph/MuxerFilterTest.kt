/*
 * Writes media three ways and reads each result back: the export muxer filter fed encoded frames
 * straight into its input queues, the FFmpeg muxer writing an HEVC track, and the concatenator
 * joining muxed clips. Every test first creates a file with a muxer, then reopens it with an
 * extractor and compares times, flags and bytes. setUp initialises the file manager and loads the
 * FFmpeg libraries before any muxer is built. tearDown clears Robolectric's registered data
 * sources, so shadow tracks added in one test do not reach the next.
 */
package com.navercorp.vtech.filtergraph

import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import androidx.media3.exoplayer.MediaExtractorCompat
import com.navercorp.vtech.filemanager.PrismFileManager
import com.navercorp.vtech.filtergraph.components.MuxerFilter
import com.navercorp.vtech.media.extractor.Extractor
import com.navercorp.vtech.media.extractor.FFmpegMediaExtractor
import com.navercorp.vtech.media.extractor.Sample
import com.navercorp.vtech.vodsdk.media.Concatenator
import media.ffmpeg.FFmpegLoader
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import org.welnorel.FFmpegMuxer
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The export graph's muxer, the FFmpeg extractor and the concatenator over the SDK's FFmpeg libraries. */
@RunWith(RobolectricTestRunner::class)
class MuxerFilterTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Stereo AAC at 44.1 kHz with a two-byte csd-0; every call builds a new format, so each muxer
     * and shadow registration gets its own.
     */
    private fun audio() = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2).apply {
        setByteBuffer("csd-0", ByteBuffer.wrap(bytes(0x12, 0x10)))
    }

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /**
     * An encoded frame over a fixed byte array with the given time and flags; close does nothing,
     * so the bytes stay readable after the muxer has used them.
     */
    private class Frame(val bytes: ByteArray, private val timeUs: Long, private val flags: Int) : MuxerFilter.EncodedFrame() {
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        override fun getSize() = bytes.size
        override fun getTimestamp() = timeUs
        override fun getFlags() = flags
        override fun getData(): Any? = null
        override fun close() {}
    }

    @Before
    fun setUp() {
        if (!PrismFileManager.isInitialized) PrismFileManager.initialize(context)
        FFmpegLoader.loadLibraries(context)
    }

    @After
    fun tearDown() = DataSource.reset()

    @Test
    fun exportMuxerWritesAnMp4WhoseSamplesTheFFmpegExtractorReadsBack() {
        val file = File(context.cacheDir, "export.mp4")
        val muxer = MuxerFilter.Builder(Uri.fromFile(file), object : RuntimeCapabilities {
            override fun queryLevel() = 1920
        }).build()
        // Destructuring takes the first input pad as audio and the second as video.
        val (audioPad, videoPad) = muxer.inputPads
        // Each input pad gets a link with no upstream filter, so frames can be put straight into
        // the muxer's input queues without a running graph.
        for (pad in muxer.inputPads) muxer.linkInput(pad, FilterLink(null, null, muxer, pad, emptySet()))
        muxer.onEvent(videoPad, MuxerFilter.FormatEvent(avcFormat()))
        muxer.onEvent(audioPad, MuxerFilter.FormatEvent(audio()))
        val frames = listOf(
            Frame(bytes(0, 0, 0, 1, 0x65, 0x88, 1), 0, MediaCodec.BUFFER_FLAG_KEY_FRAME),
            Frame(bytes(0, 0, 0, 1, 0x41, 0x9a, 2), 33_333, 0),
            Frame(bytes(0, 0, 0, 1, 0x41, 0x9a, 3), 66_666, 0)
        )
        // Three video frames 33,333 µs apart; only the first carries the key-frame flag.
        FilterUtils.getInputQueue(muxer, videoPad).addAll(frames)
        // Three audio frames 1024 samples apart at 44.1 kHz; flag 1 is the key-frame flag, and
        // each frame's second byte is its time narrowed to a byte.
        FilterUtils.getInputQueue(muxer, audioPad).addAll(listOf(0L, 23_219L, 46_439L).map { Frame(bytes(0x21, it.toInt()), it, 1) })
        // Spins until the muxer reports no pending work, so every queued frame is handled before
        // the streams end.
        while (muxer.hasPendingWork()) continue
        // The first end of stream is expected to return false, and the second, once both tracks
        // have ended, to return true.
        assertFalse(muxer.onEvent(videoPad, EosEvent(MediaFrame.MediaType2.VIDEO)))
        assertTrue(muxer.onEvent(audioPad, EosEvent(MediaFrame.MediaType2.AUDIO)))

        // The track formats come from the platform's extractor, which Robolectric serves as registered.
        DataSource.setFileDescriptorTransform { _, _ -> file.path }
        // Tracks are registered video first, then audio, matching the indices 0 and 1 selected
        // below.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path), avcFormat(), ByteArray(0))
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path), audio(), ByteArray(0))
        val extractor = FFmpegMediaExtractor(Uri.fromFile(file))
        extractor.selectTrack(0)
        extractor.selectTrack(1)
        // Reads interleaved samples from both tracks until the end-of-stream sample, compared by
        // identity.
        val samples = generateSequence { extractor.readSample().takeIf { it !== Sample.eosSample() } }.toList()
        // A seek goes back to the key frame before the time.
        extractor.seekTo(50_000, Extractor.SEEK_TO_PREVIOUS_SYNC)
        // Only the frame at 0 is a key frame, so seeking to 50,000 µs lands on 0 rather than on
        // the frame at 33,333.
        val afterSeek = generateSequence { extractor.readSample() }.first { it.trackInfo.mime == "video/avc" }
        extractor.release()

        val (videoSamples, audioSamples) = samples.partition { it.trackInfo.mime == "video/avc" }
        assertEquals(listOf(0L, 33_333L, 66_666L), videoSamples.map { it.ptsUs })
        assertEquals(listOf(1, 0, 0), videoSamples.map { it.flags })
        assertArrayEquals(frames[1].bytes, ByteArray(videoSamples[1].dataSize).also { videoSamples[1].data.get(it) })
        assertEquals(listOf(0L, 23_219L, 46_439L), audioSamples.map { it.ptsUs })
        assertEquals(0L, afterSeek.ptsUs)
    }

    @Test
    fun ffmpegMuxerWritesHevcWithItsParameterSetsAndRotation() {
        val sps = bytes(0x42, 0x01, 0x01, 0x01, 0x60, 0, 0, 0x03, 0, 0x90, 0, 0, 0x03, 0, 0, 0x03, 0, 0x5d, 0xa0, 0x0a,
            0x08, 0x0f, 0x16, 0x5a, 0xea, 0x4c, 0x20, 0x80)
        // csd-0 joins three units, each behind a 0,0,0,1 start code; the last assertion expects
        // exactly these bytes back.
        val csd = bytes(0, 0, 0, 1, 0x40, 0x01, 0x0c, 0x01) + bytes(0, 0, 0, 1) + sps + bytes(0, 0, 0, 1, 0x44, 0x01, 0xc1, 0x72)
        val frame = bytes(0, 0, 0, 1, 0x26, 0x01, 0xaf, 0x1d)
        val uri = Uri.fromFile(File(context.cacheDir, "hevc.mp4"))
        FFmpegMuxer(uri, FFmpegMuxer.OutputFormats.FORMAT_MPEG4).apply {
            addTrack(MediaFormat.createVideoFormat("video/hevc", 320, 240).apply { setByteBuffer("csd-0", ByteBuffer.wrap(csd)) })
            // Set before start; the extractor reports it back as KEY_ROTATION 90.
            setOrientationHint(90)
            start()
            writeSampleData(0, ByteBuffer.wrap(frame), MediaCodec.BufferInfo().apply { set(0, frame.size, 0, MediaCodec.BUFFER_FLAG_KEY_FRAME) })
            stop()
            release()
        }

        val extractor = MediaExtractorCompat(context).apply { setDataSource(uri, 0); selectTrack(0) }
        val format = extractor.getTrackFormat(0)
        // Copies the first sample into an array of the length readSampleData returns; 64 bytes is
        // enough for the eight-byte frame.
        val sample = ByteBuffer.allocate(64).let { ByteArray(extractor.readSampleData(it, 0)).also { bytes -> it.get(bytes) } }
        extractor.release()
        assertEquals(listOf("video/hevc", 320, 240, 90), listOf(format.getString(MediaFormat.KEY_MIME),
            format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT), format.getInteger(MediaFormat.KEY_ROTATION)))
        // The parameter sets come back from the hvcC record as they went in.
        assertArrayEquals(csd, format.getByteBuffer("csd-0")!!.let { ByteArray(it.remaining()).also { bytes -> it.get(bytes) } })
        assertArrayEquals(frame, sample)
    }

    /** An AAC clip of the given frames (1024 samples each) or, for null, one H.264 key frame. */
    private fun clip(name: String, aacFrames: Int?): Uri {
        val uri = Uri.fromFile(File(context.cacheDir, name))
        FFmpegMuxer(uri, FFmpegMuxer.OutputFormats.FORMAT_MPEG4).apply {
            val track = addTrack(if (aacFrames == null) avcFormat() else audio())
            start()
            repeat(aacFrames ?: 1) {
                // Each sample is six bytes, with its index as the last byte, timed at multiples of
                // 23,220 µs and flagged as a key frame.
                val info = MediaCodec.BufferInfo().apply { set(0, 6, it * 23_220L, MediaCodec.BUFFER_FLAG_KEY_FRAME) }
                writeSampleData(track, ByteBuffer.wrap(bytes(0, 0, 0, 1, 0x65, it)), info)
            }
            stop()
            release()
        }
        return uri
    }

    /**
     * Runs the concatenator over the clips into output and returns every progress value reported,
     * plus the error code or null. The latch opens on progress 1 or on the first error; if neither
     * comes within 10 seconds, the assertion fails.
     */
    private fun concat(vararg clips: Uri, output: File): Pair<List<Float>, Int?> {
        val progress = mutableListOf<Float>()
        var error: Int? = null
        val done = CountDownLatch(1)
        Concatenator(Uri.fromFile(output)).apply {
            clips.forEach { addInputClip(it) }
            // Progress is recorded before the latch check, so the final 1 is already in the list
            // when await returns.
            setProcessCallback { progress.add(it); if (it == 1f) done.countDown() }
            setErrorCallback { error = it; done.countDown() }
            concatVideo(Concatenator.PtsOption.MAX_PTS)
        }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return progress to error
    }

    @Test
    fun concatenatorJoinsTheClipsEndToEnd() {
        val output = File(context.cacheDir, "joined.mp4")
        // a.mp4 holds three AAC frames and b.mp4 two, so the joined file should hold five.
        val (progress, error) = concat(clip("a.mp4", 3), clip("b.mp4", 2), output = output)

        assertEquals(null, error)
        // One progress value per clip: half after the first of two clips, whole after the second.
        assertEquals(listOf(0.5f, 1f), progress)
        // The expected times are whole multiples of 1024/44,100 s, truncated: for example, 3 ×
        // 23,219.95 = 69,659.86 → 69,659.
        val extractor = MediaExtractorCompat(context).apply { setDataSource(Uri.fromFile(output), 0); selectTrack(0) }
        val times = generateSequence { extractor.sampleTime.takeIf { it >= 0 }?.also { extractor.advance() } }.toList()
        extractor.release()
        // The second clip starts where the first ends (three frames of 1024 samples at 44.1 kHz).
        assertEquals(listOf(0L, 23_219L, 46_439L, 69_659L, 92_879L), times)
    }

    @Test
    fun concatenatorReportsClipsOfAnotherFormat() {
        val output = File(context.cacheDir, "mixed.mp4")
        // An audio clip followed by a clip holding a single H.264 frame.
        val (progress, error) = concat(clip("sound.mp4", 2), clip("picture.mp4", null), output = output)

        assertEquals(-1094995529, error) // AVERROR_INVALIDDATA
        // Only the first clip's progress is reported before the error, and no output file is left
        // behind.
        assertEquals(listOf(0.5f), progress)
        assertFalse(output.exists())
    }
}
