/*
 * Runs one login request and loads its response into a LoginResult, with progress reported through
 * an optional callback. Steps run in a fixed order: the start notice on the main dispatcher, the
 * login call on the IO dispatcher, then reading the response, post-login processing and the result
 * callback back on main.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loginFlow(
    callback: NaverLoginConnectionCallBack?,
    loginType: LoginType,
    clientId: String,
    service: NidApi,
    encAesKey: String,
    encId: String,
    encPw: String,
    naverLoginEntryPoint: NidLoginEntryPoint,
    result: LoginResult,
    context: Context,
    isTokenLogin: Boolean,
) {
    withContext(Dispatchers.Main) {
        callback?.onRequestStart(loginType, clientId)
    }

    val response = withContext(Dispatchers.IO) {
        service.login(encAesKey, encId, encPw, naverLoginEntryPoint.entryString)
    }

    withContext(Dispatchers.Main) {
        // The success body is used when present, otherwise the error body, so an error HTTP status
        // still gives content to parse; content is null only when both are absent.
        val content = if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
        val responseData = ResponseData()
        responseData.setContent(content, response.headers().toMultimap())
        result.setResponseData(responseData)

        // Runs after setResponseData, so the callback below receives the result with the response
        // already set.
        result.processAfterLogin(
            context,
            !isTokenLogin,
            NidRepository.skipDeviceCheck,
            clientId,
            loginType,
        )
        callback?.onResult(loginType, clientId, result)
    }
}
