/*
 * Opens NidModalViewActivity from its getIntent factory and drives whichever sheet it shows. With
 * no saved id it shows the id/password sheet. A correct password there finishes the activity with
 * RESULT_OK and saves the id, while a wrong one leaves the activity open with text in toastText.
 * With a saved id it shows the simple sheet. That sheet's row signs in by token, and its menu logs
 * out through a popup. Before each test, kinuser is registered with secret1 on the local login
 * server.
 */
package com.navercorp.nid.login.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.login.LoginServerTest
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.ui.activity.NidModalViewActivity
import com.navercorp.nid.login.ui.modal.NidLoginModalView
import com.navercorp.nid.login.ui.modal.NidSimpleLoginModalView
import com.nhn.android.kin.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The login sheets as the SDK opens them (NidModalViewActivity's intent: the saved-id sheet while
 * ids are saved, else the id/password sheet), signed in at the local login server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NidModalViewActivityTest : LoginServerTest() {
    @Before
    fun register() {
        server.register("kinuser", "secret1")
    }

    /**
     * Builds the activity and idles the main looper before looking up the fragment by TAG. The !!
     * and requireView fail the test if the sheet is not there yet.
     */
    private fun openSheet(main: Activity): Pair<NidModalViewActivity, View> {
        val screen = Robolectric.buildActivity(NidModalViewActivity::class.java, NidModalViewActivity.getIntent(main)).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // TAG is the fragment tag the activity gives its sheet; every test here finds the sheet by
        // it.
        val sheet = screen.supportFragmentManager.findFragmentByTag(NidModalViewActivity.TAG)!!
        return screen to sheet.requireView()
    }

    // the sheet's rounded button holds the button proper
    private fun signInButton(sheet: View) =
        (sheet.findViewById<ViewGroup>(R.id.button)!!.getChildAt(0) as ViewGroup).findViewById<Button>(R.id.button)!!

    /**
     * Types kinuser with the given password. The button must already be enabled, so the test fails
     * here if the sheet keeps it disabled with both fields filled.
     */
    private fun typeAndSignIn(sheet: View, password: String) {
        sheet.findViewById<EditText>(R.id.idText)!!.setText("kinuser")
        sheet.findViewById<EditText>(R.id.passwordText)!!.setText(password)
        val button = signInButton(sheet)
        assertTrue(button.isEnabled)
        button.performClick()
    }

    @Test
    fun idAndPasswordInTheLoginSheetSignInAndSaveTheId() {
        val (main, _) = startApp()
        storeServerKey()
        val (screen, sheet) = openSheet(main)
        val login = screen.supportFragmentManager.findFragmentByTag(NidModalViewActivity.TAG)
        // No id is saved yet, so the activity shows the id/password sheet.
        assertTrue(login is NidLoginModalView)
        val id = sheet.findViewById<EditText>(R.id.idText)!!
        val password = sheet.findViewById<EditText>(R.id.passwordText)!!
        val button = signInButton(sheet)
        Screen.save(sheet, "login_sheet")
        Screen.assertUsable(id, password, button)
        Screen.assertApart(id, password, button)
        assertAcrossTheWidth(id, password)
        assertEquals(screen.getString(R.string.nid_login_modal_view_button_text), button.text.toString())

        typeAndSignIn(sheet, "secret1")

        // The sign-in completes later; waiting on isFinishing keeps the result-code check below
        // from running too early.
        idle { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(listOf("kinuser"), server.signedIn())
        assertTrue(NidLoginManager.isLoggedIn())
        // the login got a token too: the id is now a saved simple-login id
        assertEquals(listOf("kinuser"), NidAccountManager.getAccountList())
    }

    @Test
    fun aWrongPasswordIsToldOnTheSheetWhichStays() {
        val (main, _) = startApp()
        storeServerKey()
        val (screen, sheet) = openSheet(main)

        typeAndSignIn(sheet, "wrong")

        // A refusal keeps the sheet open. The wait ends once toastText holds any text, and the
        // server must record no sign-in.
        idle { sheet.findViewById<TextView>(R.id.toastText)?.text?.isNotEmpty() == true }
        assertTrue(sheet.findViewById<TextView>(R.id.toastText)!!.text.isNotEmpty())
        assertFalse(screen.isFinishing)
        assertFalse(NidLoginManager.isLoggedIn())
        assertTrue(server.signedIn().isEmpty())
    }

    @Test
    fun aTapOnASavedIdInTheSimpleSheetSignsInByItsToken() {
        val (main, _) = startApp()
        saveSignedIn("kinuser")
        val (screen, sheet) = openSheet(main)
        // saveSignedIn left a saved id, so this time the activity chooses the simple sheet.
        assertTrue(screen.supportFragmentManager.findFragmentByTag(NidModalViewActivity.TAG) is NidSimpleLoginModalView)

        // the sheet's list view holds the list proper
        val list = laidOut((sheet.findViewById<ViewGroup>(R.id.recyclerView)!!.getChildAt(0) as ViewGroup).findViewById<RecyclerView>(R.id.recyclerView)!!)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        val addOther = sheet.findViewById<View>(R.id.addOtherId)!!.findViewById<TextView>(R.id.message)!!
        Screen.save(sheet, "simple_login_sheet")
        // the saved id is a row to tap, with its delete; "add other id" reads beside the title
        Screen.assertUsable(row.findViewById(R.id.idText)!!, row.findViewById(R.id.buttonLayout)!!, addOther)
        Screen.assertApart(row, addOther)
        assertEquals("kinuser", row.findViewById<TextView>(R.id.idText)!!.text.toString())
        assertEquals(screen.getString(R.string.nloginresource_login2regotp_btn_otherid), addOther.text.toString())
        row.performClick()

        idle { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(listOf("kinuser"), server.signedIn())
        assertTrue(NidLoginManager.isLoggedIn())
    }

    @Test
    fun theSignedInIdsMenuInTheSimpleSheetLogsOutThroughTheLogoutPopup() {
        val (main, _) = startApp()
        // Signing in by saved token leaves both an id for the list and a session to log out of.
        signInBySavedToken(main, "kinuser")
        val (_, sheet) = openSheet(main)
        val list = laidOut((sheet.findViewById<ViewGroup>(R.id.recyclerView)!!.getChildAt(0) as ViewGroup).findViewById<RecyclerView>(R.id.recyclerView)!!)

        // buttonLayout opens a PopupWindow. Its logout item opens a dialog, read as the latest
        // one, whose choices are checked before confirming.
        list.getChildAt(0).findViewById<View>(R.id.buttonLayout)!!.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.logout)!!.performClick()
        val popup = ShadowDialog.getLatestDialog()
        // Idles so pending layout runs before the choices are captured and checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val choices = listOf(R.id.logout, R.id.openDelete).map { popup.findViewById<View>(it)!! }
        Screen.save(choices[0], "logout_popup")
        Screen.assertUsable(*choices.toTypedArray())
        Screen.assertApart(*choices.toTypedArray())

        // positive_button confirms; the logout completes later, hence the wait for isLoggedIn to
        // turn false.
        popup.findViewById<View>(R.id.positive_button)!!.performClick()
        idle { !NidLoginManager.isLoggedIn() }
        assertFalse(NidLoginManager.isLoggedIn())
    }
}
