/*
 * Runs the app logger against the local HTTP server named above. Each POST body sent to /nelo is
 * queued as a string, and the tests poll that queue for a JSON event with a given field. The
 * server starts once for the class, and its URL goes into the kin.nelo.server system property; one
 * test stops it and reopens it on the same port. The queue is shared by every test, so each test
 * looks up its event by a field value unique to that test.
 */
package com.naver.nelo.sdk.android

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import app.cyvevik.receiver.EventFlusher
import app.cyvevik.receiver.NetworkChangeReceiver
import app.crash.CrashHandler
import app.logging3.NeloLogHandler
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue

/**
 * The app logger as App starts it: logs and crashes are stored, then posted to the collector that
 * the setting kin.nelo.server names (here a local HTTP server).
 */
@RunWith(RobolectricTestRunner::class)
class AppLoggerTest {
    /**
     * batches and collector last for the whole class, so bodies left by one test can still be
     * queued when the next test polls.
     */
    companion object {
        private val batches = LinkedBlockingQueue<String>()
        private lateinit var collector: HttpServer

        /**
         * Binding to port 0 lets the system pick a free port. Each request body is queued as UTF-8
         * text, then answered 200 with length -1, which means no response body, and the exchange
         * is closed.
         */
        private fun openCollector(port: Int) {
            collector = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            collector.createContext("/nelo") { exchange ->
                batches.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                exchange.sendResponseHeaders(200, -1)
                exchange.close()
            }
            collector.start()
        }

        @BeforeClass
        @JvmStatic
        fun startCollector() {
            openCollector(0)
            // The property is set after binding, so it carries the port the system actually chose.
            System.setProperty("kin.nelo.server", "http://127.0.0.1:${collector.address.port}/nelo")
        }

        @AfterClass
        @JvmStatic
        fun stopCollector() {
            // Clearing the property keeps later classes in the same JVM from inheriting this URL
            // after the server stops.
            System.clearProperty("kin.nelo.server")
            collector.stop(0)
        }
    }

    /** Waits (running the main looper meanwhile) for a posted event whose [key] is [value]. */
    private fun awaitEvent(key: String, value: String): JSONObject {
        // The deadline is 20 s. Each turn idles the main looper, so work the logger posted there
        // can run, then takes at most one batch.
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // run sleeps 50 ms and yields null, so an empty poll falls through to continue. A
            // batch polled without a match is gone from the queue for later waits.
            val batch = batches.poll() ?: run { Thread.sleep(50); null } ?: continue
            // Each batch is a JSON array of events; the first event whose key field equals value
            // as a string is returned.
            val events = JSONArray(batch)
            for (i in 0 until events.length()) {
                val event = events.getJSONObject(i)
                if (event.optString(key) == value) return event
            }
        }
        throw AssertionError("no event with $key = $value reached the collector")
    }

    @Test
    fun loggedErrorIsPostedToTheCollector() {
        val logger = AppLogger.getLogger()
        assertTrue(logger.handler is NeloLogHandler)

        // The map entry shows up in the posted event as its own top-level field, screen.
        logger.error("upload failed", IllegalStateException("disk full"), mapOf("screen" to "editor"))
        // flush asks for the stored events to be sent, and awaitEvent then waits up to 20 s for
        // them.
        AppLogger.flush()

        val event = awaitEvent("body", "upload failed")
        assertEquals("ERROR", event.getString("logLevel"))
        assertEquals("editor", event.getString("screen"))
        assertEquals("com.nhn.android.kin", event.getString("txtToken"))
        assertEquals("2.2507.1", event.getString("projectVersion"))
        assertTrue(event.getString("Exception").contains("disk full"))
        assertTrue(event.has("sendTime"))
    }

    @Test
    fun crashIsReportedThenHandedToThePreviousHandler() {
        val handedOn = mutableListOf<Throwable>()
        // The replacement handler records what CrashHandler passes on.
        CrashHandler.defaultHandler = Thread.UncaughtExceptionHandler { _, e -> handedOn.add(e) }
        val crash = IllegalArgumentException("bad state in editor")

        // The handler is called directly on the test thread instead of throwing, so no thread
        // dies.
        CrashHandler.uncaughtException(Thread.currentThread(), crash)

        val event = awaitEvent("logSource", "CrashDump")
        assertEquals("FATAL", event.getString("logLevel"))
        assertEquals(crash.toString(), event.getString("body"))
        // optString with a null fallback returns null only when DmpData is absent, so this checks
        // that a dump was sent.
        assertNotNull(event.optString("DmpData", null))
        // The previous handler got exactly one hand-off, and it was the same Throwable instance.
        assertEquals(1, handedOn.size)
        assertSame(crash, handedOn[0])
    }

    @Test
    fun crashStoredWhileTheCollectorIsAwayIsSentOnceItAnswers() {
        CrashHandler.defaultHandler = Thread.UncaughtExceptionHandler { _, _ -> }
        // The port is kept so the collector can be reopened at the URL already in the system
        // property.
        val port = collector.address.port
        // With the server stopped, the crash report cannot reach the collector when it is made.
        collector.stop(0)
        val crash = IllegalStateException("crash while the collector is away")

        CrashHandler.uncaughtException(Thread.currentThread(), crash)
        openCollector(port)
        // This flush finds the reopened collector and sends the stored crash.
        AppLogger.flush()

        val event = awaitEvent("body", crash.toString())
        assertEquals("CrashDump", event.getString("logSource"))
    }

    @Test
    fun errorLoggedOfflineIsSentWhenTheNetworkComesBack() {
        // The logger's own context is used, so the shadow below changes the network state seen
        // through that context.
        val connectivity = AppLogger.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        shadowOf(mobile).setConnectionStatus(NetworkInfo.State.DISCONNECTED)
        AppLogger.getLogger().error("kept while offline", IllegalStateException("no network"), emptyMap())
        AppLogger.flush()
        // Every flush asked for so far, timed ones too, runs and finds no network.
        repeat(10) {
            // The sleep lets other threads queue work, idleFor moves the main looper's clock 6 s
            // so delayed flushes fall due, and the worker looper then runs them.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            shadowOf(EventFlusher.worker.looper).idle()
        }
        // None of the ten rounds delivered the offline event.
        assertFalse(batches.any { it.contains("kept while offline") })

        shadowOf(mobile).setConnectionStatus(NetworkInfo.State.CONNECTED)
        // The logger is set up once a JVM, by the first test's app, whose registered receivers Robolectric drops
        // after that test: the system's delivery is made by hand. The first broadcast (the sticky one at
        // registration) only refreshes the network type.
        repeat(2) { NetworkChangeReceiver.onReceive(AppLogger.context, Intent(ConnectivityManager.CONNECTIVITY_ACTION)) }
        // Six more seconds on the main looper let any flush scheduled by the network change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        assertEquals("ERROR", awaitEvent("body", "kept while offline").getString("logLevel"))
    }
}
