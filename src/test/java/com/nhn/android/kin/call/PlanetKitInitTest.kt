package com.nhn.android.kin.call

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitError
import com.linecorp.planetkit.PlanetKitException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * KinCall's set-up (job 1) starts with PlanetKit.initialize on the phase's signalling server. Where
 * the call engine's native library cannot be loaded (as on this JVM, which has none), initialize
 * refuses with UNABLE_TO_LOAD_SHARED_LIB and PlanetKit stays uninitialized; a failed load is not
 * remembered, so a later initialize tries again.
 */
@RunWith(RobolectricTestRunner::class)
class PlanetKitInitTest {
    @Test
    fun initializeWithoutTheEngineLibraryIsRefused() {
        val context: Context = RuntimeEnvironment.getApplication()
        val config = PlanetKit.PlanetKitConfiguration.Builder(context)
            .setServerUrl(Phase.QA.planetKitServerUrl)
            .build()

        repeat(2) {
            val e = assertThrows(PlanetKitException::class.java) { PlanetKit.initialize(config) }
            assertEquals(PlanetKitError.INIT_FAIL_REASON_UNABLE_TO_LOAD_SHARED_LIB, e.reason)
            assertTrue(e.message!!, e.message!!.startsWith("Unable to load Planet Kit shared native library"))
        }
        assertFalse(PlanetKit.isInitialized())
    }
}
