/*
 * Sets up a general WebView for the activity: script, DOM storage and text autosizing on, all
 * cookies accepted, then the default Chrome and page clients, each given the activity.
 */
package com.nhn.android.kin.navigation

import android.app.Activity
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * 기본 WebView 설정 전략: NPay, Talk 이외의 모든 URL.
 */
class DefaultWebViewConfiguration : WebViewConfiguration {

    override fun configure(activity: Activity, webView: WebView) {
        val settings = webView.settings
        // The app's marker goes after the WebView's own user agent, which is kept.
        settings.userAgentString = settings.userAgentString + " NAVER(inapp; kin; 410; 2.2507.1)"
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are allowed only for this WebView.
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        webView.webChromeClient = DefaultChromeClient(activity)
        webView.webViewClient = DefaultWebViewClient(activity)
    }
}
