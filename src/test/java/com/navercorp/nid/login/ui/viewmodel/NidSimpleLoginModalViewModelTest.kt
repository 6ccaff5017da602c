/*
 * Tests the simple-login modal's view model without any screen. A profile saved in the login
 * repository is fetched into simpleLoginIdList. loginByToken then signs in at the local login
 * server named by the kin.login.server property. A token the server issued leads to
 * isLoginCompleted and a session. An unknown token leads to isExpiredToken, with the id kept on
 * the model. The property and SDK are set up before each test, and the server is closed after.
 */
package com.navercorp.nid.login.ui.viewmodel

import android.content.pm.PackageInfo
import android.os.Looper
import app.nid.login.initSdk
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.NidLoginModule
import login.broadcast.LoginBroadcaster
import nidlogin.server.NidLoginServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** The simple-login modal's model: a saved id logs in by its token, against the local login server. */
@RunWith(RobolectricTestRunner::class)
class NidSimpleLoginModalViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = NidLoginServer("YOUR_CONSUMER_SECRET", "nid.naver.com")

    @Before
    fun start() {
        // Registers a WebView package with Robolectric's ShadowWebView before the SDK is
        // initialized.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        // Points the SDK at the local server; the property is cleared after each test so it does
        // not carry over.
        System.setProperty("kin.login.server", server.url())
        NaverLoginSdk.initSdk(context, "kin", "ck", false)
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty("kin.login.server")
    }

    /**
     * Polls for up to 10 seconds and idles the main looper between checks so posted LiveData
     * updates land. It returns quietly on timeout, so the assert after each wait reports the
     * failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun savedIdLogsInByItsToken() {
        val (token, secret) = server.signIn("kinuser")
        // as a sign-in keeps the id for simple login
        NidLoginModule.provideLoginRepository().saveProfile("kinuser", token, secret)
        val model = NidSimpleLoginModalViewModel()
        model.fetchSimpleLoginIdList()
        val saved = model.simpleLoginIdList.value!!.single()
        assertEquals("kinuser", saved.getLoginId())
        assertFalse(NidLoginManager.isLoggedIn())

        model.loginByToken(saved, "dev1", "ko_KR", null, LoginBroadcaster(context))
        waitFor { model.isLoginCompleted.value == true }
        assertTrue(model.isLoginCompleted.value!!)
        assertTrue(NidLoginManager.isLoggedIn())
        assertEquals("kinuser", NidLoginManager.getEffectiveId())
        assertEquals(listOf("kinuser"), server.signedIn())
    }

    @Test
    fun aTokenTheServerNoLongerTakesAsksToSignInAgain() {
        // The server never issued "gone", so it refuses this token.
        NidLoginModule.provideLoginRepository().saveProfile("kinuser", "gone", "gone")
        val model = NidSimpleLoginModalViewModel()
        model.fetchSimpleLoginIdList()

        model.loginByToken(model.simpleLoginIdList.value!!.single(), "dev1", "ko_KR", null, LoginBroadcaster(context))
        waitFor { model.isExpiredToken.value == true }
        assertTrue(model.isExpiredToken.value!!)
        assertEquals("kinuser", model.id)
        assertFalse(NidLoginManager.isLoggedIn())
    }
}
