package com.nhn.android.kin.call

import android.app.KeyguardManager
import android.view.View
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.session.call.PlanetKitCallState
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.call.notification.CallNotificationService
import com.nhn.android.kin.call.ui.onetoone.CallActivity
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An outgoing one-to-one video call (jobs 2, 5 and 6) as the Flutter side starts it: "kin/voip" makeCall
 * with a call link looks the counsellor up on the counselling server, makes the call through the
 * call engine, opens the call screen with a ringing notification; once the peer answers the call is
 * connected, and the screen's end button ends it and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class OneToOneCallTest : CounselingServerTest() {
    @Test
    fun flutterMakeCallRingsConnectsAndTheScreenEndsIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val me = signInForCalls(main, "kinuser")
        counseling.put(
            "counseling/v1/voip/status/talk1/$me",
            """{"counselingId":77,"audioEnabled":true,"counselingState":"STARTED","videoEnabled":true,
               "voipEnabled":true,"toUserGroupCallConnected":false}"""
        )
        counseling.put(
            "profile/v1/profiles/voip-target/77",
            """{"counselorImageUrlHttps":"https://img/c.png","counselorValidNickname":"Dr. Kim",
               "counseleeImageUrlHttps":"https://img/u.png","counseleeValidNickname":"Lee"}"""
        )
        val flutter = FlutterSide.of(App.flutterEngine!!)
        flutter.invokeMethod("kin/voip", "initialize", mapOf("phase" to "QA"))

        val url = "https://m.qna.example.com/expert/talktalk/widget/call?talkTalkAccountId=talk1&userNidNo=$me&type=V"
        assertTrue(flutter.invokeMethod("kin/voip", "makeCall", mapOf("url" to url)).isSuccess)
        idleUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == CallActivity::class.java.name }

        val intent = shadowOf(main).nextStartedActivity
        val sid = intent.getIntExtra(CallActivity.EXTRA_SID, -1)
        val ringing = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(CallNotificationService::class.java.name, ringing.component!!.className)
        idleUntil { PlanetKit.getCall(sid)?.state == PlanetKitCallState.CONNECTED }
        assertEquals("talk1", PlanetKit.getCall(sid)!!.peerId)

        // The screen asks the lock screen to go; Robolectric's keyguard takes that request (with no
        // callback, as the screen makes it) only while locked.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val screen = Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
        screen.findViewById<View>(R.id.iv_end_call)!!.performClick()
        idleUntil { screen.isFinishing }

        assertNull(PlanetKit.getCall(sid))
    }
}
