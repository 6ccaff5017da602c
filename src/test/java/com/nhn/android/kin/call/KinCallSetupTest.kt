package com.nhn.android.kin.call

import com.linecorp.planetkit.PlanetKit
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * KinCall's set-up (job 1) as the Flutter side starts it: "kin/voip" initialize with a phase,
 * registered by the app's Initializer, reaches KinCall, which starts PlanetKit on that phase's
 * signalling server. This JVM has no call engine library, so PlanetKit refuses and the Flutter
 * side gets the error; nothing is left half set up.
 */
@RunWith(RobolectricTestRunner::class)
class KinCallSetupTest {
    @Test
    fun flutterInitializeReachesThePhaseSetUp() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val flutter = FlutterSide.of(App.flutterEngine!!)

        val result = flutter.invokeMethod("kin/voip", "initialize", mapOf("phase" to "QA"))

        assertTrue(result.toString(), result.isError)
        assertTrue(result.errorMessage, result.errorMessage.startsWith("Unable to load Planet Kit shared native library"))
        assertFalse(PlanetKit.isInitialized())
    }

    @Test
    fun unknownVoipMethodIsNotImplemented() {
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val result = FlutterSide.of(App.flutterEngine!!).invokeMethod("kin/voip", "hangUp", null)

        assertTrue(result.toString(), result.isNotImplemented)
    }
}
