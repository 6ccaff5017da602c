/*
 * Covers playback, audio processing and track extraction, using installPlayer's config and a
 * MockWebServer. The server answers every path with the same one-second WAV and records each path.
 * The first test follows the player's states through play, pause, seek and stop. The second plugs
 * a recording audio stage into the player and checks the PCM, speed and effects that reach it. The
 * third checks where an extraction timeout is reported. All waiting goes through runUntil, which
 * idles the main looper, so callbacks posted there are delivered during those waits.
 */
package com.naver.prismplayer.player

import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.BaseAudioProcessor
import com.naver.prismplayer.UrlMediaSource
import com.naver.prismplayer.createPlayer
import com.naver.prismplayer.player.audio.AudioBufferStage
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.player.exocompat.extractFromUrl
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
import java.nio.ByteBuffer
import java.util.concurrent.TimeoutException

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
                // The dispatcher runs on the server's threads while the test reads the list, so
                // every access is synchronized.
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

        // play is called before any source is set. Playback still starts once the source loads, so
        // the states reach PLAYING without a second call.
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
        // distinct folds repeated requests for the same URL, so the check is only that no other
        // path was asked for.
        assertEquals(listOf("/clip.wav"), synchronized(requests) { requests.distinct() })
        // The served WAV holds 8 000 samples per second for one second, which gives 1000 ms.
        assertEquals(1000L, player.duration)
        assertEquals("clip", player.media?.mediaMeta?.title)

        player.pause()
        runUntil { player.state == PrismPlayer.State.PAUSED }
        // seekTo must return true. The finished position arrives later through onSeekFinished,
        // which the next wait observes.
        assertTrue(player.seekTo(500))
        runUntil { seekedTo >= 0 }
        assertEquals(500L, seekedTo)
        // A seek made while paused leaves the player paused.
        assertEquals(PrismPlayer.State.PAUSED, player.state)

        player.stop()
        // stop changes the state before it returns, so no wait is needed before the assertion.
        assertEquals(PrismPlayer.State.STOPPED, player.state)
        player.release()
    }

    /**
     * The audio stages a session hands the player play in the engine's audio sink (through the renderers
     * factory): the stage takes the clip's PCM, the playback speed and the effects set while it plays.
     */
    @Test
    fun audioStagesTakeThePcmTheSpeedAndTheEffects() {
        val player = createPlayer()
        val stage = RecordingStage()
        // The option is a factory. create receives the current effects and here always returns the
        // same recording stage, so the test can read what the engine feeds it.
        player.audioProcessors = arrayOf(object : AudioBufferStage.AudioOption {
            override fun create(audioEffects: Set<AudioEffect>?) = stage
        })
        // The speed is given as a percentage: 150 reaches the stage as 1.5.
        player.setPlaybackSpeed(150)
        player.play()
        player.setSource(UrlMediaSource("clip", server.url("/clip.wav").toString()))
        // Both conditions are needed: bytes shows that PCM went through the stage, and speed shows
        // that the playback speed reached setSpeedAndPitch.
        runUntil { stage.bytes > 0 && stage.speed == 1.5f }

        val effects = setOf(object : AudioEffect {})
        // Set while the clip plays. The stage's audioEffects must become this same set.
        player.setAudioEffects(effects)
        runUntil { stage.audioEffects == effects }
        player.release()
    }

    /** Tracks that take longer than the timeout end in a timeout error on the thread that asked for them. */
    @Test
    fun trackExtractionTimeoutIsReportedOnTheCallingThread() {
        var error: Throwable? = null
        var thread: Thread? = null
        // A timeout of 1 leaves no time for extraction to finish, so the callback receives a
        // TimeoutException.
        server.url("/clip.wav").toString().extractFromUrl(timeout = 1) { _, t ->
            error = t
            thread = Thread.currentThread()
        }
        // runUntil idles the main looper on this test thread, which is where the callback must be
        // delivered.
        runUntil { thread != null }

        assertTrue(error is TimeoutException)
        assertEquals(Thread.currentThread(), thread)
    }

    /**
     * A pass-through stage: it counts the input bytes and copies them unchanged to the output,
     * keeping the input format.
     */
    private class RecordingStage : BaseAudioProcessor(), AudioBufferStage {
        /**
         * Volatile because the engine's audio thread writes these fields while the test thread
         * polls them.
         */
        @Volatile var bytes = 0L
        @Volatile var speed = 1f
        @Volatile override var audioEffects: Set<AudioEffect>? = null
        override var effectListener: ((PlayerEvent2) -> Unit)? = null
        override var stateListener: ((PlayerEvent) -> Unit)? = null
        override var isBypassEnable = false

        override fun setActive(active: Boolean) = Unit

        override fun setSpeedAndPitch(speed: Float, pitch: Float) {
            this.speed = speed
        }

        override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat) = inputAudioFormat

        override fun queueInput(inputBuffer: ByteBuffer) {
            // Empty buffers are skipped, so no zero-size output buffer is produced.
            if (!inputBuffer.hasRemaining()) return
            bytes += inputBuffer.remaining()
            // put copies the input and moves its position to the end, which marks it consumed.
            // flip then readies the output buffer for reading.
            replaceOutputBuffer(inputBuffer.remaining()).put(inputBuffer).flip()
        }
    }
}
