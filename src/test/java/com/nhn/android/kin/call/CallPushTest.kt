package com.nhn.android.kin.call

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Pushes as they arrive: Firebase's message goes through the push SDK to the
 * app's push service that the manifest declares. A call push (category 25) is handed to KinCall
 * instead of being shown; any other category becomes a notification.
 */
@RunWith(RobolectricTestRunner::class)
class CallPushTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val notifications =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun callPushGoesToKinCallAndOtherPushesAreShown() {
        deliverPush("25:target:stid:account:nid:param:0:product", "상담 전화가 왔습니다")
        assertEquals(0, notifications.allNotifications.size)

        deliverPush("19:question", "새 질문이 있습니다")
        assertEquals(1, notifications.allNotifications.size)
        assertEquals("새 질문이 있습니다",
            notifications.allNotifications[0].extras.getCharSequence("android.text").toString())
    }
}
