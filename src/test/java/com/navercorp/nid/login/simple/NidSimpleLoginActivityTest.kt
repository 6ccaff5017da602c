/*
 * Exercises the simple-login screen, which lists saved ids. Once saveSignedIn has kept an id, the
 * app's show call opens this screen. A tap on the id's row signs in at the local login server, and
 * the screen's result, handed back to the main activity, answers show. Two more cases start the
 * screen directly through its getIntent factory. An id that is not among the saved ones is
 * forwarded to the id/password screen with request code 400. A refused browser authentication
 * (NID_WEB_VIEW_AUTH_FAIL) raises a dialog with the message the browser returned.
 */
package com.navercorp.nid.login.simple

import com.navercorp.nid.login.LoginServerTest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.normal.NidLoginActivity
import com.nhn.android.kin.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode

/**
 * The simple-login screen as the app opens it (the login channel's show, with an id a former
 * sign-in kept): a tap on the id signs in by its token at the local login server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NidSimpleLoginActivityTest : LoginServerTest() {
    @Test
    fun aTapOnTheSavedIdSignsInAndTheResultAnswersShow() {
        val (main, flutter) = startApp()
        saveSignedIn("kinuser")

        val shown = flutter.invokeMethod(channel, "show", mapOf("isLoginInfo" to false, "referrer" to "kin"))
        val started = shadowOf(main).nextStartedActivityForResult
        // With a saved id present, show picks the simple-login screen rather than the id/password
        // one.
        assertEquals(NidSimpleLoginActivity::class.java.name, started.intent.component!!.className)
        val screen = Robolectric.buildActivity(NidSimpleLoginActivity::class.java, started.intent).setup().get()

        val list = rows(screen)
        // Exactly one row, for the single saved id kinuser.
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        val add = screen.findViewById<View>(R.id.view_add)!!
        Screen.save(row, "simple_login")
        // back, the saved id as a row to tap, and "add other id" that reads
        Screen.assertUsable(screen.findViewById(R.id.button_back)!!, row.findViewById(R.id.text_id)!!, add)
        Screen.assertApart(row, add)
        assertEquals("kinuser", row.findViewById<TextView>(R.id.text_id)!!.text.toString())
        // The sign-in completes later, so the test waits until the screen finishes before reading
        // its result code.
        row.performClick()

        idle { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(listOf("kinuser"), server.signedIn())
        val screenResult = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, screenResult.resultCode)

        shadowOf(main).receiveResult(started.intent, screenResult.resultCode, screenResult.resultIntent)
        val auth = shown.result as Map<*, *>
        assertEquals("kinuser", auth["userId"])
        assertEquals(true, flutter.invokeMethod(channel, "getLoggedIn", null).result)
    }

    @Test
    fun anIdNotAmongTheSavedOnesGoesToTheIdPasswordScreen() {
        val (main, _) = startApp()
        saveSignedIn("kinuser")

        val screen = Robolectric.buildActivity(NidSimpleLoginActivity::class.java, NidSimpleLoginActivity.getIntent(main, "other")).setup().get()

        // The requested id "other" is not in the saved list, so the screen at once starts the
        // id/password screen and passes the id on.
        val next = shadowOf(screen).nextStartedActivityForResult
        assertEquals(NidLoginActivity::class.java.name, next.intent.component!!.className)
        assertEquals("other", next.intent.getStringExtra("id"))
        assertEquals(400, next.requestCode)
        // the next look at the list shows every saved id
        screen.updateView()
        // The unknown id is not added: after updateView the list still holds only kinuser.
        assertEquals(1, rows(screen).adapter!!.itemCount)
    }

    @Test
    fun aRefusedAuthenticationInTheBrowserShowsItsMessage() {
        val (main, _) = startApp()
        saveSignedIn("kinuser")
        val screen = Robolectric.buildActivity(NidSimpleLoginActivity::class.java, NidSimpleLoginActivity.getIntent(main)).setup().get()

        // the in-app browser that a login answer's page opens comes back refused, with its message
        NLoginGlobalUIManager.startWebviewActivity(screen, "${server.url()}/login/second_step", false)
        val browser = shadowOf(screen).nextStartedActivityForResult
        // Request code 2 is what lets the screen tell the browser's result apart; receiveResult
        // below answers that same intent.
        assertEquals(2, browser.requestCode)
        // Only the RESULT_TEXT value is checked in the dialog; the title extra rides along.
        val refused = Intent().putExtra(" RESULT_TITLE", "Sign-in failed").putExtra(" RESULT_TEXT", "The code has expired.")
        shadowOf(screen).receiveResult(browser.intent, NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL, refused)
        idle { true }

        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
        assertEquals("The code has expired.", dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString())
    }
}
