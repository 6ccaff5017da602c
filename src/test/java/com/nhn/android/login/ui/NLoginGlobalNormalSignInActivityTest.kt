/*
 * Robolectric tests of the legacy id/password sign-in screen, built on LoginServerTest. openScreen
 * registers an account, starts the app, calls showLogIn over the Flutter channel, confirms the
 * consent dialog and keeps the intent that MainActivity started for a result. Each test builds the
 * sign-in screen from that intent; signIn fills both fields and presses the button. A successful
 * result has to be handed back to MainActivity before the pending showLogIn call holds its answer.
 */
package com.nhn.android.login.ui

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.navercorp.nid.login.LoginServerTest
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.Screen
import com.nhn.android.login.NLoginManager
import com.nhn.android.login.R
import com.nhn.android.login.data.LoginErrorCode
import com.nhn.android.login.ui.view.NLoginGlobalEditView
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The legacy id/password screen as the app's "flutter_naver_login" channel opens it (showLogIn,
 * after the consent), signed in against the local login server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NLoginGlobalNormalSignInActivityTest : LoginServerTest() {
    /**
     * Set in openScreen before every test.
     */
    private lateinit var main: MainActivity
    private lateinit var flutter: FlutterSide
    /**
     * The pending showLogIn call; its result is read only after the sign-in result is passed back
     * to main.
     */
    private lateinit var shown: FlutterSide.MethodResult
    private lateinit var started: android.content.Intent

    @Before
    fun openScreen() {
        // The only account the tests sign in with; the cases with an empty id or password expect
        // no sign-in to reach the server.
        server.register("kinuser", "secret1")
        // The destructured locals shadow the properties they are then copied into.
        val (main, flutter) = startApp()
        this.main = main
        this.flutter = flutter
        storeServerKey()
        shown = flutter.invokeMethod("flutter_naver_login", "showLogIn", null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the screen start that follows the consent be recorded before it is read.
        ShadowLooper.idleMainLooper()
        // Taking the intent removes it from the shadow's queue; the later showLogInInfo test reads
        // the next one.
        started = shadowOf(main).nextStartedActivityForResult.intent
    }

    /**
     * By default a fresh screen is built from the kept intent; the first test passes in a form it
     * has already checked.
     */
    private fun signIn(
        id: String, pw: String,
        screen: NLoginGlobalNormalSignInActivity = Robolectric.buildActivity(NLoginGlobalNormalSignInActivity::class.java, started).setup().get(),
    ): NLoginGlobalNormalSignInActivity {
        screen.findViewById<NLoginGlobalEditView>(R.id.nloginglobal_normal_signin_textview_id)!!.setText(id)
        screen.findViewById<NLoginGlobalEditView>(R.id.nloginglobal_normal_signin_textview_pw)!!.setText(pw)
        // The button press sends nothing to the server when either field is empty, as the last two
        // tests check.
        screen.findViewById<Button>(R.id.nloginglobal_normal_signin_bt_signin)!!.performClick()
        return screen
    }

    @Test
    fun aRegisteredIdSignsInAndTheCookieAnswersShowLogIn() {
        // the form as a person meets it: back, the id and password fields that say which is which, the button
        val form = Robolectric.buildActivity(NLoginGlobalNormalSignInActivity::class.java, started).setup().get()
        val fields = listOf(R.id.nloginglobal_normal_signin_textview_id, R.id.nloginglobal_normal_signin_textview_pw)
            .map { NLoginGlobalEditView.getEditText(form.findViewById(it)!!) }
        val button = form.findViewById<Button>(R.id.nloginglobal_normal_signin_bt_signin)!!
        val back = form.findViewById<View>(R.id.nid_login_button_back)!!
        Screen.save(button, "legacy_login_form")
        Screen.assertUsable(back, *fields.toTypedArray(), button)
        Screen.assertApart(back, *fields.toTypedArray(), button)
        assertAcrossTheWidth(*fields.toTypedArray())

        val screen = signIn("kinuser", "secret1", form)
        // The screen finishes on a successful sign-in; its result code is read only after that.
        idle { screen.isFinishing }

        assertEquals(listOf("kinuser"), server.signedIn())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Robolectric does not return results by itself. This passes the screen's code and intent
        // to main, which completes showLogIn.
        shadowOf(main).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // The answer to showLogIn is a cookie string that holds NID_SES=.
        assertTrue((shown.result as String).contains("NID_SES="))
        assertEquals(true, flutter.invokeMethod("flutter_naver_login", "isLoggedIn", null).result)
        assertEquals("kinuser", flutter.invokeMethod("flutter_naver_login", "getUserId", null).result)
    }

    @Test
    fun theInfoScreenOpensTheOneTimeNumberAndSignsOut() {
        val signedIn = signIn("kinuser", "secret1")
        idle { signedIn.isFinishing }
        flutter.invokeMethod("flutter_naver_login", "showLogInInfo", null)
        // showLogInInfo also starts its screen for a result from main; the info screen is built
        // from that intent.
        val screen = Robolectric.buildActivity(NLoginGlobalSignInInfoActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        val signOut = screen.findViewById<Button>(R.id.nloginglobal_signin_info_btn_signout)!!
        val otn = screen.findViewById<Button>(R.id.nloginglobal_signin_info_btn_otn)!!
        val footer = listOf(R.id.nloginresource_footer_bt_help, R.id.nloginresource_footer_bt_myinfo).map { screen.findViewById<TextView>(it)!! }
        (screen.findViewById<View>(R.id.nloginresource_signininfo_scrollview) as android.widget.ScrollView).scrollTo(0, 10_000)
        // Idles after scrolling to the bottom so the footer buttons are placed before they are
        // captured and checked.
        ShadowLooper.idleMainLooper()
        Screen.save(signOut, "legacy_login_info")
        Screen.assertUsable(signOut, otn, *footer.toTypedArray())
        Screen.assertApart(signOut, otn, *footer.toTypedArray())
        assertTrue((listOf(signOut, otn) + footer).all { it.text.isNotBlank() })

        otn.performClick()
        // The one-time-number screen is started normally by the info screen, not for a result.
        val number = Robolectric.buildActivity(NLoginGlobalOneTimeLoginNumViewActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val help = number.findViewById<View>(R.id.nloginglobal_otn_view_btn_help)!!
        Screen.save(help, "legacy_login_otn")
        Screen.assertUsable(help)

        signOut.performClick()
        // Signing out finishes the info screen and leaves the manager signed out.
        idle { screen.isFinishing }
        assertFalse(NLoginManager.isLoggedIn())
    }

    @Test
    fun anEmptyPasswordIsAskedForAndNothingIsSent() {
        val screen = signIn("kinuser", "")
        val message = screen.findViewById<View>(R.id.nloginglobal_normal_signin_error_msg)!!
            .findViewById<TextView>(R.id.nloginresource_view_sign_in_error_msg)!!

        // An empty password shows its message in the password error view, and no request is sent.
        assertEquals(LoginErrorCode.NORMAL_SIGNIN_INPUT_PASSWORD.getValue(screen), message.text.toString())
        assertFalse(screen.isFinishing)
        assertTrue(server.signedIn().isEmpty())
    }

    @Test
    fun anEmptyIdIsAskedForAndNothingIsSent() {
        val screen = signIn("", "secret1")
        // An empty id uses a separate error view with the _noid suffix; both contain the same
        // message TextView.
        val message = screen.findViewById<View>(R.id.nloginglobal_normal_signin_error_msg_noid)!!
            .findViewById<TextView>(R.id.nloginresource_view_sign_in_error_msg)!!

        assertEquals(LoginErrorCode.NORMAL_SIGNIN_INPUT_USERNAME.getValue(screen), message.text.toString())
        assertFalse(screen.isFinishing)
        // An empty list means no sign-in reached the server.
        assertTrue(server.signedIn().isEmpty())
    }
}
