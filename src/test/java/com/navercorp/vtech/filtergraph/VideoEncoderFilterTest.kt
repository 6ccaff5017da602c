/*
 * Drives the byte-buffer video encoder directly: one raw frame and an end-of-stream event go in,
 * and outputs are polled until end of stream comes out. The test then checks the encoded frame's
 * time and bytes, and that the input frame was closed. The encoder is registered through
 * Robolectric's shadow codec with the DeviceVideoCapabilities shadow in place, and it echoes its
 * input, so encoded bytes can be compared with raw ones.
 */
package com.navercorp.vtech.filtergraph

import android.media.MediaCodecInfo
import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface
import com.navercorp.cineditor.presentation.preview.DeviceVideoCapabilities
import com.navercorp.cineditor.presentation.preview.addEncoder
import com.navercorp.vtech.filtergraph.components.EncodePreset
import com.navercorp.vtech.filtergraph.components.MuxerFilter
import com.navercorp.vtech.filtergraph.components.VideoEncoderFilter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import java.nio.ByteBuffer

/** The export graph's video encoder fed raw frames from system memory. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceVideoCapabilities::class])
class VideoEncoderFilterTest {

    @Test
    fun byteBufferEncoderEncodesEachRawFrameAtItsTime() {
        // A byte-buffer H.264 encoder whose units carry the bytes they were given.
        addEncoder("raw.avc.encoder", MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1088),
            intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible),
            object : ShadowMediaCodec.CodecConfig.Codec {
                override fun process(input: ByteBuffer, output: ByteBuffer) { output.put(input) }
                override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) {}
            })
        // A 640x360 output, within the 1920x1088 size registered for the encoder above.
        val preset = EncodePreset.Builder("video/avc", "audio/mp4a-latm").setVideoOutputWidth(640).setVideoOutputHeight(360).build()
        val encoder = VideoEncoderFilter.ByteBufferEncoder(preset, false)
        // Any error the encoder reports throws AssertionError, which fails the test.
        VideoEncoderFilter.EncoderBase.bindErrorHandler(encoder) { throw AssertionError(it) }

        val bytes = byteArrayOf(1, 2, 3, 4, 5, 6)
        var closed = false
        // A six-byte frame at 33,333 µs whose close sets the flag checked at the end.
        encoder.enqueueInput(object : ByteBufferMediaFrame {
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
            override fun getSize() = bytes.size
            override fun getTimestamp() = 33_333L
            override fun getData(): Any? = null
            override fun close() { closed = true }
        })
        encoder.enqueueInput(EosEvent(MediaFrame.MediaType2.VIDEO))
        val outputs = mutableListOf<MediaFrame>()
        // Polls for up to 10 seconds, sleeping 10 ms whenever no output is ready, until an
        // end-of-stream event appears.
        val deadline = System.currentTimeMillis() + 10_000
        while (outputs.none { it is EosEvent } && System.currentTimeMillis() < deadline) {
            encoder.pollOutput()?.let { outputs.add(it) } ?: Thread.sleep(10)
        }
        encoder.stopHandlerSync()
        encoder.release()

        assertTrue(outputs.last() is EosEvent)
        val frames = outputs.filterIsInstance<MuxerFilter.EncodedFrame>()
        // Exactly one encoded frame comes out, carrying the input's 33,333 µs time.
        assertEquals(listOf(33_333L), frames.map { it.timestamp })
        assertArrayEquals(bytes, ByteArray(frames[0].size).also { frames[0].buffer.get(it) })
        // The encoder closed the raw frame after consuming it.
        assertTrue(closed)
    }
}
