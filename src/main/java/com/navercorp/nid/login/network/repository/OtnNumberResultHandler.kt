/*
 * Turns a one-time-number response into ResponseData by reading the body, storing cookies parsed
 * from the response headers and the content, then handing the data to the callback.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.log.NidLog
import com.nhn.android.login.connection.callback.CommonConnectionCallBack
import com.nhn.android.login.data.ResponseData
import com.naver.login.core.cookie.NidCookieManager
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun otnNumberResultHandler(
    response: Response<ResponseBody>,
    data: ResponseData,
    back: CommonConnectionCallBack?
) {
    // The error body is read only when there is no success body, and whichever text results is
    // logged.
    val body = (response.body()?.string() ?: response.errorBody()?.string()).also {
        NidLog.d(
            "NidRepository",
            "otnNumber() | nonBlockingMethod | body : ${it}"
        )
    }
    data.mCookieList = NidCookieManager.getInstance().getCookieFromHeader(response.headers().toMultimap())
    data.setContent(body, response.headers().toMultimap())
    back?.onResult(data)
}
