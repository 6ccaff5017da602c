package com.navercorp.nid.login.simple

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.login.LoginServerTest
import com.navercorp.nid.login.R
import com.nhn.android.kin.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The add-id screen (declared in the manifest; no screen of the app opens it): a typed id and
 * password, signed in at the local login server, become a saved simple-login id.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NidSimpleIdAddActivityTest : LoginServerTest() {
    @Test
    fun aTypedIdAndPasswordAreAddedAsASavedId() {
        val (main, _) = startApp()
        server.register("kinuser", "secret1")
        storeServerKey()
        val screen = Robolectric.buildActivity(NidSimpleIdAddActivity::class.java, Intent(main, NidSimpleIdAddActivity::class.java)).setup().get()
        idle { true }

        val id = screen.findViewById<EditText>(R.id.text_id)!!
        val password = screen.findViewById<EditText>(R.id.text_pw)!!
        val signIn = screen.findViewById<Button>(R.id.button_sign_in)!!
        Screen.save(signIn, "simple_id_add")
        Screen.assertUsable(screen.findViewById(R.id.button_back)!!, id, password, signIn)
        Screen.assertApart(id, password, signIn)
        assertAcrossTheWidth(id, password)
        assertEquals(screen.getString(R.string.nid_login_button_sign_in), signIn.text.toString())
        assertFalse(signIn.isEnabled)

        id.setText("kinuser")
        password.setText("secret1")
        assertTrue(signIn.isEnabled)
        signIn.performClick()
        // no shared-account app on the device: "just login" goes on
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        idle { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(listOf("kinuser"), NidAccountManager.getAccountList())
    }
}
