package com.naver.prismplayer.player

import com.naver.prismplayer.UrlMediaSource
import com.naver.prismplayer.createPlayer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A URL source played as the app drives the player: the installed config's factory makes the
 * player, the default loader turns the source into media, and the media3 engine plays a one-second
 * WAV served by a local HTTP server.
 */
@RunWith(RobolectricTestRunner::class)
class PrismPlayerPlaybackTest {
    private val server = MockWebServer()
    private val requests = mutableListOf<String>()

    @Before
    fun setUp() {
        val wav = wav(seconds = 1)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(requests) { requests += request.path ?: "" }
                return MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(wav))
            }
        }
        installPlayer(server)
    }

    @After
    fun tearDown() {
        uninstallPlayer(server)
    }

    @Test
    fun urlSourceLoadsPlaysPausesAndSeeks() {
        val player = createPlayer()
        val states = mutableListOf<PrismPlayer.State>()
        var seekedTo = -1L
        player.addEventListener(object : EventListener {
            override fun onStateChanged(state: PrismPlayer.State) {
                states += state
            }

            override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
                seekedTo = position
            }
        })

        player.play()
        player.setSource(UrlMediaSource("clip", server.url("/clip.wav").toString()))
        runUntil { player.state == PrismPlayer.State.PLAYING }

        assertEquals(
            listOf(
                PrismPlayer.State.LOADING,
                PrismPlayer.State.LOADED,
                PrismPlayer.State.INITIAL_BUFFERING,
                PrismPlayer.State.PLAYING
            ),
            states
        )
        assertEquals(listOf("/clip.wav"), synchronized(requests) { requests.distinct() })
        assertEquals(1000L, player.duration)
        assertEquals("clip", player.media?.mediaMeta?.title)

        player.pause()
        runUntil { player.state == PrismPlayer.State.PAUSED }
        assertTrue(player.seekTo(500))
        runUntil { seekedTo >= 0 }
        assertEquals(500L, seekedTo)
        assertEquals(PrismPlayer.State.PAUSED, player.state)

        player.stop()
        assertEquals(PrismPlayer.State.STOPPED, player.state)
        player.release()
    }
}
