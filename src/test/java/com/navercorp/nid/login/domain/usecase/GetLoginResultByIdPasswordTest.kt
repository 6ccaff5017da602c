/*
 * Runs the id/password use case against the local login server. Setup registers kinuser and saves
 * the server's RSA key with the current time through the login repository. Each test then fetches
 * that key through EncryptKeyProvider before calling GetLoginResultByIdPassword.
 */
package com.navercorp.nid.login.domain.usecase

import android.content.pm.PackageInfo
import app.nid.login.initSdk
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.NidLoginModule
import com.navercorp.nid.login.api.model.LoginResult.LoginResultType
import com.navercorp.nid.utils.NidTimestamp
import kotlinx.coroutines.runBlocking
import nidlogin.server.NidLoginServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowWebView

/** The id/password login: the password goes RSA-encrypted with the stored server key, to the local login server. */
@RunWith(RobolectricTestRunner::class)
class GetLoginResultByIdPasswordTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = NidLoginServer("YOUR_CONSUMER_SECRET", "nid.naver.com")

    @Before
    fun start() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        System.setProperty("kin.login.server", server.url())
        NaverLoginSdk.initSdk(context, "kin", "ck", false)
        // In Kotlin source this password is p, a, backslash, s, s; the right-password test types a
        // won sign in place of the backslash.
        server.register("kinuser", "pa\\ss")
        val (name, e, n) = server.rsaKey()
        // as the app keeps the key a login answer hands it
        NidLoginModule.provideLoginRepository().saveTokenWithExpiry(name, e, n, NidTimestamp.current())
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty("kin.login.server")
    }

    /**
     * runBlocking makes the suspend calls synchronous, so each test gets the LoginResult directly.
     */
    private fun login(password: String) = runBlocking {
        val repository = NidLoginModule.provideLoginRepository()
        val key = EncryptKeyProvider(repository).getValidEncryptKey()
        GetLoginResultByIdPassword(repository).getLoginResult("kinuser", password, key, "dev1", null, "ko_KR", true)
    }

    @Test
    fun theRightPasswordSignsIn() {
        // a won sign typed on a Korean keyboard goes as a backslash
        assertTrue(login("pa₩ss").loginInfo!!.isSuccessful())
        assertEquals(listOf("kinuser"), server.signedIn())
    }

    @Test
    fun aWrongPasswordIsALoginFault() {
        // pass lacks the backslash, so the server refuses it and records no sign-in.
        assertEquals(LoginResultType.LOGIN_FAULT, login("pass").loginInfo!!.code)
        assertTrue(server.signedIn().isEmpty())
    }
}
