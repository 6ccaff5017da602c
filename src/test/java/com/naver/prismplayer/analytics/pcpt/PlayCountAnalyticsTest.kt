/*
 * Checks PlayCountAnalytics against a MockWebServer that answers with an empty JSON object. A play
 * count is posted once the watched time reaches the media's playCount offset, and only once per
 * transaction. The sent state sits in QoeStateCache under the transaction id, so a second
 * analytics object for the same media sends nothing either. Media with an empty video id posts no
 * count at all.
 */
package com.naver.prismplayer.analytics.pcpt

import android.app.Application
import android.net.Uri
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.PlayerConfig2
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.QoeStateCache
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.runUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PlayCountAnalyticsTest {
    private val server = MockWebServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Three responses are queued, more than one post needs, so an extra post would still be
        // answered and counted by takeRequest.
        repeat(3) { server.enqueue(MockResponse().setBody("{}")) }
        server.start()
        PrismPlayer.installedConfig = null
        PrismPlayer.install(PlayerConfig2(app, 4, "kin"))
    }

    @After
    fun tearDown() {
        server.shutdown()
        PrismPlayer.installedConfig = null
    }

    @Test
    fun playCountIsPostedOncePerTransaction() {
        val media = Media(
            mediaStreamSets = emptyList(),
            mediaApi = MediaApi(playCount = MediaApi.Detail(Uri.parse(server.url("/pc").toString()), offsetMs = 3000)),
            mediaMeta = MediaMeta(id = "v1", transactionId = "tx-once")
        )
        val analytics = PlayCountAnalytics(app, 4)
        analytics.onInit(EventSnippet(contentMedia = media))
        // 1000 ms watched is below the 3000 ms offset, so nothing is posted yet.
        analytics.onProgress(EventSnippet(contentMedia = media, watchingTimeMs = 1000))
        assertEquals(0, server.requestCount)

        analytics.onProgress(EventSnippet(contentMedia = media, watchingTimeMs = 3000))
        // takeRequest waits up to 5 s, and the posted body begins with the p= field.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertTrue(request.body.readUtf8().startsWith("p="))
        // The test waits until the cache marks the transaction as sent, so the later calls start
        // from that state.
        runUntil { QoeStateCache.get("tx-once")!!.isPcSent }

        // Later progress, and another player of the same transaction, send nothing more.
        analytics.onProgress(EventSnippet(contentMedia = media, watchingTimeMs = 4000))
        PlayCountAnalytics(app, 4).apply {
            onInit(EventSnippet(contentMedia = media))
            onProgress(EventSnippet(contentMedia = media, watchingTimeMs = 5000))
        }
        // A 500 ms wait that gets no request shows that neither the later progress nor the second
        // object posted anything.
        assertEquals(null, server.takeRequest(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun noPlayCountIsPostedWithoutAVideoId() {
        val media = Media(
            mediaStreamSets = emptyList(),
            mediaApi = MediaApi(playCount = MediaApi.Detail(Uri.parse(server.url("/pc").toString()))),
            mediaMeta = MediaMeta(id = "", transactionId = "tx-no-vid")
        )
        PlayCountAnalytics(app, 4).apply {
            onInit(EventSnippet(contentMedia = media))
            // Even at 5000 ms watched, the empty id means no post; this Detail passes no offsetMs.
            onProgress(EventSnippet(contentMedia = media, watchingTimeMs = 5000))
        }
        // A one-second wait that gets no request shows no count was sent.
        assertEquals(null, server.takeRequest(1, TimeUnit.SECONDS))
    }
}
