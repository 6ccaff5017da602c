/*
 * Retrofit endpoint fetching an OAuth login result via a suspending GET whose query string is
 * built from a caller-supplied map.
 */
package com.navercorp.nid.browser.base.network

import com.navercorp.nid.browser.data.remote.model.NidWebBrowserOAuthResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

internal interface NidWebBrowserApi {

    @Headers("Content-Type: application/json")
    @GET("/naver.oauth")
    suspend fun getLoginResult(
        @QueryMap parameters: Map<String, String>
    ): Response<NidWebBrowserOAuthResponse?>
}
