/*
 * Checks the web view plugin the way the Flutter side reaches it. openWebView starts MainActivity
 * and asks the platform views channel to create a view of the web view type. The initial URL goes
 * in creation params encoded as Flutter encodes them, and the helper returns the created view. The
 * tests then drive that view through its own channel for its id and through its page client's URL
 * override.
 */
package com.navercorp.naverwebview

import android.content.Intent
import android.webkit.WebView
import com.navercorp.naverwebview.custom.CustomWebView
import com.nhn.android.kin.App
import com.nhn.android.kin.MainActivity
import io.flutter.embedding.engine.FlutterSide
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NaverWebViewPluginTest {
    private fun params(map: Map<String, Any>): ByteArray {
        // Encodes the map with StandardMessageCodec, as Flutter does for creation params.
        val buffer = StandardMessageCodec.INSTANCE.encodeMessage(map)!!
        // Moves back to position 0 so that remaining() covers the whole message before the bytes
        // are copied out.
        buffer.rewind()
        return ByteArray(buffer.remaining()).also { buffer.get(it) }
    }

    /** Starts the program and asks, as the Flutter side does, for web view [id] showing [url]. */
    private fun openWebView(id: Int, url: String): Pair<FlutterSide, CustomWebView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = App.flutterEngine!!
        val flutter = FlutterSide.of(engine)
        val created = flutter.invokeMethod(
            "flutter/platform_views", "create",
            mapOf("id" to id, "viewType" to "plugins.flutter.io/webview",
                "params" to params(mapOf("initialUrl" to url))),
        )
        // If creation failed, the result's text becomes the assertion message.
        assertTrue(created.toString(), created.isSuccess)
        // Looks the view up by the same id; it must be a CustomWebView and belong to the activity
        // just built.
        val view = engine.platformViewsController.getPlatformViewById(id)
        assertTrue(view is CustomWebView)
        assertEquals(activity, view!!.context)
        return flutter to view as CustomWebView
    }

    @Test
    fun flutterOpensPageInWebViewAndLoadsAnother() {
        val (flutter, webView) = openWebView(3, "https://kin.example.test/qna/1")
        // The initial URL from the creation params is loaded straight away.
        assertEquals("https://kin.example.test/qna/1", shadowOf(webView).lastLoadedUrl)

        // Each view has its own channel named after its id, here 3.
        val load = flutter.invokeMethod("plugins.flutter.io/webview_3", "loadUrl",
            mapOf("url" to "https://kin.example.test/qna/2"))
        assertTrue(load.isSuccess)
        assertEquals("https://kin.example.test/qna/2", shadowOf(webView).lastLoadedUrl)
        assertEquals("https://kin.example.test/qna/2",
            flutter.invokeMethod("plugins.flutter.io/webview_3", "currentUrl", null).result)
    }

    @Test
    fun smsLinkOpensMessagingWithBodyInsteadOfLoading() {
        val (_, webView) = openWebView(4, "https://kin.example.test/")
        val client = shadowOf(webView as WebView).webViewClient

        // The app handles an sms link itself, so true means the web view does not load it. Instead
        // an ACTION_VIEW intent is started with the number as address and the body query as
        // sms_body.
        assertTrue(client.shouldOverrideUrlLoading(webView, "sms:0101234?body=hi"))
        val started: Intent = shadowOf(webView.context.applicationContext as android.app.Application)
            .nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("0101234", started.getStringExtra("address"))
        assertEquals("hi", started.getStringExtra("sms_body"))

        // An ordinary https link returns false, so the web view loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://kin.example.test/other"))
    }
}
