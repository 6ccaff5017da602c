/*
 * Fills ResponseData from an OTN response by reading whichever body exists, logging it, storing
 * the header cookies and content, and then notifying the callback. Unlike the blocking path, it
 * catches nothing.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.log.NidLog
import com.nhn.android.login.connection.callback.CommonConnectionCallBack
import com.nhn.android.login.data.ResponseData
import com.naver.login.core.cookie.NidCookieManager
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend inline fun nonBlockingResponseHandler(
    response: Response<ResponseBody>,
    data: ResponseData,
    callBack: CommonConnectionCallBack?,
) {
    val errorBody: String?
    val singleBody = response.body() ?: response.errorBody()

    // OkHttp's string() consumes the body, so it can be read only once.
    errorBody = singleBody?.string()
    NidLog.d("NidRepository", "registerOTP() | nonBlockingMethod | body : " + errorBody)
    data.mCookieList = NidCookieManager.getInstance().getCookieFromHeader(response.headers().toMultimap())
    data.setContent(errorBody, response.headers().toMultimap())
    callBack?.onResult(data)
}
