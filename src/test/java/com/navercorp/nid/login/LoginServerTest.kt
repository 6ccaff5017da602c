package com.navercorp.nid.login

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nidlogin.server.NidLoginServer
import org.junit.After
import org.junit.Before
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
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty("kin.login.server")
    }

    protected fun idle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    protected fun rows(screen: Activity): RecyclerView {
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }
}
