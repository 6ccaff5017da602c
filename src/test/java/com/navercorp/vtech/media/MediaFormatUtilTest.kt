/*
 * Checks that reading a video format's color info returns the bytes stored under
 * KEY_HDR_STATIC_INFO, and returns the same bytes when it is read again.
 */
package com.navercorp.vtech.media

import android.media.MediaFormat
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class MediaFormatUtilTest {
    @Test
    fun colorInfoLeavesTheHdrStaticInfoInTheFormat() {
        val hdr = byteArrayOf(0, 1, 2, 3, 4)
        val format = MediaFormat.createVideoFormat("video/hevc", 1920, 1080)
        // The format holds a buffer over a copy, so hdr stays an untouched expected value.
        format.setByteBuffer(MediaFormat.KEY_HDR_STATIC_INFO, ByteBuffer.wrap(hdr.copyOf()))

        assertArrayEquals(hdr, format.colorInfo().hdrStaticInfo)
        // A second read, as the decoder configure would make, still sees every byte.
        assertArrayEquals(hdr, format.colorInfo().hdrStaticInfo)
    }
}
