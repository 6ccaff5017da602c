package com.nhn.android.kin.call

import android.app.KeyguardManager
import android.content.pm.PackageManager
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.VideoController
import com.linecorp.planetkit.session.call.PlanetKitCallState
import com.linecorp.planetkit.video.VideoSource
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.Screen
import com.nhn.android.kin.call.notification.CallNotificationService
import com.nhn.android.kin.call.ui.dialog.KinDialog
import com.nhn.android.kin.call.ui.onetoone.CallActivity
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * An outgoing one-to-one call as the Flutter side starts it: "kin/voip" makeCall
 * with a call link looks the counsellor up on the counselling server, makes the call through the
 * call engine, opens the call screen with a ringing notification; once the peer answers the call is
 * connected, the screen (video or voice, by the link's type) shows the peer and its controls, and its end
 * button ends the call and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class OneToOneCallTest : CounselingServerTest() {
    private lateinit var flutter: FlutterSide
    private lateinit var url: String

    /** makeCall of a link of [type] ("V" video, "A" voice) from the Flutter side; the connected call's screen and sid. */
    private fun callScreen(type: String): Pair<CallActivity, Int> {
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
        flutter = FlutterSide.of(App.flutterEngine!!)
        flutter.invokeMethod("kin/voip", "initialize", mapOf("phase" to "QA"))

        url = "https://m.qna.example.com/expert/talktalk/widget/call?talkTalkAccountId=talk1&userNidNo=$me&type=$type"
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
        return Robolectric.buildActivity(CallActivity::class.java, intent).setup().get() to sid
    }

    private fun endCall(screen: CallActivity, sid: Int) {
        screen.findViewById<View>(R.id.iv_end_call)!!.performClick()
        idleUntil { screen.isFinishing }
        assertNull(PlanetKit.getCall(sid))
    }

    @Test
    fun flutterMakeCallRingsConnectsAndTheScreenEndsIt() {
        // A device with picture-in-picture, so the screen keeps its PiP button.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val (screen, sid) = callScreen("V")
        // Over the peer's video, one's own video floats in a corner once it has moved there.
        val own = screen.findViewById<View>(R.id.v_floating_video)!!
        idleUntil(tick = true) { own.isShown && own.x > 0 }
        Screen.save(own, "video_call")
        Screen.assertUsable(
            *listOf(
                R.id.tv_username, R.id.chronometer_connecting_time, R.id.iv_pip, R.id.iv_camera_switch,
                R.id.iv_mic, R.id.iv_camera, R.id.iv_end_call, R.id.v_floating_video,
            ).map { screen.findViewById<View>(it)!! }.toTypedArray()
        )

        // A second call while in this one is refused with an alert whose button closes it.
        assertTrue(flutter.invokeMethod("kin/voip", "makeCall", mapOf("url" to url)).isSuccess)
        idleUntil { ShadowDialog.getLatestDialog() is KinDialog }
        val alert = ShadowDialog.getLatestDialog() as KinDialog
        idleUntil { alert.binding.btnPositive.isLaidOut }
        Screen.save(alert.binding.root, "kin_dialog")
        Screen.assertUsable(alert.binding.tvTitle, alert.binding.btnPositive)
        alert.binding.btnPositive.performClick()
        assertFalse(alert.isShowing)

        endCall(screen, sid)
    }

    @Test
    fun aVoiceCallShowsThePeerAndItsControls() {
        val (screen, sid) = callScreen("A")
        val name = screen.findViewById<TextView>(R.id.tv_username)!!
        idleUntil { name.text.toString() == "Dr. Kim" }
        Screen.save(name, "voice_call")
        Screen.assertUsable(
            *listOf(R.id.iv_peer_profile, R.id.tv_username, R.id.chronometer_connecting_time, R.id.iv_mute, R.id.iv_speaker, R.id.iv_end_call)
                .map { screen.findViewById<View>(it)!! }.toTypedArray()
        )
        endCall(screen, sid)
    }

    /** A call's own video source put in place of a paused one is paused too, ready to be resumed. */
    @Test
    fun aVideoSourceReplacingAPausedOneIsPaused() {
        val app = RuntimeEnvironment.getApplication()
        PlanetKit.initialize(PlanetKit.PlanetKitConfiguration.Builder(app).setServerUrl(Phase.QA.planetKitServerUrl).build())
        fun source() = object : VideoSource() {
            override fun isSupported() = true
            override fun onStart() = Unit
            override fun onPause() = Unit
            override fun onRelease() = Unit
            override fun getRotation() = VideoSource.ROTATION_0
        }
        val controller = VideoController(app)
        controller.setVideoSource(source())
        controller.startSource()
        controller.pauseSource()

        val next = source()
        controller.setVideoSource(next)
        assertTrue(next.isPaused)
        controller.release()
    }

    @Test
    fun aCallTheCallEngineCannotStartEndsInAnErrorAlert() {
        val (screen, sid) = callScreen("A")
        endCall(screen, sid)
        idleUntil { !KinCall.isOneToOneCallOn }

        // The phone is now in a cellular call, so the call engine refuses to start the next call,
        // asked from the app's front screen again.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager::class.java)).setIsInCall(true)
        assertTrue(flutter.invokeMethod("kin/voip", "makeCall", mapOf("url" to url)).isSuccess)
        val title = "알 수 없는 오류가 발생했습니다.\n잠시 후 다시 시도해주세요."
        idleUntil { (ShadowDialog.getLatestDialog() as? KinDialog)?.binding?.tvTitle?.text?.toString() == title }
        val alert = ShadowDialog.getLatestDialog() as KinDialog
        alert.binding.btnPositive.performClick()
        assertFalse(alert.isShowing)
    }
}
