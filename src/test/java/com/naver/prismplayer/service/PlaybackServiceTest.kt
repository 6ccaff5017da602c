/*
 * Runs a playback session through PlaybackService's static entry points, then starts the service
 * by hand from the intent the start call queued. The onCreateSession override makes a Session that
 * enters the foreground in initialize and leaves it in release. The test checks the callback
 * result, the running flag for session id 7 and the foreground notification id. It then checks
 * that a stop, once the main looper drains, ends the session and the foreground.
 */
package com.naver.prismplayer.service

import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A session started through the static entry point: the request starts the declared service, the
 * service creates the session, which goes into the foreground; a stop releases it.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackServiceTest {

    /**
     * Test service whose session touches only the service's foreground state, so the outcome can
     * be read back through the service shadow.
     */
    class ForegroundService : PlaybackService() {
        override fun onCreateSession(sessionId: Int, extra: Bundle?): Session = object : Session(this@ForegroundService, sessionId) {
            override fun initialize(): Boolean {
                // Notification id 5 is the value later read back as lastForegroundNotificationId.
                startForeground(5, NotificationCompat.Builder(context, "playback").setSmallIcon(android.R.drawable.ic_media_play).build())
                return true
            }

            // Ignores keepAliveMs and extra and only leaves the foreground, which
            // isForegroundStopped shows afterwards.
            override fun release(keepAliveMs: Long, extra: Bundle?) = stopForeground()
        }
    }

    @Test
    fun startedSessionRunsInForegroundUntilStopped() {
        val app = RuntimeEnvironment.getApplication() as Application
        val component = ComponentName(app, ForegroundService::class.java)
        // Registers the service and an intent filter for PlaybackService.SERVICE_INTERFACE with
        // the shadow package manager, so the test app declares the service.
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(PlaybackService.SERVICE_INTERFACE))
        val results = mutableListOf<Pair<Int, Exception?>>()

        // The extra names the concrete service class, and the callback collects (session id,
        // error) pairs.
        PlaybackService.startWithCallback(app, 7, Bundle().apply {
            putString(PlaybackService.MSG_EXTRA_CLASS_NAME, ForegroundService::class.java.name)
        }) { id, e -> results += id to e }
        val intent = shadowOf(app).nextStartedService
        // The queued intent goes through create and onStartCommand, after which the callback is
        // expected to have fired once with id 7 and no error.
        val controller = Robolectric.buildService(ForegroundService::class.java, intent).create().startCommand(0, 1)
        val service = controller.get()

        assertEquals(listOf(7 to null), results)
        assertTrue(PlaybackService.isRunning(7))
        assertEquals(5, shadowOf(service).lastForegroundNotificationId)

        PlaybackService.stop(app, 7)
        // Idling the main looper lets the stop request be handled before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(PlaybackService.isRunning(7))
        assertTrue(shadowOf(service).isForegroundStopped)
        controller.destroy()
    }
}
