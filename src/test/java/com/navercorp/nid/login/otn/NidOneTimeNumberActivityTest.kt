/*
 * Opens the one-time number screen the way the login UI manager starts it, and checks both
 * outcomes. With a session signed in by saved token, the number the local server issued for that
 * id shows split into two groups of four. Without a session, a dialog's positive button leads to
 * the id/password screen with a landing_url extra. The visible parts go through Screen's save,
 * assertUsable and assertApart.
 */
package com.navercorp.nid.login.otn

import com.navercorp.nid.login.LoginServerTest
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.normal.NidLoginActivity
import com.navercorp.nid.login.otn.ui.NidOneTimeNumberActivity
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The one-time login number screen as the login screens open it: the signed-in id gets a number
 * from the local login server; without a session the screen offers a sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NidOneTimeNumberActivityTest : LoginServerTest() {
    /**
     * Starts the screen through NLoginGlobalUIManager from the main activity, then builds it from
     * the intent Robolectric recorded, since Robolectric does not launch started activities
     * itself.
     */
    private fun openScreen(main: MainActivity): NidOneTimeNumberActivity {
        NLoginGlobalUIManager.startOtnViewActivity(main)
        val started = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(NidOneTimeNumberActivity::class.java, started).setup().get()
    }

    @Test
    fun theSignedInIdGetsANumberInTwoGroups() {
        val (main, _) = startApp()
        signInBySavedToken(main, "kinuser")

        val screen = openScreen(main)
        // The number arrives later, so the test waits until the server has issued one for kinuser
        // and the text is no longer "---- ----".
        idle { server.issuedOtn("kinuser") != null && screen.findViewById<TextView>(R.id.nid_activity_one_time_number_otn)!!.text.toString() != "---- ----" }

        val number = server.issuedOtn("kinuser")!!
        // Example: an issued number 12345678 must read "1234 5678"; substring(4) takes the rest,
        // whatever its length.
        assertEquals("${number.substring(0, 4)} ${number.substring(4)}", screen.findViewById<TextView>(R.id.nid_activity_one_time_number_otn)!!.text.toString())
        val description = screen.findViewById<TextView>(R.id.nid_activity_one_time_number_description)!!
        assertTrue(description.text.toString().contains("kinuser"))
        val otn = screen.findViewById<TextView>(R.id.nid_activity_one_time_number_otn)!!
        Screen.save(otn, "one_time_number")
        // back, the title and help, the number with its time left, and the footer's help link
        val controls = listOf(R.id.nid_activity_one_time_number_button_back, R.id.text_otn_title, R.id.nid_activity_one_time_number_button_help,
            R.id.nid_activity_one_time_number_time, R.id.nid_activity_one_time_number_progress, R.id.footer_help).map { screen.findViewById<View>(it)!! }
        Screen.assertUsable(description, otn, *controls.toTypedArray())
        Screen.assertApart(description, otn, *controls.toTypedArray())
    }

    @Test
    fun withoutASessionTheScreenOffersASignIn() {
        val (main, _) = startApp()
        val screen = openScreen(main)
        // Without a session the screen raises an AlertDialog offering a sign-in, and the test
        // waits until that dialog is the latest one.
        idle { ShadowDialog.getLatestDialog() is AlertDialog }

        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle { shadowOf(screen).peekNextStartedActivity() != null }
        val login = shadowOf(screen).nextStartedActivity
        assertEquals(NidLoginActivity::class.java.name, login.component!!.className)
        // The login screen is told where to land afterwards: the extra names the one-time number
        // screen.
        assertEquals("one_time_number", login.getStringExtra("landing_url"))
    }
}
