/*
 * Sends logs through NLogSender into a MockWebServer that stands in for the collector; its URL is
 * passed through the NLogPhase.COLLECTOR_SETTING system property. setUp starts the server, sets
 * ANDROID_ID and initializes WorkManager with a single-thread executor. Each test then queues
 * responses, calls NLogSender.initialize and logs. nextPost pumps the main looper and re-announces
 * a network until a request reaches the server. tearDown clears the property and shuts the server
 * down, so no collector URL is left for another test.
 */
package com.navercorp.fennonia.logging.nlog

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import com.navercorp.fennonia.logging.nlog.model.NLogPhase
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import sender.LogSenderInfo
import tracelog.TraceEvent
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Click and trace logs of the editor and picker screens reach the NLog collector through the
 * sender's WorkManager queue.
 */
@RunWith(RobolectricTestRunner::class)
class NLogSenderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val collector = MockWebServer()

    @Before
    fun setUp() {
        collector.start()
        // A device has an ANDROID_ID; the sender sends it as the pseudonymous user id.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        // The URL ends in /nlog/; the click test expects posts at /nlog/v1/YOUR_APP_ID/event under
        // it.
        System.setProperty(NLogPhase.COLLECTOR_SETTING, collector.url("/nlog/").toString())
        // The test's process is the app's default process, so queued work is run here.
        WorkManagerImpl.setDelegate(null)
        // The single-thread executor runs queued work one job at a time, away from the main
        // looper.
        WorkManager.initialize(context, Configuration.Builder()
            .setDefaultProcessName(Application.getProcessName() ?: context.packageName)
            .setExecutor(Executors.newSingleThreadExecutor())
            .build())
    }

    @After
    fun tearDown() {
        System.clearProperty(NLogPhase.COLLECTOR_SETTING)
        collector.shutdown()
    }

    /**
     * The device is on a validated Wi-Fi network, as the sender's work requires a connection.
     */
    private fun announceNetwork() {
        // The shadow's active network has its capabilities replaced with Wi-Fi, internet and
        // validated. Every registered callback is then told the network is available, so any
        // listener that registered a callback sees a usable connection.
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        // A callback registered after this loop misses the announcement, which is why nextPost
        // repeats it on every round.
        for (callback in shadowOf(manager).networkCallbacks) {
            callback.onAvailable(network)
            callback.onCapabilitiesChanged(network, capabilities)
        }
    }

    private fun nextPost(): RecordedRequest {
        // Each round advances the main looper by 100 ms and waits up to 100 ms of real time for a
        // request. After 250 rounds, about 25 seconds of waiting, the test fails.
        repeat(250) {
            announceNetwork()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            collector.takeRequest(100, TimeUnit.MILLISECONDS)?.let { return it }
        }
        // On timeout, the failure message lists the state of every WorkManager job, showing
        // whether the work is still enqueued, blocked or failed.
        val work = WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.entries)).get()
        throw AssertionError("nothing reached the collector; work: ${work.map { it.state }}")
    }

    @Test
    fun clickAndPageLoadTraceArePostedToTheCollector() {
        // Two responses are queued, one for each post this test expects: the click and the trace.
        collector.enqueue(MockResponse())
        collector.enqueue(MockResponse())
        // The location "QA" given here arrives in the body lowercased as "qa".
        NLogSender.initialize(context, LogSenderInfo("blog", "NID_AUT=a; NID_SES=b", "editor-svc", "7.1.0"), "QA")

        logClick("rli*o.camera")
        val click = nextPost()
        assertEquals("POST", click.method)
        assertEquals("/nlog/v1/YOUR_APP_ID/event", click.path)
        assertEquals("NID_AUT=a; NID_SES=b", click.getHeader("Cookie"))
        val body = JSONObject(click.body.readUtf8())
        assertEquals("qa", body.getString("location"))
        assertEquals("editor-svc", body.getJSONObject("env").getString("service_id"))
        assertEquals("7.1.0", body.getJSONObject("env").getString("service_version"))
        val event = body.getJSONArray("evts").getJSONObject(0)
        assertEquals("click", event.getString("type"))
        assertEquals("rli*o.camera", event.getString("click_area"))
        assertNotNull(event.getString("nlog_id"))
        // The ANDROID_ID set in setUp comes back as usr.ni.
        assertEquals("9774d56d682e549c", body.getJSONObject("usr").getString("ni"))

        // A page load is timed and sent as a paging trace with its page and size.
        val loaded = runBlocking { traceExecution(TraceEvent.Paging("gallery", "recent", 2, 30)) { "page" } }
        assertEquals("page", loaded)
        val trace = JSONObject(nextPost().body.readUtf8()).getJSONArray("evts").getJSONObject(0)
        assertEquals("trace", trace.getString("type"))
        assertEquals("gallery", trace.getString("screen_name"))
        assertEquals("recent", trace.getString("action_name"))
        assertEquals("2", trace.getString("dimension_1"))
        assertEquals("30", trace.getString("dimension_2"))
    }

    @Test
    fun aRefusedPostIsSentAgainAfterTheBackOff() {
        // The 503 is served to the first post and the default 200 to the retry.
        collector.enqueue(MockResponse().setResponseCode(503))
        collector.enqueue(MockResponse())
        // With a null cookie, the posted request carries no Cookie header at all.
        NLogSender.initialize(context, LogSenderInfo("blog", null, "editor-svc", "7.1.0"), "REAL")

        logScreenView("gallery_main")
        val refused = nextPost()
        assertEquals(null, refused.getHeader("Cookie"))
        val resent = nextPost()
        // The retry carries byte for byte the same body, and a requestCount of 2 shows there was
        // no third post.
        assertEquals(refused.body.readUtf8(), resent.body.readUtf8())
        assertEquals(2, collector.requestCount)
    }
}
