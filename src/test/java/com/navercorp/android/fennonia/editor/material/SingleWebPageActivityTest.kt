package com.navercorp.android.fennonia.editor.material

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.navercorp.android.fennonia.editor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The web page the material browser opens (its copyright terms): started by the screen's own
 * `start`, it loads the page with scripts on, and the refresh spinner follows the page load.
 */
@RunWith(RobolectricTestRunner::class)
class SingleWebPageActivityTest {

    @Test
    fun thePageIsLoadedAndTheSpinnerFollowsIt() {
        // The material browser starts it from its own screen
        val browser = Robolectric.buildActivity(Activity::class.java).setup().get()
        SingleWebPageActivity.start(browser, "https://terms.example/photo")
        val intent: Intent = shadowOf(browser).nextStartedActivity

        val activity = Robolectric.buildActivity(SingleWebPageActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)!!
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.refresh)!!

        assertEquals("https://terms.example/photo", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, "https://terms.example/photo", null)
        assertTrue(refresh.isRefreshing)
        client.onPageFinished(webView, "https://terms.example/photo")
        assertEquals(false, refresh.isRefreshing)
    }
}
