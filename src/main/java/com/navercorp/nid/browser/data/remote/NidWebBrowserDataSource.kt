/*
 * Calls the login endpoint, stores the response's cookies for its request URL, then returns the
 * body only when the HTTP status is successful.
 */
package com.navercorp.nid.browser.data.remote

import com.navercorp.nid.browser.base.network.NidWebBrowserApi
import com.navercorp.nid.browser.data.remote.model.NidWebBrowserOAuthResponse
import com.naver.login.core.cookie.NidCookieManager

internal class NidWebBrowserDataSource(
    private val api: NidWebBrowserApi,
) {

    suspend fun fetchOAuthResponse(map: Map<String, String>):
        NidWebBrowserOAuthResponse? {
        val response = api.getLoginResult(map)
        // raw().request reflects the final request after any redirects.
        val url = response.raw().request.url.toString()
        val cookies = NidCookieManager.getInstance()
                .getCookieFromHeader(response.headers().toMultimap())
        NidCookieManager.getInstance().setCookie(url, cookies)

        if (response.isSuccessful) {
            // response.body() == null일 수 있음
            return response.body()
        } else {
            // Error statuses yield null, just like an empty body.
            return null
        }
    }
}
