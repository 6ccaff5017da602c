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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The login sheets as the SDK opens them (NidModalViewActivity's intent: the saved-id sheet while
 * ids are saved, else the id/password sheet), signed in at the local login server.
 */
@RunWith(RobolectricTestRunner::class)
class NidModalViewActivityTest : LoginServerTest() {
    @Before
    fun register() {
        server.register("kinuser", "secret1")
    }

    private fun openSheet(main: Activity): Pair<NidModalViewActivity, View> {
        val screen = Robolectric.buildActivity(NidModalViewActivity::class.java, NidModalViewActivity.getIntent(main)).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag(NidModalViewActivity.TAG)!!
        return screen to sheet.requireView()
    }

    private fun typeAndSignIn(sheet: View, password: String) {
        sheet.findViewById<EditText>(R.id.idText)!!.setText("kinuser")
        sheet.findViewById<EditText>(R.id.passwordText)!!.setText(password)
        // the sheet's rounded button holds the button proper
        val button = (sheet.findViewById<ViewGroup>(R.id.button)!!.getChildAt(0) as ViewGroup).findViewById<Button>(R.id.button)!!
        assertTrue(button.isEnabled)
        button.performClick()
    }

    @Test
    fun idAndPasswordInTheLoginSheetSignInAndSaveTheId() {
        val (main, _) = startApp()
        storeServerKey()
        val (screen, sheet) = openSheet(main)
        val login = screen.supportFragmentManager.findFragmentByTag(NidModalViewActivity.TAG)
        assertTrue(login is NidLoginModalView)

        typeAndSignIn(sheet, "secret1")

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
        assertTrue(screen.supportFragmentManager.findFragmentByTag(NidModalViewActivity.TAG) is NidSimpleLoginModalView)

        // the sheet's list view holds the list proper
        val list = laidOut((sheet.findViewById<ViewGroup>(R.id.recyclerView)!!.getChildAt(0) as ViewGroup).findViewById<RecyclerView>(R.id.recyclerView)!!)
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()

        idle { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(listOf("kinuser"), server.signedIn())
        assertTrue(NidLoginManager.isLoggedIn())
    }
}
