/*
 * Runs the intercepting data sources against a MockWebServer. The factory chain is a
 * ListeningDataSource around a TextInterceptDataSource around DefaultHttpDataSource: the intercept
 * layer selects responses with an .m3u8 path predicate and a mime-type predicate and strips the
 * program-date-time tag, while the listener logs the open and close events. The tests check that
 * the rewritten text, the length returned by open, the Content-Length header and the opened event
 * all agree on the new length, and that a segment body passes through byte for byte. They also
 * check that the mapper-based factory and the bare tag filter behave the same way.
 */
package com.naver.exoplayer.upstream

import android.net.Uri
import androidx.media3.datasource.DataSourceUtil
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The playlist-rewriting data sources over HTTP: an HLS playlist served by a local server is
 * rewritten on its way to the player, other media passes through as served.
 */
@RunWith(RobolectricTestRunner::class)
class TextInterceptDataSourceTest {
    private val server = MockWebServer()

    /**
     * Only the program-date-time line is expected to be removed; every other line is compared
     * verbatim.
     */
    private val playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-PROGRAM-DATE-TIME:2024-01-01T00:00:00Z\n" +
        "#EXTINF:4.0,\nseg0.ts\n#EXT-X-ENDLIST\n"

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    private fun factory(events: MutableList<String>) = ListeningDataSource.ListeningDataSourceFactory(
        TextInterceptDataSource.Factory(
            DefaultHttpDataSource.Factory(),
            UriPredicate.m3u8PathPredicate,
            UriPredicate.mimeTypePredicate,
            ExclusiveTagFilter(arrayOf("#EXT-X-PROGRAM-DATE-TIME"))
        ),
        object : ListeningDataSource.Listener {
            override fun onClose(uri: Uri?) { events += "close" }
            override fun onError(e: java.io.IOException?) { events += "error" }
            override fun onOpened(dataSpec: DataSpec?, contentLength: Long, headers: MutableMap<String, MutableList<String>>?) {
                events += "opened $contentLength"
            }
            override fun onOpening(dataSpec: DataSpec?) { events += "opening" }
            // Reads are not logged, so the expected event list does not depend on how many read
            // calls readToEnd makes.
            override fun onRead(buffer: ByteArray?, offset: Int, length: Int, read: Int) {}
        }
    )

    @Test
    fun playlistIsRewrittenAndItsLengthFollows() {
        server.enqueue(MockResponse().setBody(playlist).setHeader("Content-Type", "application/vnd.apple.mpegurl"))
        val events = mutableListOf<String>()
        val source = factory(events).createDataSource()

        // open returns the length of the rewritten text, not the length of the served body, so the
        // rewrite must be done before the length is reported.
        val length = source.open(DataSpec(Uri.parse(server.url("/vod/index.m3u8").toString())))
        val text = String(DataSourceUtil.readToEnd(source), Charsets.UTF_8)
        // The header is checked as well, so any caller that reads Content-Length sees the same
        // size as the bytes it gets.
        val contentLength = source.responseHeaders["Content-Length"]
        source.close()

        val expected = playlist.replace("#EXT-X-PROGRAM-DATE-TIME:2024-01-01T00:00:00Z\n", "")
        assertEquals(expected, text)
        assertEquals(expected.length.toLong(), length)
        assertEquals(listOf(expected.length.toString()), contentLength)
        // The opened event carries the rewritten length, close comes only after the read, and no
        // "error" entry appears.
        assertEquals(listOf("opening", "opened ${expected.length}", "close"), events)
    }

    @Test
    fun otherMediaPassesThroughAsServed() {
        // The same playlist body is served as video/mp2t under a .ts path; neither predicate
        // matches, so the bytes must arrive untouched.
        server.enqueue(MockResponse().setBody(playlist).setHeader("Content-Type", "video/mp2t"))
        val source = factory(mutableListOf()).createDataSource()

        source.open(DataSpec(Uri.parse(server.url("/vod/seg0.ts").toString())))
        val text = String(DataSourceUtil.readToEnd(source), Charsets.UTF_8)
        source.close()

        assertEquals(playlist, text)
    }

    @Test
    fun factoryWithoutPredicateServesTheResolvedTextRewritten() {
        server.enqueue(MockResponse().setBody(playlist))
        // The mapper ignores the URI and returns the playlist text, and no predicate is given, so
        // the output is that mapped text with the filter applied.
        val source = ByteArrayInterceptorDataSource.InterceptingFactory(
            DefaultHttpDataSource.Factory(),
            ValueMapper<Uri, String> { playlist },
            ExclusiveTagFilter(arrayOf("#EXT-X-PROGRAM-DATE-TIME"))
        ).createDataSource()

        source.open(DataSpec(Uri.parse(server.url("/vod/index.m3u8").toString())))
        val text = String(DataSourceUtil.readToEnd(source), Charsets.UTF_8)
        source.close()

        assertEquals(playlist.replace("#EXT-X-PROGRAM-DATE-TIME:2024-01-01T00:00:00Z\n", ""), text)
    }

    @Test
    fun filterLeavesTextWithoutSegmentsAlone() {
        val filter = ExclusiveTagFilter(arrayOf("#EXT-X-PROGRAM-DATE-TIME"))
        // This master playlist has no #EXTINF segment lines, so the filter returns it unchanged
        // even though it carries the excluded tag.
        val master = "#EXTM3U\n#EXT-X-PROGRAM-DATE-TIME:x\n#EXT-X-STREAM-INF:BANDWIDTH=1\nv.m3u8\n"

        assertEquals(master, filter.transform(master))
        // On a media playlist the tag is removed while the segment's #EXTINF line stays.
        assertFalse(filter.transform(playlist)!!.contains("PROGRAM-DATE-TIME"))
        assertTrue(filter.transform(playlist)!!.contains("#EXTINF:4.0,"))
    }
}
