package com.nhn.android.kin.call

import android.app.KeyguardManager
import android.content.Intent
import android.util.Base64
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.session.call.PlanetKitCallState
import com.navercorp.npush.NPushIntentService
import com.navercorp.npush.fcm.FcmService
import com.nhn.android.kin.App
import com.nhn.android.kin.notification.KinNotificationIntentService
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.call.ui.onetoone.CallActivity
import com.nhn.android.kin.call.ui.onetoone.IncomingCallActivity
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An incoming one-to-one call (jobs 3 and 4): the call push reaches KinCall, which has the call
 * verified by the call engine and opens the incoming-call screen; accepting there connects the
 * call and opens the call screen.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingCallTest : CounselingServerTest() {
    private fun push(i: String) {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildService(FcmService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("kin@fcm.example").addData("p", "").addData("i", i).addData("content", "상담 전화가 왔습니다").build()
        )
        val started = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(KinNotificationIntentService::class.java, started).create().get()
        NPushIntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
            .apply { isAccessible = true }
            .invoke(service, started)
    }

    @Test
    fun aCallPushRingsAndAcceptingConnectsIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val me = signInForCalls(main, server, "kinuser")
        FlutterSide.of(App.flutterEngine!!).invokeMethod("kin/voip", "initialize", mapOf("phase" to "QA"))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val param = Base64.encodeToString(
            """{"fromUserId":"talk1","fromServiceId":"kin-counseling","mediaType":1,"counselingId":77,"peerName":"Dr. Kim"}""".toByteArray(),
            Base64.NO_WRAP
        )

        push("25:target:stid:talk1:$me:$param:0:product")
        idleUntil { app.peekNextStartedActivity()?.component?.className == IncomingCallActivity::class.java.name }

        val ringing = app.nextStartedActivity
        val sid = ringing.getIntExtra(IncomingCallActivity.EXTRA_SID, -1)
        assertEquals(PlanetKitCallState.WAITANSWER, PlanetKit.getCall(sid)!!.state)
        assertEquals("talk1", PlanetKit.getCall(sid)!!.peerId)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val screen = Robolectric.buildActivity(IncomingCallActivity::class.java, ringing).setup().get()
        screen.findViewById<View>(R.id.btn_accept)!!.performClick()
        idleUntil { PlanetKit.getCall(sid)?.state == PlanetKitCallState.CONNECTED && screen.isFinishing }
        val opened = listOfNotNull(shadowOf(screen).nextStartedActivity, app.nextStartedActivity)
        assertTrue(opened.any { it.component?.className == CallActivity::class.java.name && it.getIntExtra(CallActivity.EXTRA_SID, -1) == sid })

        PlanetKit.getCall(sid)!!.endCall()
        idleUntil { PlanetKit.getCall(sid) == null }
    }
}
