package com.nhn.android.kin.call

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitError
import com.linecorp.planetkit.PlanetKitException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * KinCall's set-up starts with PlanetKit.initialize on the phase's signalling server: the
 * engine library loads and PlanetKit is initialized; a second initialize leaves it as it is, and a
 * server address that is not HTTP(S) is refused before it reaches the engine.
 */
@RunWith(RobolectricTestRunner::class)
class PlanetKitInitTest {
    @Test
    fun initializeLoadsTheEngineAndRefusesANonHttpServer() {
        val context: Context = RuntimeEnvironment.getApplication()
        val config = PlanetKit.PlanetKitConfiguration.Builder(context)
            .setServerUrl(Phase.QA.planetKitServerUrl)
            .build()

        repeat(2) { PlanetKit.initialize(config) }

        assertTrue(PlanetKit.isInitialized())
        val e = assertThrows(PlanetKitException::class.java) { PlanetKit.setServer("ftp://calls.example") }
        assertEquals(PlanetKitError.CONFIG_FAIL_REASON_INVALID_URL, e.reason)
    }
}
