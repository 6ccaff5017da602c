/*
 * Checks that QuestionViewActivity, started from its own createIntent, loads the given URL in a
 * WebView with JavaScript on, and that the up button finishes it.
 */
package com.nhn.android.kin.fennonia

import android.content.pm.PackageInfo
import android.view.MenuItem
import android.webkit.WebView
import com.nhn.android.kin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class QuestionViewActivityTest {
    @Test
    fun questionPageOpensOverTheEditorAndUpCloses() {
        // Robolectric needs a current WebView package before a WebView can be created.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        // The intent the editors start it with.
        val intent = QuestionViewActivity.createIntent(RuntimeEnvironment.getApplication(), "http://localhost/qna/detail?id=7")
        val screen = Robolectric.buildActivity(QuestionViewActivity::class.java, intent).setup().get()

        val webView = screen.findViewById<WebView>(R.id.webview)!!
        assertEquals("http://localhost/qna/detail?id=7", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)

        // A menu item with android.R.id.home is what the action bar's up button sends.
        val up = org.robolectric.fakes.RoboMenuItem(android.R.id.home) as MenuItem
        assertTrue(screen.onOptionsItemSelected(up))
        assertTrue(screen.isFinishing)
    }
}
