package com.navercorp.nid.login.simple

import android.content.Intent
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.login.LoginServerTest
import com.navercorp.nid.login.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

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
        signInThroughTheForm(screen, "simple_id_add", "kinuser", "secret1")
        assertEquals(listOf("kinuser"), NidAccountManager.getAccountList())
    }
}
