package com.linecorp.planetkit

import com.linecorp.planetkit.audio.AudioSink
import com.linecorp.planetkit.audio.AudioSource
import com.nhn.android.kin.call.Phase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment

/**
 * The session's audio: stopping a call's audio stops its source and sink, which start again with
 * the next start; only release ends them.
 * It runs in the call tests' sandbox (native graphics, as in com.nhn.android.kin.call): the call
 * engine stand-in loads into one sandbox only.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
            .setServerUrl(Phase.QA.planetKitServerUrl)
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
