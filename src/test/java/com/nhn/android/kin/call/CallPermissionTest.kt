/*
 * Starts MainActivity, initialises "kin/voip" for phase QA, and asks makeGroupCall with no
 * permissions granted; this starts a permission screen on the application. The test builds that
 * screen from its intent and answers its last request with camera and record-audio denied and
 * every other permission granted. It then idles the main looper so the result travels back, and
 * expects the screen to finish and a KinDialog to show the expected title and message.
 */
package com.nhn.android.kin.call

import android.app.Activity
import android.content.pm.PackageManager
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.call.ui.dialog.KinDialog
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The call feature's permission screen as a group class asks it: "kin/voip" makeGroupCall
 * without the call permissions opens it; what the user refuses there comes back to KinCall, whose
 * error handler names the refused permissions on the app's screen.
 */
@RunWith(RobolectricTestRunner::class)
class CallPermissionTest {
    @Test
    fun refusedPermissionsAreNamedOnTheAppsScreen() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        flutter.invokeMethod("kin/voip", "initialize", mapOf("phase" to "QA"))

        // makeGroupCall answers success even though the call cannot go on yet; what it starts is
        // the permission screen.
        assertTrue(flutter.invokeMethod("kin/voip", "makeGroupCall", mapOf("roomId" to "31")).isSuccess)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val ask = app.nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(ask.component!!.className) as Class<Activity>, ask).setup().get()
        val asked = shadowOf(screen).lastRequestedPermission.requestedPermissions
        // The answers follow the requested names one by one, so the array matches the request's
        // length and order: names ending in CAMERA or RECORD_AUDIO are denied, and all others are
        // granted.
        screen.onRequestPermissionsResult(572, asked,
            IntArray(asked.size) { if (asked[it].endsWith("CAMERA") || asked[it].endsWith("RECORD_AUDIO")) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED })
        // Idling runs the posted steps that carry the refusal to KinCall's error handler and show
        // the dialog.
        ShadowLooper.idleMainLooper()

        assertTrue(screen.isFinishing)
        val dialog = ShadowDialog.getLatestDialog() as KinDialog
        assertEquals("권한이 없어\n수업에 참여할 수 없습니다.", dialog.binding.tvTitle.text.toString())
        assertEquals("기기 설정에서 지식iN 앱의 마이크, 카메라 권한을 허용해주세요.", dialog.binding.tvMessage.text.toString())
    }
}
