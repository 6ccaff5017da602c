package com.nhn.android.kin.call

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.navercorp.npush.NPushIntentService
import com.navercorp.npush.fcm.FcmService
import com.nhn.android.kin.notification.KinNotificationIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Pushes as they arrive (job 3's entry): Firebase's message goes through the push SDK to the
 * app's push service that the manifest declares. A call push (category 25) is handed to KinCall
 * instead of being shown; any other category becomes a notification.
 */
@RunWith(RobolectricTestRunner::class)
class CallPushTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val notifications =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun deliver(i: String, content: String) {
        val fcm = Robolectric.buildService(FcmService::class.java).create().get()
        fcm.onMessageReceived(
            RemoteMessage.Builder("kin@fcm.example")
                .addData("p", "")
                .addData("i", i)
                .addData("content", content)
                .build()
        )
        val started = shadowOf(app).nextStartedService
        assertNotNull(started)
        assertEquals(KinNotificationIntentService::class.java.name, started.component!!.className)

        val service = Robolectric.buildService(KinNotificationIntentService::class.java, started).create().get()
        NPushIntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
            .apply { isAccessible = true }
            .invoke(service, started)
    }

    @Test
    fun callPushGoesToKinCallAndOtherPushesAreShown() {
        deliver("25:target:stid:account:nid:param:0:product", "상담 전화가 왔습니다")
        assertEquals(0, notifications.allNotifications.size)

        deliver("19:question", "새 질문이 있습니다")
        assertEquals(1, notifications.allNotifications.size)
        assertEquals("새 질문이 있습니다",
            notifications.allNotifications[0].extras.getCharSequence("android.text").toString())
    }
}
