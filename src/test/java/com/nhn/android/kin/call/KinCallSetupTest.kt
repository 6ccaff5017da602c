package com.nhn.android.kin.call

import com.linecorp.planetkit.PlanetKit
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.pigeon.KinPigeonFN
import io.flutter.embedding.engine.FlutterSide
import kincall.engine.CallEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * KinCall's set-up as the Flutter side starts it: "kin/voip" initialize with a phase,
 * registered by the app's Initializer, reaches KinCall, which starts PlanetKit on that phase's
 * signalling server (the engine is the stand-in library of stubs/kincall/engine).
 */
@RunWith(RobolectricTestRunner::class)
class KinCallSetupTest {
    @Test
    fun flutterInitializeReachesThePhaseSetUp() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val flutter = FlutterSide.of(App.flutterEngine!!)

        val result = flutter.invokeMethod("kin/voip", "initialize", mapOf("phase" to "QA"))

        assertTrue(result.toString(), result.isSuccess)
        assertTrue(PlanetKit.isInitialized())
        assertEquals(Phase.QA.planetKitServerUrl, CallEngine.serverUrl())
    }

    @Test
    fun unknownVoipMethodIsNotImplemented() {
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val result = FlutterSide.of(App.flutterEngine!!).invokeMethod("kin/voip", "hangUp", null)

        assertTrue(result.toString(), result.isNotImplemented)
    }

    /** Flutter's pigeon updateVoipConfig moves the set-up KinCall to another phase's signalling server; an unknown phase is refused. */
    @Test
    fun pigeonUpdateVoipConfigMovesToThePhasesServer() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        flutter.invokeMethod("kin/voip", "initialize", mapOf("phase" to "QA"))
        fun update(phase: String) =
            flutter.callPigeon("dev.flutter.pigeon.kin.KinPigeonFN.updateVoipConfig", listOf(phase), KinPigeonFN.codec).pigeonResult()

        assertEquals(true, update("STAGE"))
        assertEquals(Phase.STAGE.planetKitServerUrl, CallEngine.serverUrl())
        assertEquals(false, update("DEV"))
        assertEquals(Phase.STAGE.planetKitServerUrl, CallEngine.serverUrl())
    }
}
