/*
 * Requests an OTN number on the IO dispatcher, then fills ResponseData from the reply and passes
 * it to the callback. Any Throwable from the request or the parsing goes to the companion's
 * applyResponseFailure instead of the callback.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.log.NidLog
import com.nhn.android.login.connection.callback.CommonConnectionCallBack
import com.nhn.android.login.data.ResponseData
import com.naver.login.core.cookie.NidCookieManager
import com.navercorp.nid.login.network.api.NidApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend inline fun blockingRegisterOtp(
    data: ResponseData,
    callBack: CommonConnectionCallBack?,
    api: NidApi,
    accept: String,
    deviceId: String,
    deviceName: String,
    companion: NidRepository.Companion,
) {
    try {
        val response = withContext(Dispatchers.IO) {
            api.otnNumber(accept, deviceId, deviceName)
        }
        // Retrofit gives a null body() for non-2xx replies, so the error body is used then and a
        // failed reply still reaches setContent. If both are null, the content is null.
        val errorBody: String?
        val singleErrorBody = response.body() ?: response.errorBody()

        errorBody = singleErrorBody?.string()
        NidLog.d("NidRepository", "registerOTP() | isBlockingMethod | body : " + errorBody)
        // The cookies come from the same header multimap that setContent receives.
        data.mCookieList = NidCookieManager.getInstance().getCookieFromHeader(response.headers().toMultimap())
        data.setContent(errorBody, response.headers().toMultimap())
        callBack?.onResult(data)
    } catch (t: Throwable) {
        companion.applyResponseFailure(data, t)
    }
}
