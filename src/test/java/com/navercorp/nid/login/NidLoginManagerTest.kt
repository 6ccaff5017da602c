/*
 * Drives NidLoginManager's SSO login and logout against a JDK HttpServer on a free local port,
 * whose address goes into kin.login.server before each test. The server records every request path
 * in paths. It answers the oauth path with a success body and NID_AUT and NID_SES cookies, and any
 * other path with an empty JSON object, so a test can check both what the manager concluded and
 * which requests it sent. Callbacks arrive asynchronously, so the tests wait for them through
 * waitFor, which runs the Robolectric main looper until a flag is set.
 */
package com.navercorp.nid.login

import android.accounts.Account
import android.accounts.AccountManager
import android.content.pm.PackageInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.nid.login.initSdkWithMigration
import app.nid.login.registerStateCallback
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.broadcast.NidStateCallback
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.callback.SSOLoginCallback
import com.navercorp.nid.login.exception.NidLoginException
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NidLoginManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    /**
     * Filled from the server's handler in the order requests arrive; a test compares it to an
     * exact list, so any extra request fails it.
     */
    private val paths = mutableListOf<String>()

    @Before
    fun startServer() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        // The SDK reports the end of its migration through a callback; the latch holds setup for
        // at most 10 s, after which it goes on regardless.
        val migrated = CountDownLatch(1)
        NaverLoginSdk.initSdkWithMigration(context, "kin", "ck", false, object : NaverLoginSdk.MigrationCallback {
            override fun onFinish() = migrated.countDown()
        })
        migrated.await(10, TimeUnit.SECONDS)
        // Port 0 lets the system pick a free port, which is read back from server.address when the
        // property is set.
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            paths += exchange.requestURI.path
            val body = if (exchange.requestURI.path == "/naver.oauth") {
                exchange.responseHeaders.add("Set-Cookie", "NID_AUT=aut1; domain=nid.naver.com; path=/")
                exchange.responseHeaders.add("Set-Cookie", "NID_SES=ses1; domain=nid.naver.com; path=/")
                """{"login_info":{"code":"SUCCESS"},"additional_user_info":{"id":"kinuser","id_no":"123","adult":"Y","private_sign":"xx"}}"""
            } else "{}"
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            // Closing the body stream completes the exchange, so the client sees the whole
            // response.
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("kin.login.server", "http://localhost:${server.address.port}")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("kin.login.server")
    }

    /**
     * Polls done every 10 ms for up to 10 000 ms, idling the main looper between polls so
     * main-thread callbacks can run; on timeout it returns quietly and the caller's next assertion
     * reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Returns the (success, result) pair from onSSOLoginFinished, or null if no callback came
     * within the wait, which the callers' !! turns into an exception.
     */
    private fun ssoLogin(): Pair<Boolean, LoginResult?>? {
        var outcome: Pair<Boolean, LoginResult?>? = null
        NidLoginManager.nonBlockingSsoLogin(context, object : SSOLoginCallback {
            override fun onSSOLoginStarted() {}
            override fun onSSOLoginFinished(success: Boolean, result: LoginResult?) {
                outcome = success to result
            }
        })
        waitFor { outcome != null }
        return outcome
    }

    @Test
    fun withoutASharedAccountSsoLeavesTheUserSignedOut() {
        // No account of LoginDefine.ACCOUNT_TYPE exists, so SSO fails without any request reaching
        // the server.
        assertEquals(false, ssoLogin()!!.first)
        assertFalse(NidLoginManager.isLoggedIn())
        assertTrue(paths.isEmpty())
    }

    @Test
    fun ssoWithTheSharedTokenSignsInAndLogoutSignsOut() {
        val events = mutableListOf<String>()
        // Each state event is appended as a string, so the assertion below checks both which
        // events fire and their order.
        NaverLoginSdk.registerStateCallback(context, object : NidStateCallback {
            override fun onLoginStart(lastId: String?, lastCookie: String?) { events += "loginStart" }
            override fun onLoginFinish(newId: String?) {}
            override fun onLoginFinish(isChanged: Boolean, beforeId: String?, afterId: String?) {
                events += "loginFinish $isChanged $beforeId $afterId"
            }
            override fun onLogoutStart(id: String?, cookie: String?) { events += "logoutStart $id" }
            override fun onLogoutFinish() { events += "logoutFinish" }
        })
        val manager = AccountManager.get(context)
        val account = Account("kinuser", LoginDefine.ACCOUNT_TYPE)
        // An account of the SDK's type with a key_token value is the shared token this SSO login
        // uses.
        manager.addAccountExplicitly(account, null, null)
        manager.setUserData(account, "key_token", "tok")

        assertEquals(true, ssoLogin()!!.first)
        assertTrue(NidLoginManager.isLoggedIn())
        // These come from the server's additional_user_info: id kinuser, id_no 123, and adult Y
        // read as mIsAdult true.
        assertEquals("kinuser", NidLoginManager.getEffectiveId())
        assertEquals("123", NidLoginManager.getIdNo())
        assertTrue(NidLoginManager.getLoginAccountInfo()!!.mIsAdult)

        var loggedOut: Boolean? = null
        NidLoginManager.nonBlockingLogout(context, true, object : LogoutEventCallback {
            override fun onLogoutStart() {}
            override fun onLogoutResult(success: Boolean) { loggedOut = success }
        })
        waitFor { loggedOut != null }
        assertEquals(true, loggedOut)
        // SSO sent exactly one oauth request and logout one logout request, in that order.
        assertEquals(listOf("/naver.oauth", "/nidlogin.logout"), paths)
        // One more idle lets state callbacks still queued on the main looper run before events is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // loginFinish true null kinuser: the id changed, from none before to kinuser after.
        assertEquals(listOf("loginStart", "loginFinish true null kinuser", "logoutStart kinuser", "logoutFinish"), events)
        assertFalse(NidLoginManager.isLoggedIn())
    }

    @Test
    fun aStateCallbackBeforeInitIsRefusedWithTheLoginError() {
        // The flag is forced to act as an uninitialized SDK; the finally restores it so the other
        // tests in this process still see an initialized one.
        NaverLoginSdk.isNotInitialized = true
        try {
            assertThrows(NidLoginException::class.java) {
                NaverLoginSdk.registerStateCallback(context, object : NidStateCallback {
                    override fun onLoginStart(lastId: String?, lastCookie: String?) {}
                    override fun onLoginFinish(newId: String?) {}
                    override fun onLoginFinish(isChanged: Boolean, beforeId: String?, afterId: String?) {}
                    override fun onLogoutStart(id: String?, cookie: String?) {}
                    override fun onLogoutFinish() {}
                })
            }
        } finally {
            NaverLoginSdk.isNotInitialized = false
        }
    }
}
