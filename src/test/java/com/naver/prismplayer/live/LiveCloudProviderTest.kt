/*
 * Checks that loading a live through DefaultPrismPlayerFactory starts its status polling and that
 * the polled result reaches EventListener.onLiveStatusChanged. setUp serves a one-second silent
 * WAV as the stream and a polling-status JSON reporting STARTED, points the development live API
 * base at the server, and installs a fresh config. The test builds play info whose live status is
 * BOOKED, loads it and waits until the listener has seen STARTED.
 */
package com.naver.prismplayer.live

import android.app.Application
import com.naver.prismplayer.DefaultPrismPlayerFactory
import com.naver.prismplayer.LiveMediaLoader
import com.naver.prismplayer.LiveMediaSource
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.PlayerConfig2
import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.runUntil
import com.naver.prismplayer.player.wav
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A live played as the app's default player factory makes it: its session sets the live
 * provider, the engine starts it on load, and the status it polls reaches the player's listeners.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LiveCloudProviderTest {
    private val server = MockWebServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The same one second of silent PCM is served for every request to /live.wav.
        val wav = wav(seconds = 1)
        server.dispatcher = object : Dispatcher() {
            // The polling path carries the liveId L1 from the play info below. Every other path
            // gets a 404, so a poll for the wrong live never reports STARTED.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/live.wav" -> MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(wav))
                "/livecloud/lives/v2/L1/polling-status" -> MockResponse().setHeader("Content-Type", "application/json").setBody(
                    """{"callPeriodMilliSecond":60000,"isPublishing":true,"status":"STARTED",
                       "playableStatus":"NORMAL","trafficThrottling":-1}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // The development stage's live API base (native key 62).
        System.setProperty("kin.player.key.62", server.url("/").toString())
        PrismPlayer.installedConfig = null
        PrismPlayer.install(PlayerConfig2(app, 4, "kin"))
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("kin.player.key.62")
        PrismPlayer.installedConfig = null
    }

    @Test
    fun bookedLiveTurnsStartedWhenThePolledStatusSaysSo() {
        // playInfoOf returns a nullable value, and !! makes a parse failure fail the test at once.
        // The media path is this server's /live.wav.
        val playInfo = Live.playInfoOf(
            """{"meta":{"streamSeq":7,"liveId":"L1","cdnInfo":{"cdnType":"GCDN"}},
               "live":{"status":"BOOKED"},
               "media":[{"mediaId":"m1","path":"${server.url("/live.wav")}",
                 "encodingTrack":[{"encodingTrackId":"t1","videoCodec":"H264","videoBitRate":2000000,
                   "videoWidth":1280,"videoHeight":720,"videoFrameRate":"30","audioOnly":false}]}]}"""
        )!!
        val player = DefaultPrismPlayerFactory().create(app, null)
        // Every status the listener receives is appended, so the final assertion checks both the
        // order and that nothing came between BOOKED and STARTED.
        val statuses = mutableListOf<LiveStatus>()
        player.addEventListener(object : EventListener {
            override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
                statuses += status
            }
        })

        player.load(LiveMediaSource(playInfo, apiStage = MediaApi.Stage.DEVELOPMENT), LiveMediaLoader())

        // This waits only until STARTED is the latest status; the exact sequence is checked on the
        // next line.
        runUntil { statuses.lastOrNull() == LiveStatus.STARTED }
        assertEquals(listOf(LiveStatus.BOOKED, LiveStatus.STARTED), statuses)
        // The status the player reports must agree with the last event delivered.
        assertEquals(LiveStatus.STARTED, player.getLiveStatus())
        // The player is released before tearDown shuts the server down.
        player.release()
    }
}
