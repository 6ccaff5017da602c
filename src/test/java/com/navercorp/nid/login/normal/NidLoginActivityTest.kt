package com.navercorp.nid.login.normal

import com.navercorp.nid.login.LoginServerTest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.navercorp.nid.login.R
import com.nhn.android.kin.Screen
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

/**
 * The id/password screen as the app opens it (the login channel's show), signed in against the
 * local login server (the login-started broadcast going out first), its result handed back to the channel's call.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NidLoginActivityTest : LoginServerTest() {
    @Before
    fun register() {
        server.register("kinuser", "secret1")
    }

    @Test
    fun typedIdAndPasswordSignInAndTheResultAnswersShow() {
        val (main, flutter) = startApp()
        assertEquals(false, flutter.invokeMethod(channel, "getLoggedIn", null).result)
        storeServerKey()

        val loginStarted = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(main).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { loginStarted += intent.action }
        }, IntentFilter("com.nhn.android.nid.login.started"))

        val shown = flutter.invokeMethod(channel, "show", mapOf("isLoginInfo" to false, "referrer" to "kin"))
        val started = shadowOf(main).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(NidLoginActivity::class.java, started.intent).setup().get()

        val signIn = screen.findViewById<Button>(R.id.button_sign_in)!!
        val id = screen.findViewById<EditText>(R.id.text_id)!!
        val password = screen.findViewById<EditText>(R.id.text_pw)!!
        idle { true }
        Screen.save(signIn, "login")
        // back, the two fields across the width with their hints, and the sign-in button that says so
        Screen.assertUsable(screen.findViewById(R.id.button_back)!!, id, password, signIn)
        Screen.assertApart(id, password, signIn)
        assertEquals(screen.getString(R.string.nid_login_button_sign_in), signIn.text.toString())
        assertAcrossTheWidth(id, password)
        assertFalse(signIn.isEnabled)
        id.setText("kinuser")
        password.setText("secret1")
        assertTrue(signIn.isEnabled)
        signIn.performClick()
        // no shared-account app on the device: the screen warns that saved ids may go, "just login" goes on
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        idle { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(listOf("kinuser"), server.signedIn())
        assertEquals(listOf("com.nhn.android.nid.login.started"), loginStarted)
        val screenResult = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, screenResult.resultCode)
        assertEquals("kinuser", screenResult.resultIntent.getStringExtra("fullId"))

        shadowOf(main).receiveResult(started.intent, screenResult.resultCode, screenResult.resultIntent)
        val auth = shown.result as Map<*, *>
        assertEquals("kinuser", auth["userId"])
        assertTrue((auth["cookie"] as String).contains("NID_SES="))
        assertEquals(true, flutter.invokeMethod(channel, "getLoggedIn", null).result)
    }
}
