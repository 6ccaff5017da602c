/*
 * Turns login HTTP responses into a filled LoginResult, then runs post-login processing on it. The
 * suspend function sends the auth2nd request on the IO dispatcher and finishes the rest on the
 * caller's context. The companion extension takes a response that was already received and reads
 * it either as ResponseData or as JSON through Gson, depending on apiType, before notifying the
 * optional callback.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.Gson
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.network.model.TokenLoginDto
import okhttp3.ResponseBody

internal suspend fun loginResultHandler(
    result: LoginResult,
    context: Context,
    isTokenLogin: Boolean,
    clientId: String,
    loginType: LoginType,
    service: NidApi,
    url: String,
    encIdNo: String,
    otpAuthNo: String,
) {
    runCatching {
        val response = withContext(Dispatchers.IO) {
            service.auth2nd(url, encIdNo, otpAuthNo)
        }
        // Like loginFlow, the body is preferred over errorBody, so an error status still has its
        // text stored.
        val content = if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
        val responseData = ResponseData()
        responseData.setContent(content, response.headers().toMultimap())
        result.setResponseData(responseData)

        result.processAfterLogin(
            context,
            !isTokenLogin,
            NidRepository.skipDeviceCheck,
            clientId,
            loginType,
        )
    }.onFailure {
        // Any error during the request or processing is reported on the login result
        NidRepository.applyLoginFailure(result, it)
    }
}

/** Dispatcher Main으로 감싸진 호출. 호출 사이트에서 `withContext(Dispatchers.Main) { ... }` 블록으로 명시. */
internal fun NidRepository.Companion.loginResultHandler(
    response: retrofit2.Response<ResponseBody>,
    result: LoginResult,
    context: Context,
    loginId: String,
    loginType: LoginType,
    back: NaverLoginConnectionCallBack?,
) {
    // Only Type.XML takes the ResponseData path; any other apiType value is read as TokenLoginDto
    // JSON.
    if (apiType == Type.XML) {
        val data = ResponseData().apply {
            setContent(
                (if (response.body() != null) response.body() else response.errorBody())?.string(),
                response.headers().toMultimap(),
            )
        }
        result.setResponseData(data)
    } else {
        val dto = Gson().fromJson(
            (if (response.body() != null) response.body() else response.errorBody())?.string(),
            TokenLoginDto::class.java,
        )

        result.setLoginResultData(dto.loginInfo)
        result.setLoginResultData(dto.additionalUserInfo)
        // rsaKey is applied only when the JSON carries it, while loginInfo and additionalUserInfo
        // are passed on as they are.
        dto.rsaKey?.let { rsaKey -> result.setLoginResultData(rsaKey) }
    }
    // Unlike the suspend variant, the second argument is fixed to true, and loginId goes where the
    // other callers pass clientId.
    result.processAfterLogin(
        context,
        true,
        NidRepository.skipDeviceCheck,
        loginId,
        loginType,
    )

    // The callback gets the same loginId that processAfterLogin received.
    back?.onResult(loginType, loginId, result)
}
