package com.navercorp.ntracker.ntrackersdk

import android.content.ContentProvider
import android.content.pm.ProviderInfo
import android.os.Looper
import android.provider.Settings
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import com.sun.net.httpserver.HttpServer
import io.flutter.embedding.engine.FlutterSide
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.NlogHostApi
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * The tracker as the Flutter side drives it (NlogHostApi, registered at the app's start): once
 * initialized, its logs are stored and posted to the collector that the setting
 * kin.ntracker.collector names (here a local HTTP server).
 */
@RunWith(RobolectricTestRunner::class)
class NTrackerTest {
    companion object {
        private val posts = LinkedBlockingQueue<Pair<String, String>>()
        /** Event posts still to be refused (503) before the collector takes them again. */
        private val refusals = AtomicInteger()
        private lateinit var collector: HttpServer

        @BeforeClass
        @JvmStatic
        fun startCollector() {
            collector = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            collector.createContext("/") { exchange ->
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                if (exchange.requestURI.path.endsWith("/event") && refusals.getAndUpdate { maxOf(it - 1, 0) } > 0) {
                    exchange.sendResponseHeaders(503, -1)
                } else {
                    posts.add(exchange.requestURI.path to body)
                    exchange.sendResponseHeaders(200, -1)
                }
                exchange.close()
            }
            collector.start()
            System.setProperty("kin.ntracker.collector", "http://127.0.0.1:${collector.address.port}/nlog/sdk/v1/")
        }

        @AfterClass
        @JvmStatic
        fun stopCollector() {
            System.clearProperty("kin.ntracker.collector")
            collector.stop(0)
        }
    }

    private fun awaitLog(path: String, type: String): JSONObject {
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val (postPath, body) = posts.poll() ?: run { Thread.sleep(50); null } ?: continue
            if (postPath != path) continue
            val logs = JSONArray(body)
            for (i in 0 until logs.length()) {
                val log = logs.getJSONObject(i)
                if (log.getJSONObject("evt").optString("type") == type) return log
            }
        }
        throw AssertionError("no $type log reached $path")
    }

    @Test
    fun flutterEventsReachTheCollector() {
        // The device's id, which the tracker hashes into its device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c81d04e7b65")
        // The platform creates the manifest's providers (with the application as their context) at
        // the app's start; Robolectric leaves that to the test.
        val provider = Class.forName("com.navercorp.ntracker.ntrackersdk.NTrackerInitProvider")
            .getDeclaredConstructor().newInstance() as ContentProvider
        provider.attachInfo(RuntimeEnvironment.getApplication(), ProviderInfo().apply { authority = "com.nhn.android.kin.NTrackerInitProvider" })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        fun call(method: String, vararg args: Any?) =
            flutter.callPigeon("dev.flutter.pigeon.kin.NlogHostApi.$method", args.toList(), NlogHostApi.codec).pigeonResult()

        assertNull(call("initialize", "kinapp", "corp", "kin", true, true, null))
        assertTrue(TrackerFacade.isActive)

        call("sendScreenView", "home")
        val screenView = awaitLog("/nlog/sdk/v1/kinapp/event", "screenview")
        assertEquals("home", screenView.getJSONObject("evt").getString("screen_name"))
        assertEquals("event", screenView.getString("log_type"))
        assertEquals("kinapp", screenView.getString("app_id"))

        // Extra params from Flutter JSON come as Doubles and are sent as whole numbers.
        call("sendEvent", "home", "answer", "tap", null, """{"count": 3}""")
        val action = awaitLog("/nlog/sdk/v1/kinapp/event", "action")
        assertEquals("answer", action.getJSONObject("evt").getString("act_cat"))
        assertEquals(3L, action.getJSONObject("evt").get("count").let { (it as Number).toLong() })
        assertEquals("3", action.getJSONObject("evt").get("count").toString())

        // The app leaving and coming back ends the session and starts one that refers to it.
        main.pause().stop()
        val end = awaitLog("/nlog/sdk/v1/kinapp/event", "session_end")
        assertEquals("MainActivity", end.getJSONObject("evt").getString("screen_name"))
        main.start().resume()
        val start = awaitLog("/nlog/sdk/v1/kinapp/event", "session_start")
        assertEquals(end.getString("session_id"), start.getJSONObject("evt").getString("prev_session_id"))

        // A refused post keeps the logs stored; they are posted again after the back-off.
        refusals.set(1)
        call("sendScreenView", "answer")
        val retried = awaitLog("/nlog/sdk/v1/kinapp/event", "screenview")
        assertEquals("answer", retried.getJSONObject("evt").getString("screen_name"))
        assertEquals(0, refusals.get())
        main.pause().stop()
    }
}
