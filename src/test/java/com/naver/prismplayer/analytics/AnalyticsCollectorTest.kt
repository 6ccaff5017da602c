package com.naver.prismplayer.analytics

import android.net.Uri
import com.naver.prismplayer.DefaultPlaybackSession
import com.naver.prismplayer.Media
import com.naver.prismplayer.UrlMediaSource
import com.naver.prismplayer.createPlayer
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.installPlayer
import com.naver.prismplayer.player.runUntil
import com.naver.prismplayer.player.uninstallPlayer
import com.naver.prismplayer.player.wav
import com.naver.prismplayer.utils.Size2
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The analytics listeners a playback session attaches get the played media's events as snapshots,
 * through the player's analytics collector, until the session stops.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsCollectorTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.enqueue(MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(wav(seconds = 1))))
        installPlayer(server)
    }

    @After
    fun tearDown() {
        uninstallPlayer(server)
    }

    @Test
    fun sessionListenerGetsThePlayedMediasSnapshots() {
        val events = mutableListOf<String>()
        val loads = mutableListOf<String>()
        val listener = object : PlayerEventListener {
            override fun onInit(eventSnippet: EventSnippet) {
                events += "init ${eventSnippet.contentMedia?.mediaMeta?.title}"
            }

            override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, error: PrismPlayerException?) {
                // The player's collector saw LOADING, before the session attached this listener.
                events += "${eventSnippet.playerState} ${eventSnippet.playStartTime > 0}"
            }

            override fun onDataLoadCompleted(
                eventSnippet: EventSnippet,
                uri: Uri,
                isCached: Boolean,
                loadDurationMs: Long,
                bytesLoaded: Long,
                manifestTimeMs: Long
            ) {
                loads += "${uri.path} $bytesLoaded"
            }

            override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
                events += "viewport ${eventSnippet.viewportWidth}x${eventSnippet.viewportHeight}"
            }
        }
        val player = createPlayer()
        player.setSession(object : DefaultPlaybackSession() {
            override fun onCreateAnalyticsListeners(media: Media) = listOf<PlayerEventListener>(listener)
        })

        player.play()
        player.setSource(UrlMediaSource("clip", server.url("/clip.wav").toString()))
        runUntil { player.state == PrismPlayer.State.PLAYING }
        // The engine's load of the file reaches the listener with its size.
        assertEquals(listOf("/clip.wav ${44 + 16000}"), loads)
        // A video view hands its size to the player's analytics properties, as it does when laid out.
        PlayerProperties.getPropertiesOfPlayer(player).viewportSize = Size2(640, 360)
        assertEquals(listOf("init clip", "INITIAL_BUFFERING true", "PLAYING true", "viewport 640x360"), events)

        // Stopping ends the session: its listeners see STOPPED, then it takes them off the player.
        player.stop()
        player.release()
        assertEquals("STOPPED true", events.drop(4).single())
    }
}
