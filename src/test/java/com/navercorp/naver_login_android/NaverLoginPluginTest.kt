/*
 * Drives the login plugin's method channel the way the Flutter side would, inside the app's main
 * activity under Robolectric. Each test first sets up MainActivity so that the app's Flutter
 * engine exists, then calls initialize before any other method. The tests cover the signed-out
 * state and logout, and the login screen that show starts and that is answered when its result
 * arrives. They also cover requestLogin against a local HTTP server, which hands back session
 * cookies and user info for an account already in the account store.
 */
package com.navercorp.naver_login_android

import org.robolectric.RuntimeEnvironment
import com.navercorp.nid.login.useFreshAccountStore
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import android.webkit.WebView
import com.nhn.android.kin.App
import com.navercorp.nid.login.LoginDefine
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.pigeon.KinPigeonFN
import com.sun.net.httpserver.HttpServer
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class NaverLoginPluginTest {
    /**
     * The channel name that every call in this class goes through.
     */
    private val channel = "com.navercorp.plugins/naver_login_android"

    @Before
    fun deviceHasWebView() {
        // Uses a fresh account store for each test, so an account added by one test is not seen by
        // the next.
        useFreshAccountStore(RuntimeEnvironment.getApplication())
        // Gives the shadowed device a WebView package, so code that looks for one finds it.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
    }

    /**
     * Runs the main looper in 10 ms steps until done holds or ten seconds pass. It returns without
     * failing on a timeout, so the assertions after it are what report the failure.
     */
    private fun idle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun initializedPluginAnswersSignedOutAndLogsOut() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The engine is read after setup; the !! fails the test if it is still null.
        val flutter = FlutterSide.of(App.flutterEngine!!)

        // initialize is answered at once with true, so no looper idling is needed.
        val init = flutter.invokeMethod(channel, "initialize", mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false))
        assertEquals(true, init.result)
        // With no account, getLoggedIn is false and getUserId is the empty string.
        assertEquals(false, flutter.invokeMethod(channel, "getLoggedIn", null).result)
        assertEquals("", flutter.invokeMethod(channel, "getUserId", null).result)

        // Logout answers asynchronously, so the main looper is idled until the result comes in.
        val logout = flutter.invokeMethod(channel, "requestLogout", mapOf("showDialog" to false))
        idle { logout.isDone }
        // A signed-out auth map has an empty cookie and is not adult.
        val auth = logout.result as Map<*, *>
        assertEquals("", auth["cookie"])
        assertEquals(false, auth["isAdult"])
    }

    @Test
    fun showOpensTheLoginScreenAndItsResultAnswersTheCall() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        flutter.invokeMethod(channel, "initialize", mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false))

        val shown = flutter.invokeMethod(channel, "show", mapOf("isLoginInfo" to false, "referrer" to "kin"))
        // show does not answer yet. It starts the login activity for a result, passing the
        // referrer as login_referrer.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals("com.navercorp.nid.login.normal.NidLoginActivity", started.intent.component!!.className)
        assertEquals("kin", started.intent.getStringExtra("login_referrer"))
        assertTrue(!shown.isDone)

        // Giving MainActivity a cancelled result answers the pending show call, with isBusy false.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertEquals(false, (shown.result as Map<*, *>)["isBusy"])
    }

    @Test
    fun requestLoginSignsInWithTheSharedAccountAndAnswersItsAuth() {
        // Port 0 lets the system pick a free port.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // The login endpoint sets two session cookies and returns a success code with the user's
        // id, id number, adult flag and private sign.
        server.createContext("/naver.oauth") { exchange ->
            exchange.responseHeaders.add("Set-Cookie", "NID_AUT=aut1; domain=nid.naver.com; path=/")
            exchange.responseHeaders.add("Set-Cookie", "NID_SES=ses1; domain=nid.naver.com; path=/")
            val body = """{"login_info":{"code":"SUCCESS"},"additional_user_info":{"id":"kinuser","id_no":"42","adult":"Y","private_sign":"aaK8I8bb"}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // Points the app at the local server through this system property; finally clears it and
        // stops the server so later tests are not affected.
        System.setProperty("kin.login.server", "http://localhost:${server.address.port}")
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // An account of the login account type, holding a token, which requestLogin signs in
            // with.
            val account = Account("kinuser", LoginDefine.ACCOUNT_TYPE)
            AccountManager.get(main).addAccountExplicitly(account, null, null)
            AccountManager.get(main).setUserData(account, "key_token", "tok")
            val flutter = FlutterSide.of(App.flutterEngine!!)
            flutter.invokeMethod(channel, "initialize", mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false))

            val login = flutter.invokeMethod(channel, "requestLogin", null)
            idle { login.isDone }
            val auth = login.result as Map<*, *>
            // userId and idNo come from additional_user_info, and adult Y becomes isAdult true.
            assertEquals("kinuser", auth["userId"])
            assertEquals("42", auth["idNo"])
            assertEquals(true, auth["isAdult"])
            // A private sign that holds one of the restricted signs marks a junior account.
            assertEquals(true, auth["isJunior"])
            // The cookie string carries the NID_AUT value set by the server.
            assertTrue((auth["cookie"] as String).contains("NID_AUT=aut1"))
            assertEquals(true, flutter.invokeMethod(channel, "getLoggedIn", null).result)
            // The app's own pigeon getCookie hands Flutter the same session.
            assertEquals(auth["cookie"], flutter.callPigeon("dev.flutter.pigeon.kin.KinPigeonFN.getCookie", listOf<Any>(), KinPigeonFN.codec).pigeonResult())
        } finally {
            server.stop(0)
            System.clearProperty("kin.login.server")
        }
    }
}
