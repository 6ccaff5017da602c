/*
 * Exercises the login method channel the app registers on its Flutter engine, calling it from the
 * Flutter side. While signed out, the channel answers false or empty strings and initialize
 * completes. showLogIn first shows a consent dialog. A positive answer starts the sign-in
 * activity, and that reply stays open until the activity's result arrives. A negative answer fails
 * the call with its own code.
 */
package com.nhn.android.kin.login

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FlutterNaverLoginPluginTest {
    private val channel = "flutter_naver_login"

    @Test
    fun signedOutStateAndSsoWithoutASharedAccount() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val flutter = FlutterSide.of(App.flutterEngine!!)

        // With no one signed in, isLoggedIn is false and getUserId and getCookie are empty
        // strings, not null.
        assertEquals(false, flutter.invokeMethod(channel, "isLoggedIn", null).result)
        assertEquals("", flutter.invokeMethod(channel, "getUserId", null).result)
        assertEquals("", flutter.invokeMethod(channel, "getCookie", null).result)

        val init = flutter.invokeMethod(channel, "initialize", null)
        // initialize completes asynchronously, so the main looper is idled repeatedly for up to 10
        // seconds until the call is done.
        val end = System.currentTimeMillis() + 10000
        while (!init.isDone && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(true, init.isSuccess)
    }

    @Test
    fun showLogInAsksConsentThenACancelledLoginAnswersLoginCanceled() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flutter = FlutterSide.of(App.flutterEngine!!)

        val shown = flutter.invokeMethod(channel, "showLogIn", null)
        // showLogIn first shows a consent dialog; the login itself waits for its answer.
        val consent = ShadowDialog.getLatestDialog() as AlertDialog
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals("com.nhn.android.login.ui.NLoginGlobalNormalSignInActivity", started.intent.component!!.className)
        // The call stays unanswered while the sign-in activity is open.
        assertFalse(shown.isDone)
        // A cancelled sign-in result is what makes the pending call fail with LOGIN_CANCELED.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertEquals("LOGIN_CANCELED", shown.errorCode)
    }

    @Test
    fun refusedConsentAnswersNotGrantedPolicy() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val flutter = FlutterSide.of(App.flutterEngine!!)

        val shown = flutter.invokeMethod(channel, "showLogIn", null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("not_granted_policy", shown.errorCode)
    }
}
