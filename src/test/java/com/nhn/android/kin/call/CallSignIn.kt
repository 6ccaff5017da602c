package com.nhn.android.kin.call

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import com.google.firebase.messaging.RemoteMessage
import com.navercorp.nid.login.LoginServerTest
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.npush.NPushIntentService
import com.navercorp.npush.fcm.FcmService
import com.nhn.android.kin.App
import com.nhn.android.kin.notification.KinNotificationIntentService
import io.flutter.embedding.engine.FlutterSide
import kincall.server.CounselingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (and lets the engine's and the network's threads work) until done; with
 * tick, the looper's clock moves on too (for the screens' delayed steps).
 */
internal fun idleUntil(tick: Boolean = false, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        if (tick) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) else shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** The call screens' tests: the login server and the counselling server (setting kin.call.server) run locally. */
abstract class CounselingServerTest : LoginServerTest() {
    protected lateinit var counseling: CounselingServer

    @Before
    fun startCounseling() {
        counseling = CounselingServer()
        System.setProperty("kin.call.server", counseling.url())
    }

    @After
    fun stopCounseling() {
        System.clearProperty("kin.call.server")
        counseling.close()
    }

    /** The user signed in through the app's login module, the call permissions held; gives the user's id number. */
    protected fun signInForCalls(main: Activity, id: String): String {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_PHONE_STATE,
        )
        FlutterSide.of(App.flutterEngine!!).invokeMethod(
            channel, "initialize", mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false)
        )
        signInBySavedToken(main, id)
        return NidLoginManager.getIdNo()!!
    }
}

/** A push as it arrives: Firebase's message goes through the push SDK to the app's push service, which handles it. */
internal fun deliverPush(i: String, content: String) {
    val fcm = Robolectric.buildService(FcmService::class.java).create().get()
    fcm.onMessageReceived(
        RemoteMessage.Builder("kin@fcm.example")
            .addData("p", "")
            .addData("i", i)
            .addData("content", content)
            .build()
    )
    val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
    assertNotNull(started)
    assertEquals(KinNotificationIntentService::class.java.name, started.component!!.className)

    val service = Robolectric.buildService(KinNotificationIntentService::class.java, started).create().get()
    NPushIntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
        .apply { isAccessible = true }
        .invoke(service, started)
}
