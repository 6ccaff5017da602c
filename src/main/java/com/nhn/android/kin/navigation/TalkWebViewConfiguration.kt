/*
 * Sets up a WebView for talk pages. It extends the user agent, enables JavaScript and DOM storage,
 * blocks mixed content, accepts first- and third-party cookies, and installs TalkChromeClient and
 * TalkWebViewClient carrying counselingId. The companion decides whether a URL is a talk URL and
 * reads the "id" query parameter that becomes counselingId.
 */
package com.nhn.android.kin.navigation

import android.app.Activity
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import com.nhn.android.kin.notNullAndContains

/**
 * Talk(1:1 채팅 상담) WebView 설정 전략.
 * 도메인: kin.naver.com, expert.naver.com + /counseling/chat
 */
class TalkWebViewConfiguration(
    private val counselingId: String?,
) : WebViewConfiguration {

    override fun configure(activity: Activity, webView: WebView) {
        val settings = webView.settings
        // The token is appended to the current string, so calling configure twice on one WebView
        // appends it twice.
        settings.userAgentString = settings.userAgentString + " NAVER(inapp; kin; 410; 2.2507.1)"
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING

        // HTTP subresources are never loaded inside HTTPS pages.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are allowed only for this WebView instance.
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        webView.webChromeClient = TalkChromeClient(activity)
        webView.webViewClient = TalkWebViewClient(activity, counselingId)
    }

    companion object {
        /**
         * URL이 Talk(1:1 채팅 상담) 도메인에 속하는지 판별한다.
         */
        fun isTalkUrl(url: String?): Boolean {
            // A null or empty URL, or any exception while parsing, gives false. Otherwise the host
            // must be kin.naver.com or expert.naver.com, or a subdomain of either, and the path
            // check must also pass.
            return try {
                val uri = Uri.parse(url)
                if (url.isNullOrEmpty()) {
                    false
                } else {
                    (isHostOrSubdomain(uri.host, "kin.naver.com") ||
                        isHostOrSubdomain(uri.host, "expert.naver.com")) &&
                        uri.path.notNullAndContains("/counseling/chat")
                }
            } catch (e: Exception) {
                false
            }
        }

        private fun isHostOrSubdomain(host: String?, domain: String): Boolean {
            val h = host?.lowercase() ?: return false
            // The leading dot makes "m.kin.naver.com" match while "xkin.naver.com" does not.
            return h == domain || h.endsWith(".$domain")
        }

        /**
         * Talk URL에서 counseling ID를 추출한다.
         */
        fun parseCounselingId(url: String?): String? {
            // Only talk URLs yield an ID. For example, "?id=7" gives "7", and a missing parameter
            // gives null.
            if (url != null && isTalkUrl(url)) {
                val uri = Uri.parse(url)
                return uri.getQueryParameter("id")
            }
            return null
        }
    }
}
