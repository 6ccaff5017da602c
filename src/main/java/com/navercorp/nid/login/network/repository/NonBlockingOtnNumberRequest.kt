/*
 * Passes the user agent, accept value and nullable cookie to the OTN number call and returns the
 * unread Retrofit response.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.network.api.NidApi
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend inline fun nonBlockingOtnNumberRequest(
    api: NidApi,
    userAgent: String,
    accept: String,
    cookie: String?,
): Response<ResponseBody> {
    return api.otnNumber(userAgent, accept, cookie)
}
