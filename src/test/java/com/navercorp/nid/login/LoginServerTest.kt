package com.navercorp.nid.login

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nid.login.ui.viewmodel.NidSimpleLoginModalViewModel
import com.navercorp.nid.preference.NidLoginPreferenceManager
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import io.flutter.embedding.engine.FlutterSide
import login.broadcast.LoginBroadcaster
import nidlogin.server.NidLoginServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * The login screens' tests: the local login server that kin.login.server points at, a fresh
 * account store for each test, and the main looper run until a screen has done its work.
 */
abstract class LoginServerTest {
    protected val channel = "com.navercorp.plugins/naver_login_android"
    protected val server = NidLoginServer("YOUR_CONSUMER_SECRET", "nid.naver.com")

    @Before
    fun start() {
        useFreshAccountStore(RuntimeEnvironment.getApplication())
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        System.setProperty("kin.login.server", server.url())
        // the screens' fire-and-forget log posts go to the same local host (which does not read them)
        System.setProperty("kin.login.log.server", server.url())
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty("kin.login.server")
        System.clearProperty("kin.login.log.server")
    }

    /** The app started, the Flutter side having initialized the login channel. */
    protected fun startApp(): Pair<MainActivity, FlutterSide> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        flutter.invokeMethod(channel, "initialize", mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false))
        return main to flutter
    }

    /** [id]'s token, as a former sign-in saved it. */
    protected fun saveSignedIn(id: String) {
        val (token, secret) = server.signIn(id)
        NidLoginModule.provideLoginRepository().saveProfile(id, token, secret)
    }

    /** [id] signed in by its saved token, as the simple-login modal does. */
    protected fun signInBySavedToken(main: Activity, id: String) {
        saveSignedIn(id)
        val model = NidSimpleLoginModalViewModel()
        model.fetchSimpleLoginIdList()
        model.loginByToken(model.simpleLoginIdList.value!!.single(), "dev1", "ko_KR", null, LoginBroadcaster(main))
        idle { model.isLoginCompleted.value == true }
        assertTrue(NidLoginManager.isLoggedIn())
    }

    /** The server key an earlier login answer handed on. */
    protected fun storeServerKey() {
        val (name, e, n) = server.rsaKey()
        NidLoginPreferenceManager.setRSAKey(name, e, n, System.currentTimeMillis() / 1000)
    }

    protected fun idle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Each field spans at least half its window and shows its hint while empty. */
    protected fun assertAcrossTheWidth(vararg fields: TextView) {
        for (field in fields) {
            assertTrue("${field.hint} is ${field.width} px wide", field.width * 2 >= field.rootView.width)
            assertTrue(!field.hint.isNullOrEmpty())
        }
    }

    protected fun rows(screen: Activity): RecyclerView = laidOut(screen.findViewById(R.id.recycler_view)!!)

    /** [list] as its window lays it out, so that its rows stand. */
    protected fun laidOut(list: RecyclerView): RecyclerView {
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }
}
