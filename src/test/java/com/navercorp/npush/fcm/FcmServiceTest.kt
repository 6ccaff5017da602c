/*
 * Builds the Firebase services under Robolectric and reads the service intents they start on the
 * application. A received message's data goes to KinNotificationIntentService with the receive
 * action, the data held in a bundle extra. A token refresh starts a registration intent carrying a
 * token, and a second refresh carries the same token. With the manifest meta-data emptied,
 * registration sends a failure status of the register type instead.
 */
package com.navercorp.npush.fcm

import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Firebase's push entry points as the manifest declares them: a message's data and a refreshed
 * token reach the app's push service through the push SDK.
 */
@RunWith(RobolectricTestRunner::class)
class FcmServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /** The app's push service that the manifest declares for the push SDK's intents. */
    private val handler = ComponentName("com.nhn.android.kin", "com.nhn.android.kin.notification.KinNotificationIntentService")

    @Test
    fun messageDataReachesThePushHandler() {
        // The service callbacks are called directly; Robolectric delivers no real Firebase
        // traffic.
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        val message = RemoteMessage.Builder("kin@fcm.example")
            .addData("categoryId", "1")
            .addData("content", "A new answer arrived")
            .build()

        service.onMessageReceived(message)

        // nextStartedService pops the oldest recorded start, so the two refreshes below read their
        // intents in order.
        val started = shadowOf(app).nextStartedService
        assertNotNull(started)
        assertEquals(handler, started.component)
        assertEquals(FcmConstants.ACTION_RECEIVE, started.action)
        val data = started.getBundleExtra(FcmConstants.BUNDLE_EXTRA_KEY)!!
        assertEquals("1", data.getString("categoryId"))
        assertEquals("A new answer arrived", data.getString("content"))
    }

    @Test
    fun tokenRefreshRegistersWithTheSenderOfTheManifest() {
        val service = Robolectric.buildService(FcmInstanceIDService::class.java).create().get()

        service.onTokenRefresh()
        val first = shadowOf(app).nextStartedService
        service.onTokenRefresh()
        val second = shadowOf(app).nextStartedService

        assertEquals(FcmConstants.ACTION_REGISTRATION, first.action)
        val token = first.getStringExtra(FcmConstants.REGISTRATION_ID_KEY)
        assertNotNull(token)
        // One sender keeps its token across refreshes.
        assertEquals(token, second.getStringExtra(FcmConstants.REGISTRATION_ID_KEY))
    }

    @Test
    fun registrationWithoutSenderFails() {
        // Replaces the app's manifest meta-data with an empty bundle, taking away the sender entry
        // the other tests rely on.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData = Bundle()
        val service = Robolectric.buildService(FcmInstanceIDService::class.java).create().get()

        service.onTokenRefresh()

        val started = shadowOf(app).nextStartedService
        assertEquals(FcmConstants.ACTION_REGISTRATION, started.action)
        assertNotNull(started.getStringExtra(FcmConstants.FAIL_STATUS))
        // -2 is the default returned when the extra is missing.
        assertEquals(FcmConstants.FailType.REGISTER.value, started.getIntExtra(FcmConstants.TYPE_KEY, -2))
    }
}
