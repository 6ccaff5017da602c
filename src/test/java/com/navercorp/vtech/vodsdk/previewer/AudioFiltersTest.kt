package com.navercorp.vtech.vodsdk.previewer

import android.media.AudioFormat
import android.net.Uri
import com.navercorp.vtech.commonlib.VolumeAudioFilter
import com.navercorp.vtech.filtergraph.AudioFormat2
import com.navercorp.vtech.filtergraph.ByteBufferFrame
import com.navercorp.vtech.filtergraph.EosEvent
import com.navercorp.vtech.filtergraph.FilterGraph
import com.navercorp.vtech.filtergraph.FilterNode
import com.navercorp.vtech.filtergraph.FilterUtils
import com.navercorp.vtech.filtergraph.MediaEvent
import com.navercorp.vtech.filtergraph.MediaFrame
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip
import com.navercorp.vtech.filtergraph.components.multiclip.internal.MultiClipAudioSource.VolumeEnvelope
import com.navercorp.vtech.media.codec.Frame
import com.navercorp.vtech.media.codec.FrameInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

/** The video SDK's audio filters as the filter graph drives them, over the audio native libraries. */
@RunWith(RobolectricTestRunner::class)
class AudioFiltersTest {
    private fun direct(samples: ShortArray): ByteBuffer =
        ByteBuffer.allocateDirect(samples.size * 2).order(ByteOrder.nativeOrder()).apply { asShortBuffer().put(samples) }

    private fun ByteBuffer.shorts(size: Int) = duplicate().order(ByteOrder.nativeOrder()).let { b -> ShortArray(size / 2) { b.getShort(it * 2) } }

    /** 16-bit PCM as the decoders hand it on: width is the bit depth, height the channels, stride the rate. */
    private fun pcm(samples: ShortArray, channels: Int, rate: Int, timestamp: Long = 0, data: Any? = null) = object : ByteBufferFrame() {
        private val pcm = direct(samples)
        override fun getBuffer() = pcm
        override fun getSize() = samples.size * 2
        override fun getTimestamp() = timestamp
        override fun getData() = data
        override fun close() {}
        override fun getWidth() = 16
        override fun getHeight() = channels
        override fun getStride() = rate
    }

    private fun tone(frames: Int, channels: Int, rate: Int, from: Int = 0) =
        ShortArray(frames * channels) { (10000 * sin(2 * PI * 441 * (from + it / channels) / rate)).toInt().toShort() }

    /** The filter in a graph between sources on each input and a sink. */
    private fun <T : FilterNode> wired(filter: T): T {
        val sources = filter.inputPads.map { AudioConvertFilter(44100, 2) }
        val sink = AudioConvertFilter(44100, 2)
        FilterGraph().apply {
            addFilters(filter, *(sources + sink).toTypedArray())
            sources.forEachIndexed { pad, source -> connect(source, 0, filter, pad) }
            connect(filter, 0, sink, 0)
        }
        return filter
    }

    private fun FilterNode.input(pad: Int = 0) = FilterUtils.getInputQueue(this, getInputPad(pad))

    /** Runs the filter as the graph's pump does; the sink takes each output (samples of frames, events) and closes it. */
    private fun pump(filter: FilterNode): List<Any> {
        val taken = mutableListOf<Any>()
        val output = FilterUtils.getOutputQueue(filter, filter.getOutputPad(0))
        for (step in 0 until 1000) {
            val pad = filter.inputPads.firstOrNull { FilterUtils.isNextEvent(filter, it) }
            val more = if (pad == null) filter.hasPendingWork() else {
                filter.onEvent(pad, FilterUtils.pollInput(filter, pad) as MediaEvent)
                true
            }
            while (output.isNotEmpty()) {
                val frame: MediaFrame = output.poll()!!
                taken += if (frame is ByteBufferFrame) frame.buffer.shorts(frame.size).also { frame.close() } else frame
            }
            if (!more) break
        }
        return taken
    }

    @Test
    fun convertTurns44kMonoInto48kStereoOfTheRightLength() {
        val filter = wired(AudioConvertFilter(48000, 2))
        filter.onFormat(filter.getInputPad(0), AudioFormat2("audio/x-raw", 1, 44100, 16))
        repeat(10) { filter.input().add(pcm(tone(1024, 1, 44100, it * 1024), 1, 44100, it * 23219L)) }
        val stereo = pump(filter).flatMap { (it as ShortArray).asList() }

        // 10240 samples at 44.1 kHz are 11145.6 at 48 kHz; the converter holds back the last one.
        assertEquals(11145, stereo.size / 2)
        for (j in 0 until stereo.size / 2) {
            assertEquals(stereo[2 * j], stereo[2 * j + 1])
            assertTrue(abs(stereo[2 * j] - 10000 * sin(2 * PI * 441 * j / 48000)) < 50)
        }
        // A frame already at 48 kHz stereo is handed on as it is.
        val same = pcm(tone(1024, 2, 48000), 2, 48000)
        filter.input().add(same)
        filter.hasPendingWork()
        assertSame(same, FilterUtils.getOutputQueue(filter, filter.getOutputPad(0)).poll())
        filter.reset()
    }

    @Test
    fun bgmAtItsClipVolumeIsMixedIntoTheVideoSound() {
        // The BGM clip at volume 50 (the volume menu), scaled as the BGM source scales each decoded frame.
        val bgm = AudioClip(Uri.EMPTY, "bgm", "bgm", 0, 1000, 1f, 50)
        val bgmSamples = direct(shortArrayOf(4000, -4000, 20000, 20000))
        VolumeEnvelope.applyClipVolume(object : Frame() {
            override fun close() {}
            override fun getData() = bgmSamples
            override fun getDataSize() = 8
            override fun getFlags() = 0
            override fun getFrameInfo() = FrameInfo.createAudioFrameInfo(44100, 2, 16)
            override fun getPtsUs() = 0L
            override fun skip() {}
        }, SegmentTimeline(listOf(bgm)).segmentAt(0))

        val mixer = wired(AudioMixFilter("mix"))
        mixer.inputPads.forEach { mixer.onFormat(it, AudioFormat2("audio/x-raw", 2, 44100, 16)) }
        mixer.input(0).add(pcm(shortArrayOf(1000, 1000, 30000, -30000), 2, 44100, 100_000))
        mixer.input(1).add(pcm(bgmSamples.shorts(8), 2, 44100, 110_000))
        // Clipped to the 16-bit range.
        assertArrayEquals(shortArrayOf(3000, -1000, 32767, -20000), pump(mixer).single() as ShortArray)
    }

    @Test
    fun soundTouchAtTwiceTheSpeedHalvesTheSamples() {
        val filter = wired(SoundTouchFilter())
        filter.onFormat(filter.getInputPad(0), AudioFormat2("audio/x-raw", 2, 44100, 16))
        // Frames of a clip at 2x (the speed menu), then the end of the stream.
        val clip = MovieClip.ClipBuilder("clip", Uri.EMPTY, "clip").setSpeed(2f).build()
        repeat(20) { filter.input().add(pcm(tone(1024, 2, 44100, it * 1024), 2, 44100, it * 23219L, clip)) }
        filter.input().add(EosEvent(MediaFrame.MediaType2.AUDIO))
        val out = pump(filter)

        assertTrue(out.last() is EosEvent)
        assertEquals(20 * 1024 * 2 / 2, out.filterIsInstance<ShortArray>().sumOf { it.size })
        filter.reset()
    }

    @Test
    fun soundTouchIsBackAtNormalSpeedForFramesWithoutAClip() {
        val filter = wired(SoundTouchFilter())
        filter.onFormat(filter.getInputPad(0), AudioFormat2("audio/x-raw", 2, 44100, 16))
        // Ten frames of a clip at 2x, then ten frames that carry no clip, then the end of the stream.
        val clip = MovieClip.ClipBuilder("clip", Uri.EMPTY, "clip").setSpeed(2f).build()
        repeat(20) { filter.input().add(pcm(tone(1024, 2, 44100, it * 1024), 2, 44100, it * 23219L, if (it < 10) clip else null)) }
        filter.input().add(EosEvent(MediaFrame.MediaType2.AUDIO))

        assertEquals((10 * 1024 / 2 + 10 * 1024) * 2, pump(filter).filterIsInstance<ShortArray>().sumOf { it.size })
        filter.reset()
    }

    @Test
    fun syncFillsAGapWithWholeStereoFrames() {
        val filter = wired(AudioSyncFilter())
        filter.onFormat(filter.getInputPad(0), AudioFormat2("audio/x-raw", 2, 44100, 16))
        // Left 1000, right -1000; the second frame starts 150010 us in, after the first one's 92879 us.
        val frame = ShortArray(4096 * 2) { (if (it % 2 == 0) 1000 else -1000).toShort() }
        filter.input().add(pcm(frame, 2, 44100, 0))
        filter.input().add(pcm(frame, 2, 44100, 150_010))
        val stream = pump(filter).flatMap { (it as ShortArray).asList() }

        // 10080 bytes of silence between them, so every left sample is the left channel's or silence.
        assertEquals(2 * frame.size + 10080 / 2, stream.size)
        assertTrue(stream.filterIndexed { i, _ -> i % 2 == 0 }.all { it >= 0 })
    }

    @Test
    fun volumeFilterScalesWholeFramesInPlace() {
        val filter = VolumeAudioFilter.create(
            AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(44100)
                .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build()
        )
        filter.setVolume(0.5f)
        val data = direct(shortArrayOf(1000, -2000, 30000, 4))
        filter.apply(data)
        assertArrayEquals(shortArrayOf(500, -1000, 15000, 2), data.shorts(8))
        // Six bytes are a frame and a half of 16-bit stereo.
        assertThrows(IllegalArgumentException::class.java) { filter.apply(data, 0, 6) }
        filter.release()
    }
}
