/*
 * Runs Nelo.init the way the player configuration does, with no project token, and checks that a
 * reported error reaches a local NeloThriftCollector through the legacy Thrift transport. The
 * collector's host and port go in through system properties, and the event sender is replaced by
 * one the test can drive. The test then polls the collector's received events for up to 10 s. The
 * finally block resets Nelo, restores the default uncaught-exception handler and clears the
 * properties, because all of them are process-wide.
 */
package com.naver.prismplayer.logger

import com.navercorp.nelo2.thrift.ThriftNeloEvent
import nelo.server.NeloThriftCollector
import nelo.transport.LogSendThread
import nelo.transport.NeloLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The player's logger as its configuration starts it: Nelo.init, then a player error sent to the collector. */
@RunWith(RobolectricTestRunner::class)
class NeloTest {

    /**
     * Thrift event fields hold UTF-8 ByteBuffers. Decoding a duplicate leaves the stored buffer's
     * position untouched, so a field can be read more than once.
     */
    private fun ThriftNeloEvent.field(key: String) = fields[key]?.let { Charsets.UTF_8.decode(it.duplicate()).toString() }

    @Test
    fun withoutAProjectTokenAPlayerErrorGoesThroughTheLegacyTransport() {
        NeloThriftCollector().use { collector ->
            // The player's native keys give the collector (101) but no NELO 1.x project token (100).
            System.setProperty("kin.player.key.101", collector.host())
            System.setProperty("kin.nelo.thrift.port", collector.port().toString())
            // The sender thread polls with SystemClock.sleep (Robolectric's clock): flush sends instead.
            NeloLog.eventSender = LogSendThread(null)
            // Saved so the finally block can put the process-wide default handler back after Nelo
            // has run.
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            try {
                Nelo.init(RuntimeEnvironment.getApplication(), "kin", "1.0", "player-7", null)
                // With no project token, init must pick the legacy wrapper.
                assertTrue(Nelo.wrapper is LegacyNeloWrapper)
                Nelo.reportError("PLAYBACK_ERROR", "PrismPlayer", "decoder failed")

                val deadline = System.currentTimeMillis() + 10_000
                var event: ThriftNeloEvent? = null
                // Events arrive on another thread. The loop polls every 20 ms and stops at the
                // first ERROR-level event or after 10 s; if it times out, event stays null and the
                // !! below fails the test.
                while (event == null && System.currentTimeMillis() < deadline) {
                    event = collector.events().firstOrNull { it.field("logLevel") == "ERROR" }
                    if (event == null) Thread.sleep(20)
                }
                // The message travels as the event body, while the error code and the player id
                // travel as named fields.
                assertEquals("decoder failed", String(event!!.getBody(), Charsets.UTF_8))
                assertEquals("PLAYBACK_ERROR", event.field("errorCode"))
                assertEquals("player-7", event.field("PlayerId"))
            } finally {
                Nelo.reset()
                Thread.setDefaultUncaughtExceptionHandler(previous)
                System.clearProperty("kin.player.key.101")
                System.clearProperty("kin.nelo.thrift.port")
            }
        }
    }
}
