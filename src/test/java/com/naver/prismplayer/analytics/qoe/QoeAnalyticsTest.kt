/*
 * Checks that QoeAnalytics posts a quality log to the quality policy's URL once the player is
 * PLAYING. The media's qoe detail carries its policy as data. The log is read back from the
 * MockWebServer request as JSON, and its ti.tid and li.lo fields are checked.
 */
package com.naver.prismplayer.analytics.qoe

import android.app.Application
import android.net.Uri
import com.google.gson.JsonParser
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.PlayerConfig2
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.player.PrismPlayer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class QoeAnalyticsTest {
    private val server = MockWebServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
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
    fun playingContentPostsItsFirstQualityLogToThePolicyUrl() {
        // The play info hands the QoE policy with the media; the quality log goes to its URL.
        val policy = Policy(
            "tx-qoe", 0L, Tracking(
                listOf(
                    StatPolicy("qoe", "quality", listOf(10), server.url("/quality").toString()),
                    StatPolicy("qoe", "error", null, server.url("/error").toString())
                )
            )
        )
        // The policy object is passed as data, and the first request the server sees goes to
        // /quality, not to /policy.
        val media = Media(
            mediaStreamSets = emptyList(),
            mediaApi = MediaApi(qoe = MediaApi.Detail(Uri.parse(server.url("/policy").toString()), data = policy)),
            mediaMeta = MediaMeta(id = "v1", transactionId = "tx-qoe")
        )
        val snippet = EventSnippet(contentMedia = media, playerState = PrismPlayer.State.PLAYING)
        val analytics = QoeAnalytics(app)
        // The same PLAYING snippet is passed as a snapshot, then to init, then as a state change,
        // in that order.
        analytics.onUpdateSnapshot(snippet)
        analytics.onInit(snippet)
        analytics.onPlayerStateChanged(snippet, PrismPlayer.State.PLAYING, null)

        // takeRequest waits up to 5 s for the first request, which must be the quality post.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/quality", request.path)
        // The body's ld array holds the logs. In the first log, ti.tid is the media's transaction
        // id and li.lo is 0.
        val log = JsonParser.parseString(request.body.readUtf8()).asJsonObject
            .getAsJsonArray("ld")[0].asJsonObject
        assertEquals("tx-qoe", log.getAsJsonObject("ti")["tid"].asString)
        assertEquals(0, log.getAsJsonObject("li")["lo"].asInt)
    }
}
