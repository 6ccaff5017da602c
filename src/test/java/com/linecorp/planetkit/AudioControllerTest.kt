package com.linecorp.planetkit

import com.linecorp.planetkit.audio.AudioSink
import com.linecorp.planetkit.audio.AudioSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The session's audio: stopping a call's audio stops its source and sink, which start again with
 * the next start; only release ends them.
 */
@RunWith(RobolectricTestRunner::class)
class AudioControllerTest {
    private class Source : AudioSource() {
        override fun onStart() {}
        override fun onStop() {}
    }

    private class Sink : AudioSink() {
        override fun onStart() {}
        override fun onStop() {}
    }

    @Test
    fun stoppedSourceAndSinkStartAgainUntilReleased() {
        PlanetKit.initialize(PlanetKit.PlanetKitConfiguration.Builder(RuntimeEnvironment.getApplication())
            .setServerUrl("https://calls.example")
            .build())
        val controller = AudioController(PlanetKit.audioManager)
        val source = Source()
        val sink = Sink()
        controller.audioSource = source
        controller.audioSink = sink

        controller.start(false)
        controller.stop()
        assertEquals(AudioSource.State.STOPPED, source.state)
        assertEquals(AudioSink.State.STOPPED, sink.state)

        controller.start(false)
        assertEquals(AudioSource.State.STARTED, source.state)
        assertEquals(AudioSink.State.STARTED, sink.state)

        controller.release()
        assertEquals(AudioSource.State.RELEASED, source.state)
        assertEquals(AudioSink.State.RELEASED, sink.state)
    }
}
