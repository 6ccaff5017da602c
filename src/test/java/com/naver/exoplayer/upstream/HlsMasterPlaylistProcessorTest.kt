/*
 * Feeds one master playlist with three variants, listed as 1080p, 360p and then 720p, to the
 * processor's transforms and compares the variant URIs left in the output and their order. The
 * 360..720 case keeping 1280x720 shows that the bounds apply to the height and include both ends.
 */
package com.naver.exoplayer.upstream

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The master playlist rewrite that the HLS pipeline applies before the player reads the variants.
 */
@RunWith(RobolectricTestRunner::class)
class HlsMasterPlaylistProcessorTest {
    private val master = """
        #EXTM3U
        #EXT-X-VERSION:3
        #EXT-X-STREAM-INF:BANDWIDTH=5000000,RESOLUTION=1920x1080
        v1080.m3u8
        #EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360
        v360.m3u8
        #EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720
        v720.m3u8
    """.trimIndent()

    /**
     * Keeps only the URI lines, so the assertions check which variants survive and in what order,
     * not the exact tag text.
     */
    private fun uris(playlist: String) = playlist.lines().filter { it.endsWith(".m3u8") }

    @Test
    fun resolutionFilterDropsVariantsOutsideTheRangeAndKeepsTheRest() {
        val out = HlsMasterPlaylistProcessor.resolutionFilter(360, 720).transform(master)

        assertEquals(listOf("v360.m3u8", "v720.m3u8"), uris(out))
        assertFalse(out.contains("RESOLUTION=1920x1080"))
        // The header lines before the first variant stay at the top, unchanged.
        assertTrue(out.startsWith("#EXTM3U\n#EXT-X-VERSION:3\n"))
    }

    @Test
    fun resolutionFilterThatWouldRemoveEveryVariantKeepsThemAll() {
        // No variant's height falls in 2000..4000; rather than returning a master with no
        // variants, the filter keeps all three in their original order.
        val out = HlsMasterPlaylistProcessor.resolutionFilter(2000, 4000).transform(master)

        assertEquals(listOf("v1080.m3u8", "v360.m3u8", "v720.m3u8"), uris(out))
    }

    @Test
    fun descendingBandwidthReordersTheVariantSlots() {
        // The bandwidths 5000000, 800000 and 2500000 sort in descending order to 1080, 720 and
        // then 360.
        val out = HlsMasterPlaylistProcessor.descendingBandwidth().transform(master)

        assertEquals(listOf("v1080.m3u8", "v720.m3u8", "v360.m3u8"), uris(out))
    }

    @Test
    fun mediaPlaylistOrSingleVariantIsReturnedUnchanged() {
        // The media playlist has no variants and the single-variant master has nothing to reorder,
        // so both must come back equal to their input.
        val media = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg0.ts\n#EXT-X-ENDLIST\n"
        val single = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nv360.m3u8\n"

        assertEquals(media, HlsMasterPlaylistProcessor.descendingBandwidth().transform(media))
        assertEquals(single, HlsMasterPlaylistProcessor.descendingBandwidth().transform(single))
    }
}
