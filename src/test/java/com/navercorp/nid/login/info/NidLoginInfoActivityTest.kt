/*
 * Each test starts the app through LoginServerTest, signs kinuser in with a saved token, and asks
 * the login channel to show the info screen. The activity the main screen started is read from its
 * shadow and built by hand with the same intent, since Robolectric records started activities
 * rather than running them. Menus are found as the application's latest popup window and
 * confirmations as the latest dialog. idle waits out the asynchronous server calls before the
 * state is checked.
 */
package com.navercorp.nid.login.info

import com.navercorp.nid.login.LoginServerTest
import android.accounts.AccountManager
import android.app.AlertDialog
import android.view.View
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.normal.NidLoginActivity
import com.nhn.android.kin.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf

/**
 * The login info screen as the app opens it (the login channel's show with isLoginInfo): the
 * signed-in id is listed; deleting it removes its saved token and ends its session at the login
 * server; without a session the screen asks for a sign-in once, then closes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NidLoginInfoActivityTest : LoginServerTest() {
    @Test
    fun theSignedInIdIsListedAndClosingAnswersShow() {
        val (main, flutter) = startApp()
        signInBySavedToken(main, "kinuser")

        val shown = flutter.invokeMethod(channel, "show", mapOf("isLoginInfo" to true))
        // Reading the next started activity also takes it off the shadow's record, so each test
        // reads it once.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(NidLoginInfoActivity::class.java.name, started.intent.component!!.className)
        val screen = Robolectric.buildActivity(NidLoginInfoActivity::class.java, started.intent).setup().get()

        val list = rows(screen)
        // rows idles the main looper first, so the adapter count and getChildAt(0) see a laid-out
        // list holding exactly one row.
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertEquals("kinuser", row.findViewById<android.widget.TextView>(R.id.text_id)!!.text.toString())
        // the signed-in id's row offers its menu (log out, delete), not the plain delete icon
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.icon_more)!!.visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.icon_delete)!!.visibility)
        val menu = row.findViewById<View>(R.id.view_icon)!!
        val back = screen.findViewById<View>(R.id.button_back)!!
        val add = screen.findViewById<View>(R.id.view_add)!!
        Screen.save(row, "login_info")
        Screen.assertUsable(back, row.findViewById(R.id.text_id)!!, menu, add)
        Screen.assertApart(back, row, add)

        screen.findViewById<View>(R.id.button_back)!!.performClick()
        assertTrue(screen.isFinishing)
        val screenResult = shadowOf(screen)
        // Handing the screen's result code and intent back to the main activity completes the
        // pending show call, whose result then carries the userId.
        shadowOf(main).receiveResult(started.intent, screenResult.resultCode, screenResult.resultIntent)
        val auth = shown.result as Map<*, *>
        assertEquals("kinuser", auth["userId"])
    }

    @Test
    fun deletingTheSignedInIdRemovesItsTokenAndEndsItsSession() {
        val (main, flutter) = startApp()
        signInBySavedToken(main, "kinuser")
        flutter.invokeMethod(channel, "show", mapOf("isLoginInfo" to true))
        val started = shadowOf(main).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(NidLoginInfoActivity::class.java, started.intent).setup().get()

        // the row's menu, its delete, and the confirmation
        rows(screen).getChildAt(0).findViewById<View>(R.id.view_icon)!!.performClick()
        // The row's menu opens as a popup window, so its delete item is reached through the
        // application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.delete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.positive_button)!!.performClick()
        val loggedOut = screen.getString(R.string.nid_logout_message)
        // The delete goes on asynchronously, so the test waits for the logout toast before running
        // the token and server checks below.
        idle { ShadowToast.getTextOfLatestToast() == loggedOut }

        assertEquals(loggedOut, ShadowToast.getTextOfLatestToast())
        // No account of the SDK's type is left, so its saved token went with it.
        assertEquals(0, AccountManager.get(main).getAccountsByType(LoginDefine.ACCOUNT_TYPE).size)
        assertEquals(listOf<String>(), server.signedIn())
        // The last request the server saw was the logout path with an empty query.
        assertEquals("/nidlogin.logout?", server.requests().last())
    }

    @Test
    fun theRowsMenuShowsItsChoicesAndLogsOut() {
        val (main, flutter) = startApp()
        signInBySavedToken(main, "kinuser")
        flutter.invokeMethod(channel, "show", mapOf("isLoginInfo" to true))
        val screen = Robolectric.buildActivity(NidLoginInfoActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()

        rows(screen).getChildAt(0).findViewById<View>(R.id.view_icon)!!.performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // Idling lets the popup's content settle before it is saved and measured.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val logout = menu.findViewById<View>(R.id.logout)!!
        val delete = menu.findViewById<View>(R.id.delete)!!
        val account = menu.findViewById<View>(R.id.option)!!
        Screen.save(menu, "login_info_menu")
        Screen.assertUsable(logout, delete, account, menu.findViewById(R.id.account)!!)
        Screen.assertApart(logout, delete, account)

        logout.performClick()
        // Logout runs asynchronously, so the state is polled until the session is gone.
        idle { !NidLoginManager.isLoggedIn() }
        assertFalse(NidLoginManager.isLoggedIn())
        assertEquals(listOf<String>(), server.signedIn())
    }

    @Test
    fun withoutASessionTheSignInOpensOnceThenTheScreenCloses() {
        val (main, _) = startApp()
        assertFalse(NidLoginManager.isLoggedIn())
        // The extra makes the screen start the sign-in itself when no session exists.
        val intent = NidLoginInfoActivity.createIntent(main).putExtra(NidLoginInfoActivity.EXTRA_RUN_LOGIN_ACTIVITY, true)
        val controller = Robolectric.buildActivity(NidLoginInfoActivity::class.java, intent).setup()
        val screen = controller.get()

        val signIn = shadowOf(screen).nextStartedActivityForResult
        assertEquals(NidLoginActivity::class.java.name, signIn.intent.component!!.className)
        // Request code 100 and the two extras below are what the screen passes to the sign-in it
        // starts.
        assertEquals(100, signIn.requestCode)
        assertTrue(signIn.intent.getBooleanExtra("is_token_update", false))
        assertEquals("login_info", signIn.intent.getStringExtra("login_referrer"))

        // the next look at the list (the confident-id answer, a resume) finds no session: the
        // screen closes without asking again
        controller.pause().resume()
        assertTrue(screen.isFinishing)
        // null means no second sign-in was started.
        assertEquals(null, shadowOf(screen).nextStartedActivityForResult)
    }
}
