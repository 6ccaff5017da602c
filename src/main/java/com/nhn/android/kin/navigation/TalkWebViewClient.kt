/*
 * Intercepts navigation in the talk WebView. Both overloads pass through handleUri. Null URIs and
 * talk hosts load in place. Any other URL gets counselingId appended and is handed to PigeonNF. If
 * that fails or reports false, the original URL without counselingId loads in fragmentWebView.
 */
package com.nhn.android.kin.navigation

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.nhn.android.kin.R
import com.nhn.android.kin.pigeon.PigeonNF

/**
 * Talk(1:1 채팅 상담) WebView 전용 WebViewClient.
 * URL 가로채기를 통해 counselingId를 붙여 Pigeon으로 열고, 열지 못하면 현재 WebView에서 로드한다.
 */
class TalkWebViewClient(
    private val activity: Activity,
    private val counselingId: String?,
) : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUri(Uri.parse(url))
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handleUri(request.url)
    }

    private fun handleUri(uri: Uri?): Boolean {
        if (uri == null || isTalkHost(uri.host)) {
            return false
        }
        val newUrl = uri.buildUpon()
            .appendQueryParameter("counselingId", counselingId)
            .build().toString()
        PigeonNF.pigeon.openWebUrl(newUrl) {
            if (it.isSuccess && it.getOrDefault(false)) return@openWebUrl
            // The fallback loads the original uri, not newUrl. The !! throws if the activity has
            // no fragmentWebView.
            activity.findViewById<WebView>(R.id.fragmentWebView)!!.loadUrl(uri.toString())
        }
        return true
    }

    /**
     * The match ignores case and needs an exact host or a dot before the suffix, so
     * "talk.naver.com.evil" and "xtalk.naver.com" do not match.
     */
    private fun isTalkHost(host: String?): Boolean {
        val h = host?.lowercase() ?: return false
        return h == "talk.naver.com" || h.endsWith(".talk.naver.com")
    }
}
