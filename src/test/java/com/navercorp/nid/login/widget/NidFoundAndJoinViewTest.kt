/*
 * Checks that the login form's find-password link opens its help page in the SDK's in-app browser.
 * First the Flutter side initializes the login plugin. A click on the inflated form's link then
 * starts NidWebBrowserActivity with request code 2 and the help address. The browser built from
 * that intent shows its page, loading bar and controls, and closes from its exit button.
 */
package com.navercorp.nid.login.widget

import android.content.pm.PackageInfo
import android.view.View
import android.webkit.WebView
import app.login.binding.LoginBinding
import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.login.R
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.Screen
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NidFoundAndJoinViewTest {
    @Test
    fun findPasswordOnTheLoginFormOpensItsPageInTheInAppBrowser() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Initializes the login SDK through the app's plugin channel as Flutter would; the call
        // must answer true.
        val init = FlutterSide.of(App.flutterEngine!!).invokeMethod(
            "com.navercorp.plugins/naver_login_android", "initialize",
            mapOf("serviceCode" to "kin", "cKey" to "ck", "setNNBCookie" to false),
        )
        assertEquals(true, init.result)

        // The form is inflated with main's inflater and not placed in any window, yet its click
        // still starts an activity from main.
        val login = LoginBinding.inflate(main.layoutInflater)
        login.root.findViewById<View>(R.id.nid_view_found_and_join_forgot_pw)!!.performClick()

        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals("com.navercorp.nid.browser.NidWebBrowserActivity", started.intent.component!!.className)
        assertEquals(2, started.requestCode)
        // Only the prefix is checked; whatever follows lang= is left open.
        assertTrue(started.intent.getStringExtra("LINK_URL_STRING")!!.startsWith("https://auth.example/user2/help/pwInquiry?lang="))

        // the page loading under its bar, and the bar's back, forward, refresh and exit (the page's frame: Robolectric's
        // WebView takes no frame of its own)
        val browser = Robolectric.buildActivity(NidWebBrowserActivity::class.java, started.intent).setup().get()
        val page = browser.binding.webView.delegate as WebView
        // Robolectric's WebView loads no pages, so the test calls the client's onPageStarted
        // itself to put the browser into its loading state.
        shadowOf(page).webViewClient.onPageStarted(page, shadowOf(page).lastLoadedUrl, null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val controls = listOf(R.id.back, R.id.forward, R.id.refresh, R.id.exit).map { browser.findViewById<View>(it)!! }
        Screen.save(page, "login_browser")
        Screen.assertUsable(browser.binding.webView, browser.findViewById(R.id.loadingBar)!!, *controls.toTypedArray())
        Screen.assertApart(browser.binding.webView, *controls.toTypedArray())
        // The last control is exit, and its click finishes the browser.
        controls.last().performClick()
        assertTrue(browser.isFinishing)
    }
}
