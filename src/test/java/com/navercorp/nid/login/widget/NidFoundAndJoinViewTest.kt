package com.navercorp.nid.login.widget

import android.content.pm.PackageInfo
import android.view.View
import app.login.binding.LoginBinding
import com.navercorp.nid.login.R
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class NidFoundAndJoinViewTest {
    @Test
    fun findPasswordOnTheLoginFormOpensItsPageInTheInAppBrowser() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val init = FlutterSide.of(App.flutterEngine!!).invokeMethod(
            "com.navercorp.plugins/naver_login_android", "initialize",
            mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false),
        )
        assertEquals(true, init.result)

        val login = LoginBinding.inflate(main.layoutInflater)
        login.root.findViewById<View>(R.id.nid_view_found_and_join_forgot_pw)!!.performClick()

        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals("com.navercorp.nid.browser.NidWebBrowserActivity", started.intent.component!!.className)
        assertEquals(2, started.requestCode)
        assertTrue(started.intent.getStringExtra("LINK_URL_STRING")!!.startsWith("https://auth.example/user2/help/pwInquiry?lang="))
    }
}
