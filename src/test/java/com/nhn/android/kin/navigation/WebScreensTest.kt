/*
 * Covers the screens that show web pages. Navigator routes a plain URL to NativeWebViewActivity
 * and a question detail URL to a QuestionEndFragment in MainActivity, using the route key as the
 * start intent's key or the fragment tag. The detail page asks Flutter for URL specs over
 * kin/end_webview_client before it loads. Links that match a spec are held back and sent to
 * Flutter as handleUrl. The web screen's chrome client opens the document picker for file inputs,
 * and its client holds back the report page while the user is signed out.
 */
package com.nhn.android.kin.navigation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.Navigator
import com.nhn.android.kin.R
import com.nhn.android.kin.hasRouteKey
import com.nhn.android.kin.question.end.QuestionEndFragment
import io.flutter.embedding.engine.FlutterSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class WebScreensTest {
    /**
     * Built again before each test, so every Navigator call lands on a fresh MainActivity.
     */
    private lateinit var main: MainActivity

    @Before
    fun start() {
        // Robolectric needs a current WebView package before any WebView can be created.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun webRouteStartsTheWebScreenWhichLoadsThePage() {
        // The callback receives true once the route has been taken; here that means starting a
        // separate activity, picked up on the next line.
        Navigator.pushOrReplace("FN", "http://localhost/page.html", "web-1") { assertTrue(it) }
        val started = shadowOf(main).nextStartedActivity
        // The started intent carries the route key given to pushOrReplace.
        assertTrue(started.hasRouteKey("web-1"))

        val screen = Robolectric.buildActivity(NativeWebViewActivity::class.java, started).setup().get()
        val webView = screen.findViewById<WebView>(R.id.fragmentWebView)!!
        assertEquals("http://localhost/page.html", shadowOf(webView).lastLoadedUrl)
        assertTrue(shadowOf(webView).webViewClient is DefaultWebViewClient)
    }

    @Test
    fun reportPageIsHeldBackWhileSignedOut() {
        // Built without an intent and with no user signed in, which is the state this check needs.
        val screen = Robolectric.buildActivity(NativeWebViewActivity::class.java).setup().get()
        val webView = screen.findViewById<WebView>(R.id.fragmentWebView)!!
        val client = DefaultWebViewClient(screen)

        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://reports.example/report?id=1"))
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
        @Suppress("DEPRECATION")
        assertEquals(false, client.shouldOverrideUrlLoading(webView, "https://example.com/page"))
    }

    @Test
    fun questionRouteShowsTheDetailPageOnceFlutterSendsItsUrlSpecs() {
        val flutter = FlutterSide.of(App.flutterEngine!!)
        // Answers getSpecs with an empty list so the detail page can load; any other call is
        // reported as not implemented.
        flutter.setMethodCallHandler("kin/end_webview_client") { call, result ->
            if (call.method == "getSpecs") result.success(emptyList<Any>()) else result.notImplemented()
        }
        val url = "https://m.kin.naver.com/qna/detail.naver?d1id=1"
        Navigator.pushOrReplace("FN", url, "end-1") { assertTrue(it) }

        // The detail fragment is added under the route key as its tag.
        val fragment = main.supportFragmentManager.findFragmentByTag("end-1") as QuestionEndFragment
        val webView = fragment.requireView().findViewById<WebView>(R.id.webView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    /** A page's file input on the web screen opens the document picker; the picked file is handed to the page. */
    @Test
    fun aPagesImageInputGetsTheFilePickedInTheDocumentPicker() {
        // Granted up front, so the picker opens with no permission request first.
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        Navigator.pushOrReplace("FN", "http://localhost/form.html", "web-2") { assertTrue(it) }
        val screen = Robolectric.buildActivity(NativeWebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val webView = screen.findViewById<WebView>(R.id.fragmentWebView)!!
        val picked = mutableListOf<Array<Uri>?>()

        // The file chooser parameters ask for a single image, with no capture.
        shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, { picked.add(it) }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        })

        // The chrome client starts an ACTION_OPEN_DOCUMENT picker for a result, with the page's
        // accept type as the intent type.
        val chooser = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, chooser.intent.action)
        assertEquals("image/*", chooser.intent.type)
        val photo = Uri.parse("content://media.example/images/7")
        // The picked file comes back as the result intent's data.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(photo))
        // The page's callback is called once, with an array holding just the picked URI.
        assertEquals(listOf(photo), picked.single()!!.toList())
    }

    /** A link on the detail page that matches a spec Flutter sent is held back and handed to Flutter; others load. */
    @Test
    fun aLinkMatchingFlutterSpecIsHeldBackAndHandedToFlutter() {
        val flutter = FlutterSide.of(App.flutterEngine!!)
        // getSpecs answers with one spec: type 0, host kin.example, path /qna/answer, policy 1.
        flutter.setMethodCallHandler("kin/end_webview_client") { call, result ->
            if (call.method == "getSpecs") result.success(listOf(mapOf("type" to 0, "host" to "kin.example", "path" to "/qna/answer", "policy" to 1)))
            else result.notImplemented()
        }
        Navigator.pushOrReplace("FN", "https://m.kin.naver.com/qna/detail.naver?d1id=1", "end-2") { assertTrue(it) }
        val webView = (main.supportFragmentManager.findFragmentByTag("end-2") as QuestionEndFragment).requireView().findViewById<WebView>(R.id.webView)
        val client = shadowOf(webView).webViewClient!!

        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://kin.example/qna/answer?id=4"))
        assertEquals(mapOf("url" to "https://kin.example/qna/answer?id=4"),
            flutter.sentMethodCalls("kin/end_webview_client").single { it.method == "handleUrl" }.arguments)
        @Suppress("DEPRECATION")
        assertEquals(false, client.shouldOverrideUrlLoading(webView, "https://kin.example/qna/list"))
    }
}
