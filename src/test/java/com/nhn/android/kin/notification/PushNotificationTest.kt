/*
 * Follows a push from delivery to display and tap, with MainActivity and its Flutter engine
 * running. deliverPush hands the message to the notification plugin. The plugin forwards it to
 * Flutter as KinPigeonNF.onMessage, stores it under the user set through pigeon
 * setUserIdForNotification, and shows a notification. Tapping it runs DeepLinkHandlerActivity.
 * That activity either passes the push's link to the running MainActivity as its intent or starts
 * MainActivity on that link. The sound switch set through pigeon changes the notification's
 * defaults.
 */
package com.nhn.android.kin.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.call.deliverPush
import com.nhn.android.kin.navigation.DeepLinkHandlerActivity
import com.nhn.android.kin.pigeon.KinPigeonFN
import com.nhn.android.kin.pigeon.KinPigeonNF
import com.nhn.android.kin.pigeon.PgPlatformNotification
import io.flutter.embedding.engine.FlutterSide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A push while the app runs: the notification plugin that Initializer adds hands
 * the new push to Flutter (KinPigeonNF.onMessage), a new-question push is kept in the signed-in user's
 * list that Flutter fetches, and a tap on the shown notification reaches MainActivity as its link.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own MainActivity and engine.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val main = controller.get()
    private val flutter = FlutterSide.of(App.flutterEngine!!)

    /**
     * Calls a KinPigeonFN method from the Flutter side with the given arguments and returns the
     * unpacked result.
     */
    private fun pigeon(method: String, vararg args: Any?) =
        flutter.callPigeon("dev.flutter.pigeon.kin.KinPigeonFN.$method", args.toList(), KinPigeonFN.codec).pigeonResult()

    /** The plugin's receiver stays with the process-wide local broadcasts until its engine goes with the screen. */
    @After
    fun close() {
        if (!main.isDestroyed) controller.destroy()
    }

    @Test
    fun aNewQuestionPushReachesFlutterAndTheUsersList() {
        // The user id set here is the one new pushes are stored under.
        assertEquals(true, pigeon("setUserIdForNotification", "kinuser"))

        deliverPush("19:question", "새 질문이 있습니다")
        ShadowLooper.idleMainLooper()

        @Suppress("UNCHECKED_CAST")
        val sent = flutter.sentMessages("dev.flutter.pigeon.kin.KinPigeonNF.onMessage", KinPigeonNF.codec)
            .map { (it as List<Any?>)[0] as Map<String, Any?> }.last()
        assertEquals("새 질문이 있습니다", sent["content"])
        assertEquals("19:question", sent["i"])

        // The stored list holds just this push, under the user set above, with the same id that
        // was sent to Flutter.
        val list = pigeon("fetchNotificationList") as List<*>
        val stored = list.single() as PgPlatformNotification
        assertEquals("kinuser", stored.userId)
        assertEquals("새 질문이 있습니다", stored.content)
        assertEquals(sent["id"], stored.id)
    }

    @Test
    fun aTapOnTheShownPushOpensTheAppOnItsLink() {
        deliverPush("2:comment", "댓글이 달렸습니다")
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The tap is simulated by taking the intent saved in the notification's content
        // PendingIntent.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent

        val trampoline = Robolectric.buildActivity(DeepLinkHandlerActivity::class.java, tap).setup().get()

        assertTrue(trampoline.isFinishing)
        val link = main.intent.data!!
        assertEquals(Intent.ACTION_VIEW, main.intent.action)
        assertEquals("intent", link.scheme)
        assertEquals("pushData", link.authority)
        assertEquals("2:comment", link.getQueryParameter("i"))
        assertEquals("댓글이 달렸습니다", link.getQueryParameter("content"))
    }

    /** Flutter's sound switch off: the next notification keeps vibration but makes no sound. */
    @Test
    fun withTheSoundSwitchedOffAPushIsShownSilently() {
        assertEquals(true, pigeon("setNotificationSoundEnabled", false))

        deliverPush("1:answer", "답변이 달렸습니다")

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        // defaults is only DEFAULT_VIBRATE, so DEFAULT_SOUND is not set.
        assertEquals(Notification.DEFAULT_VIBRATE, shown.defaults)
    }

    /** With the app closed, the tap starts MainActivity on the push's link. */
    @Test
    fun aTapWhileTheAppIsClosedStartsItOnTheLink() {
        // Destroys the activity and its engine before the push arrives, so nothing is running when
        // the tap comes.
        controller.destroy()
        deliverPush("2:comment", "댓글이 달렸습니다")
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent

        val trampoline = Robolectric.buildActivity(DeepLinkHandlerActivity::class.java, tap).setup().get()

        // With no running MainActivity, the trampoline starts one itself, with the push's link as
        // the intent data.
        val started = shadowOf(trampoline).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("pushData", started.data!!.authority)
        assertEquals("2:comment", started.data!!.getQueryParameter("i"))
        assertTrue(trampoline.isFinishing)
    }
}
