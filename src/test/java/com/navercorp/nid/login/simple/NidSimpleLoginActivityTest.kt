package com.navercorp.nid.login.simple

import org.robolectric.RuntimeEnvironment
import com.navercorp.nid.login.useFreshAccountStore
import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nid.login.NidLoginModule
import com.navercorp.nid.login.R
import com.navercorp.nid.login.normal.NidLoginActivity
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import io.flutter.embedding.engine.FlutterSide
import nidlogin.server.NidLoginServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * The simple-login screen as the app opens it (the login channel's show, with an id a former
 * sign-in kept): a tap on the id signs in by its token at the local login server.
 */
@RunWith(RobolectricTestRunner::class)
class NidSimpleLoginActivityTest {
    private val channel = "com.navercorp.plugins/naver_login_android"
    private val server = NidLoginServer("YOUR_CONSUMER_SECRET", "nid.naver.com")

    @Before
    fun start() {
        useFreshAccountStore(RuntimeEnvironment.getApplication())
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        System.setProperty("kin.login.server", server.url())
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty("kin.login.server")
    }

    private fun idle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun rows(screen: Activity): RecyclerView {
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    @Test
    fun aTapOnTheSavedIdSignsInAndTheResultAnswersShow() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        flutter.invokeMethod(channel, "initialize", mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false))
        val (token, secret) = server.signIn("kinuser")
        NidLoginModule.provideLoginRepository().saveProfile("kinuser", token, secret)

        val shown = flutter.invokeMethod(channel, "show", mapOf("isLoginInfo" to false, "referrer" to "kin"))
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(NidSimpleLoginActivity::class.java.name, started.intent.component!!.className)
        val screen = Robolectric.buildActivity(NidSimpleLoginActivity::class.java, started.intent).setup().get()

        val list = rows(screen)
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()

        idle { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(listOf("kinuser"), server.signedIn())
        val screenResult = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, screenResult.resultCode)

        shadowOf(main).receiveResult(started.intent, screenResult.resultCode, screenResult.resultIntent)
        val auth = shown.result as Map<*, *>
        assertEquals("kinuser", auth["userId"])
        assertEquals(true, flutter.invokeMethod(channel, "getLoggedIn", null).result)
    }

    @Test
    fun anIdNotAmongTheSavedOnesGoesToTheIdPasswordScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val flutter = FlutterSide.of(App.flutterEngine!!)
        flutter.invokeMethod(channel, "initialize", mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false))
        val (token, secret) = server.signIn("kinuser")
        NidLoginModule.provideLoginRepository().saveProfile("kinuser", token, secret)

        val screen = Robolectric.buildActivity(NidSimpleLoginActivity::class.java, NidSimpleLoginActivity.getIntent(main, "other")).setup().get()

        val next = shadowOf(screen).nextStartedActivityForResult
        assertEquals(NidLoginActivity::class.java.name, next.intent.component!!.className)
        assertEquals("other", next.intent.getStringExtra("id"))
        assertEquals(400, next.requestCode)
        // the next look at the list shows every saved id
        screen.updateView()
        assertEquals(1, rows(screen).adapter!!.itemCount)
    }
}
