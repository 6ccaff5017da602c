/*
 * Sets up a WebView for payment pages and tells whether a URL is one. Unlike the default setup, it
 * leaves the user agent and layout as they are; it turns on script, DOM storage and all cookies
 * and installs the payment clients.
 */
package com.nhn.android.kin.navigation

import android.app.Activity
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView

/**
 * NPay(결제) WebView 설정 전략.
 * 도메인: pay.naver.com 및 그 하위 도메인. 결제 결과는 nspcsp 스킴으로 NPayWebViewClient가 받는다.
 */
class NPayWebViewConfiguration : WebViewConfiguration {

    override fun configure(activity: Activity, webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        webView.webChromeClient = NPayWebChromeClient()
        webView.webViewClient = NPayWebViewClient(activity)
    }

    companion object {
        /**
         * URL이 NPay(결제) 도메인에 속하는지 판별한다.
         */
        fun isNPayUrl(url: String?): Boolean {
            if (url.isNullOrEmpty()) return false
            return try {
                // A URL without a host, such as a bare path, is not a payment URL; lowercasing
                // makes the match ignore case.
                val host = Uri.parse(url).host?.lowercase() ?: return false
                // The host itself or any subdomain matches; "mypay.naver.com" fails, since it
                // lacks the dot before "pay".
                host == "pay.naver.com" || host.endsWith(".pay.naver.com")
            } catch (e: Exception) {
                false
            }
        }
    }
}
