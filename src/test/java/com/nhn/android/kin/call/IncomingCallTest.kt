/*
 * Drives an incoming call from end to end. ring() signs in, initializes the "kin/voip" channel,
 * delivers a call push and returns the intent for IncomingCallActivity once it is started. Each
 * test opens that screen with the keyguard reported locked, presses accept or decline, and checks
 * the call through PlanetKit by the session id carried in the intent. The accept test ends the
 * call itself and waits until the engine no longer returns it.
 */
package com.nhn.android.kin.call

import android.app.KeyguardManager
import android.content.Intent
import android.util.Base64
import android.view.View
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.session.call.PlanetKitCallState
import com.nhn.android.kin.App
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
 * An incoming one-to-one call: the call push reaches KinCall, which has the call
 * verified by the call engine and opens the incoming-call screen; accepting there connects the
 * call and opens the call screen, declining ends the call and only closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingCallTest : CounselingServerTest() {
    /** A category-25 push for a call from talk1; returns the incoming-call screen's intent once it is started. */
    private fun ring(): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val me = signInForCalls(main, "kinuser")
        FlutterSide.of(App.flutterEngine!!).invokeMethod("kin/voip", "initialize", mapOf("phase" to "QA"))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The call details travel Base64-encoded inside the colon-separated push text; NO_WRAP
        // keeps the encoding on one line, without the line breaks that Base64.DEFAULT adds.
        val param = Base64.encodeToString(
            """{"fromUserId":"talk1","fromServiceId":"kin-counseling","mediaType":1,"counselingId":77,"peerName":"Dr. Kim"}""".toByteArray(),
            Base64.NO_WRAP
        )

        // $me is the id that signInForCalls returned for the signed-in user.
        deliverPush("25:target:stid:talk1:$me:$param:0:product", "상담 전화가 왔습니다")
        idleUntil { app.peekNextStartedActivity()?.component?.className == IncomingCallActivity::class.java.name }
        return app.nextStartedActivity
    }

    @Test
    fun aCallPushRingsAndAcceptingConnectsIt() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val ringing = ring()
        val sid = ringing.getIntExtra(IncomingCallActivity.EXTRA_SID, -1)
        // Before any button is pressed, the call is waiting for an answer and its peer is the
        // caller named in the push.
        assertEquals(PlanetKitCallState.WAITANSWER, PlanetKit.getCall(sid)!!.state)
        assertEquals("talk1", PlanetKit.getCall(sid)!!.peerId)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val screen = Robolectric.buildActivity(IncomingCallActivity::class.java, ringing).setup().get()
        screen.findViewById<View>(R.id.btn_accept)!!.performClick()
        idleUntil { PlanetKit.getCall(sid)?.state == PlanetKitCallState.CONNECTED && screen.isFinishing }
        // The call screen may be started from the incoming-call activity or from the application
        // context, so both queues are read.
        val opened = listOfNotNull(shadowOf(screen).nextStartedActivity, app.nextStartedActivity)
        assertTrue(opened.any { it.component?.className == CallActivity::class.java.name && it.getIntExtra(CallActivity.EXTRA_SID, -1) == sid })

        // Ending the call and waiting until getCall returns null keeps this call from carrying
        // over into later tests.
        PlanetKit.getCall(sid)!!.endCall()
        idleUntil { PlanetKit.getCall(sid) == null }
    }

    @Test
    fun decliningEndsTheCallAndClosesTheScreen() {
        val ringing = ring()
        val sid = ringing.getIntExtra(IncomingCallActivity.EXTRA_SID, -1)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val screen = Robolectric.buildActivity(IncomingCallActivity::class.java, ringing).setup().get()
        screen.findViewById<View>(R.id.btn_decline)!!.performClick()
        idleUntil { PlanetKit.getCall(sid) == null && screen.isFinishing }
        // Declining starts no further activity from the screen.
        assertTrue(shadowOf(screen).nextStartedActivity == null)
    }
}
