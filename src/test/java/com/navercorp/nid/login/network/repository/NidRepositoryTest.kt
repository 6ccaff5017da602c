/*
 * Drives the login screen's request path, NaverLoginConnection.requestGetTokenLogin, against the
 * local login server. Setup registers kinuser and stores the server's RSA key through
 * NidLoginPreferenceManager with the current time in seconds. login makes the asynchronous call,
 * then runs the main looper until the callback hands back a login type and result or reports an
 * exception, which it rethrows. The tests then check the result, the server's record of sign-ins,
 * and what NidLoginManager, NidAccountManager and NidCookieManager kept. A last test calls the
 * confident-id check directly and expects its failure callback.
 */
package com.navercorp.nid.login.network.repository

import android.content.pm.PackageInfo
import android.os.Looper
import app.nid.login.initSdk
import callback.ConfidentIdCallback
import com.naver.login.core.account.NidAccountManager
import com.naver.login.core.cookie.NidCookieManager
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.LoginResult.LoginResultType
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.preference.NidLoginPreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nidlogin.server.NidLoginServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * The id/password login of the login screen's request stack (NidRepository, naver.oauth
 * req_ac_xauth): RSA-encrypted with the stored server key, signed, to the local login server.
 */
@RunWith(RobolectricTestRunner::class)
class NidRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = NidLoginServer("YOUR_CONSUMER_SECRET", "nid.naver.com")

    @Before
    fun start() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        System.setProperty("kin.login.server", server.url())
        NaverLoginSdk.initSdk(context, "kin", "ck", false)
        server.register("kinuser", "pa\\ss")
        val (name, e, n) = server.rsaKey()
        // as a login answer hands the key on
        NidLoginPreferenceManager.setRSAKey(name, e, n, System.currentTimeMillis() / 1000)
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty("kin.login.server")
    }

    /** As the screen asks (NaverLoginConnection.requestGetTokenLogin): not sync, the answer through the callback on the main thread. */
    private fun login(password: String): Pair<LoginType?, LoginResult> {
        var heard: Pair<LoginType?, LoginResult>? = null
        var failure: Exception? = null
        // The request is asynchronous: it returns null here and answers later through the
        // callback.
        val returned = NaverLoginConnection.requestGetTokenLogin(
            context, "kinuser", password, "", "", false, true, false, NidLoginEntryPoint(""),
            // as the screens' callbacks do, over the default steps
            object : NaverLoginConnectionDefaultCallBack(context) {
                override fun onResult(type: LoginType?, id: String?, result: LoginResult?) {
                    // super.onResult is called first so the default steps run as they do for the
                    // screens. heard is set only after them, and the wait loop stops only then.
                    super.onResult(type, id, result)
                    heard = type to result!!
                }

                override fun onExceptionOccured(e: Exception?) {
                    failure = e
                }
            },
            null,
        )
        assertNull(returned)
        val deadline = System.currentTimeMillis() + 10_000
        // Stops on an answer, an exception or after 10 s; the main looper is idled each round
        // because the callback is delivered on the main thread.
        while (heard == null && failure == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // An exception from the request fails the test with that exception as cause; on timeout
        // heard is still null and !! throws.
        failure?.let { throw AssertionError(it) }
        return heard!!
    }

    @Test
    fun theRightPasswordSignsInAndKeepsTheIssuedToken() {
        // The won sign is typed where the registered password has a backslash, and success shows
        // the two are taken alike.
        val (type, result) = login("pa₩ss")
        assertEquals(LoginType.GET_TOKEN, type)
        assertTrue(result.isLoginSuccess)
        assertEquals(listOf("kinuser"), server.signedIn())
        assertTrue(NidLoginManager.isLoggedIn())
        assertEquals("kinuser", NidLoginManager.getEffectiveId())
        // the issued token is kept in the shared account, for the next login without a password
        assertTrue(server.hasToken(result.mLoginResultInfo.mResultToken))
        assertEquals(result.mLoginResultInfo.mResultToken, NidAccountManager.getToken("kinuser"))
        // the answer's Set-Cookie headers (read through the response headers' multimap) reach the NID cookie store
        assertTrue(NidCookieManager.getInstance().getAllNidCookie().orEmpty().contains("NID_SES="))
    }

    @Test
    fun aWrongPasswordSignsNobodyIn() {
        val (_, result) = login("pass")
        // pass lacks the backslash, so the server answers LOGIN_FAULT and nobody is signed in.
        assertEquals(LoginResultType.LOGIN_FAULT, result.mLoginResultInfo.mResultCode)
        assertTrue(server.signedIn().isEmpty())
        assertFalse(NidLoginManager.isLoggedIn())
        assertEquals("", result.mLoginResultInfo.mResultToken)
    }

    @Test
    fun aServerKeyKeptMoreThanAWeekIsNotUsed() {
        val (name, e, n) = server.rsaKey()
        // Backdating by 8 days, 8 × 24 × 3600 = 691 200 s, puts the stored time more than a week
        // in the past.
        NidLoginPreferenceManager.setRSAKey(name, e, n, System.currentTimeMillis() / 1000 - 8 * 24 * 3600)
        // the built-in key goes instead, which this server cannot read
        val (_, result) = login("pa₩ss")
        assertEquals(LoginResultType.LOGIN_FAULT, result.mLoginResultInfo.mResultCode)
        assertTrue(server.signedIn().isEmpty())
    }

    @Test
    fun aConfidentIdCheckTheServerRefusesIsReportedAsAFailure() {
        var failure: Throwable? = null
        val callback = object : ConfidentIdCallback {
            override fun onStart() {}
            override fun onSuccess(result: CheckConfidentIdDto) {}
            override fun onFailure(e: Throwable) { failure = e }
        }
        // this server answers the id-list check with 404, so the reply has no body
        CoroutineScope(Dispatchers.Main).launch { check(callback, NidApi.createApi(), "ua", "", "kinuser") }
        val deadline = System.currentTimeMillis() + 10_000
        // failure stays null if the check ends in onSuccess or never ends; the loop then waits the
        // full 10 s and assertNotNull fails.
        while (failure == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNotNull(failure)
    }
}
