package com.navercorp.nid.browser

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.net.Uri
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.navercorp.nid.login.LoginServerTest
import com.navercorp.nid.login.R
import com.navercorp.nid.login.normal.NidLoginActivity
import com.navercorp.nid.preference.NidLoginPreferenceManager
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A login with a second step on a page: the channel's show opens the id/password screen, the
 * login server asks for its second-step page, the in-app browser shows it, and the page's login
 * (caught by the browser's page client) signs the account in.
 */
@RunWith(RobolectricTestRunner::class)
class NidWebBrowserLoginTest : LoginServerTest() {
    @Test
    fun theSecondStepPageSignsInAndTheResultAnswersShow() {
        server.register("kinuser", "secret1")
        server.requireSecondStep("kinuser")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        flutter.invokeMethod(channel, "initialize", mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false))
        val (name, e, n) = server.rsaKey()
        NidLoginPreferenceManager.setRSAKey(name, e, n, System.currentTimeMillis() / 1000)

        val shown = flutter.invokeMethod(channel, "show", mapOf("isLoginInfo" to false, "referrer" to "kin"))
        val loginStarted = shadowOf(main).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(NidLoginActivity::class.java, loginStarted.intent).setup().get()
        screen.findViewById<EditText>(R.id.text_id)!!.setText("kinuser")
        screen.findViewById<EditText>(R.id.text_pw)!!.setText("secret1")
        screen.findViewById<Button>(R.id.button_sign_in)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // the password alone signs nobody in: the screen opens the second-step page for a login
        var browserStarted = shadowOf(screen).peekNextStartedActivityForResult()
        idle { browserStarted = shadowOf(screen).peekNextStartedActivityForResult(); browserStarted != null }
        shadowOf(screen).nextStartedActivityForResult
        assertEquals(NidWebBrowserActivity::class.java.name, browserStarted!!.intent.component!!.className)
        assertTrue(browserStarted!!.intent.getBooleanExtra("IS_FOR_LOGIN", false))
        assertEquals(listOf<String>(), server.signedIn())
        assertFalse(screen.isFinishing)

        val controller = Robolectric.buildActivity(NidWebBrowserActivity::class.java, browserStarted!!.intent)
        shadowOf(controller.get()).setCallingActivity(ComponentName(screen, NidLoginActivity::class.java))
        val browser = controller.setup().get()
        val page = browser.binding.webView.delegate as WebView
        val pageUrl = Uri.parse(shadowOf(page).lastLoadedUrl)
        assertEquals("/login/second_step", pageUrl.path)

        // the page's form sends its login to the login server; the browser's page client takes it
        val secondStep = "${server.url()}/nidlogin.login?mode=second_step&key=${pageUrl.getQueryParameter("key")}"
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, secondStep))
        idle { browser.isFinishing }
        assertTrue(browser.isFinishing)
        assertEquals(listOf("kinuser"), server.signedIn())
        val browserResult = shadowOf(browser)
        assertEquals(Activity.RESULT_OK, browserResult.resultCode)
        assertTrue(browserResult.resultIntent.getBooleanExtra("IS_LOGIN_SUCCESS", false))

        shadowOf(screen).receiveResult(browserStarted!!.intent, browserResult.resultCode, browserResult.resultIntent)
        assertTrue(screen.isFinishing)
        val screenResult = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, screenResult.resultCode)
        shadowOf(main).receiveResult(loginStarted.intent, screenResult.resultCode, screenResult.resultIntent)
        val auth = shown.result as Map<*, *>
        assertEquals("kinuser", auth["userId"])
        assertTrue((auth["cookie"] as String).contains("NID_SES="))
    }
}
