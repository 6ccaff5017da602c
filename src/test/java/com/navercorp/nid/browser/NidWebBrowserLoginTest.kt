/*
 * Walks through a login that needs a second step on a page, against the login server from
 * LoginServerTest. The setup registers an account that needs a second step, starts the app, calls
 * show, then fills in and submits the login screen and confirms its dialog. It then builds the
 * in-app browser that the screen starts, with the screen set as its caller. sendSecondStep hands
 * the page's login URL to the browser's page client, waits for the browser to finish and passes
 * its result back to the screen. The tests check a signed-in result reaching show, a link kept in
 * the page, and a refused step shown as the screen's error.
 */
package com.navercorp.nid.browser

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.login.LoginServerTest
import com.navercorp.nid.login.R
import com.navercorp.nid.login.normal.NidLoginActivity
import com.nhn.android.kin.MainActivity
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
import org.robolectric.shadows.ShadowDialog

/**
 * A login with a second step on a page: the channel's show opens the id/password screen, the
 * login server asks for its second-step page, the in-app browser shows it, and the page's login
 * (caught by the browser's page client) signs the account in or comes back as the screen's error.
 */
@RunWith(RobolectricTestRunner::class)
class NidWebBrowserLoginTest : LoginServerTest() {
    /**
     * Set up in the order the login runs, each taken from the step before, and read by the tests.
     */
    private lateinit var main: MainActivity
    private lateinit var shown: FlutterSide.MethodResult
    private lateinit var loginStarted: Intent
    private lateinit var screen: NidLoginActivity
    private lateinit var browserStarted: Intent
    private lateinit var browser: NidWebBrowserActivity
    private lateinit var page: WebView

    @Before
    fun openTheSecondStepPage() {
        server.register("kinuser", "secret1")
        // Password alone is not enough for this account; the server asks for the second step.
        server.requireSecondStep("kinuser")
        val (started, flutter) = startApp()
        main = started
        storeServerKey()

        shown = flutter.invokeMethod(channel, "show", mapOf("isLoginInfo" to false, "referrer" to "kin"))
        loginStarted = shadowOf(main).nextStartedActivityForResult.intent
        screen = Robolectric.buildActivity(NidLoginActivity::class.java, loginStarted).setup().get()
        screen.findViewById<EditText>(R.id.text_id)!!.setText("kinuser")
        screen.findViewById<EditText>(R.id.text_pw)!!.setText("secret1")
        // The sign-in click raises an alert, and pressing its positive button carries on with the
        // login.
        screen.findViewById<Button>(R.id.button_sign_in)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // the password alone signs nobody in: the screen opens the second-step page for a login
        idle { shadowOf(screen).peekNextStartedActivityForResult() != null }
        // The browser is started for a result and flagged IS_FOR_LOGIN, and at this point nobody
        // is signed in.
        browserStarted = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(NidWebBrowserActivity::class.java.name, browserStarted.component!!.className)
        assertTrue(browserStarted.getBooleanExtra("IS_FOR_LOGIN", false))
        assertEquals(listOf<String>(), server.signedIn())

        val controller = Robolectric.buildActivity(NidWebBrowserActivity::class.java, browserStarted)
        // The calling activity is set before setup, so the browser has the login screen as its
        // caller from creation.
        shadowOf(controller.get()).setCallingActivity(ComponentName(screen, NidLoginActivity::class.java))
        browser = controller.setup().get()
        // The page is the WebView that the browser's binding wraps.
        page = browser.binding.webView.delegate as WebView
    }

    /** The page's form sends its login to the login server; the browser's page client takes it. */
    private fun sendSecondStep(key: String?) {
        // The key from the page's own URL is accepted, while the expired key used below is
        // refused.
        val secondStep = "${server.url()}/nidlogin.login?mode=second_step&key=$key"
        // The page client handles the login URL itself and returns true, rather than letting the
        // page load it.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, secondStep))
        idle { browser.isFinishing }
        assertTrue(browser.isFinishing)
        // The browser's result is handed to the screen here, as it would be when the browser
        // returns.
        shadowOf(screen).receiveResult(browserStarted, shadowOf(browser).resultCode, shadowOf(browser).resultIntent)
    }

    @Test
    fun theSecondStepPageSignsInAndTheResultAnswersShow() {
        val pageUrl = Uri.parse(shadowOf(page).lastLoadedUrl)
        // The browser loaded the server's second-step page, and its key query is what gets sent
        // back.
        assertEquals("/login/second_step", pageUrl.path)
        sendSecondStep(pageUrl.getQueryParameter("key"))

        assertEquals(listOf("kinuser"), server.signedIn())
        assertEquals(Activity.RESULT_OK, shadowOf(browser).resultCode)
        assertTrue(shadowOf(browser).resultIntent.getBooleanExtra("IS_LOGIN_SUCCESS", false))
        assertTrue(screen.isFinishing)
        val screenResult = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, screenResult.resultCode)
        // Passing the screen's result to MainActivity answers the pending show call.
        shadowOf(main).receiveResult(loginStarted, screenResult.resultCode, screenResult.resultIntent)
        val auth = shown.result as Map<*, *>
        assertEquals("kinuser", auth["userId"])
        assertTrue((auth["cookie"] as String).contains("NID_SES="))
    }

    @Test
    fun aLinkWhoseQueryNamesAnIntentUrlOpensInThePage() {
        // The link is plain http and only its query holds an intent URL, so the page loads it and
        // the browser stays open.
        val link = "${server.url()}/help?back=intent://open#Intent;S.from=page;end"
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, link))
        assertFalse(browser.isFinishing)
        assertEquals(link, shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun aRefusedSecondStepComesBackAsTheLoginScreensError() {
        sendSecondStep("expired")

        assertEquals(listOf<String>(), server.signedIn())
        // the failed authentication's own code, not one of the social-account codes (710-720)
        assertEquals(NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL, shadowOf(browser).resultCode)
        // The login screen stays open to show the error.
        assertFalse(screen.isFinishing)
        val error = screen.findViewById<TextView>(R.id.text_error_message)!!
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(shadowOf(browser).resultIntent.getStringExtra(" RESULT_TEXT"), error.text.toString())
        // The text is not empty, so the match above is not between two empty strings.
        assertTrue(error.text.isNotEmpty())
    }
}
