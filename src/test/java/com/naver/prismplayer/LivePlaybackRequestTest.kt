/*
 * Checks that LivePlaybackRequest.empty copies a request with autoPlay set to false, while liveId,
 * streamUrl and the DRM and DVR flags carry over.
 */
package com.naver.prismplayer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A live request copied with some values changed keeps the others.
 */
@RunWith(RobolectricTestRunner::class)
class LivePlaybackRequestTest {
    @Test
    fun copyKeepsDvrAndDrm() {
        val request = LivePlaybackRequest("live1", streamUrl = "http://127.0.0.1/live.m3u8", drmEnabled = true, dvrEnabled = true)

        // empty takes named overrides, and only autoPlay is passed, so every other asserted field
        // must match the source request.
        val copy = request.empty(autoPlay = false)

        assertEquals("live1", copy.liveId)
        assertEquals("http://127.0.0.1/live.m3u8", copy.streamUrl)
        assertFalse(copy.autoPlay)
        assertTrue(copy.drmEnabled)
        assertTrue(copy.dvrEnabled)
    }
}
