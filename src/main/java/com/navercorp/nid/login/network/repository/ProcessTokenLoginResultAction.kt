/*
 * Turns a token-login response into the shared LoginResult, then runs post-login processing and
 * reports to the callback. For the XML api type, the raw body and headers are stored. Otherwise
 * the JSON is parsed and each section is copied in, with oauth and rsaKey only when present.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.model.GetTokenLoginDto
import okhttp3.ResponseBody
import retrofit2.Response

internal fun processTokenLoginResultAction(
    companion: NidRepository.Companion,
    response: Response<ResponseBody>,
    result: LoginResult,
    isRetry: Boolean,
    context: Context,
    value: String,
    type: LoginType,
    back: NaverLoginConnectionCallBack?,
) {
    if (companion.apiType == Type.XML) {
        val body = (response.body() ?: response.errorBody())?.string()
        result.setResponseData(
            ResponseData().apply { setContent(body, response.headers().toMultimap()) },
        )
    } else {
        val tokenLoginData = Gson().fromJson(
            (response.body() ?: response.errorBody())?.string(),
            GetTokenLoginDto::class.java,
        )
        result.setLoginResultData(tokenLoginData.loginInfo)
        result.setLoginResultData(tokenLoginData.additionalUserInfo)
        tokenLoginData.oauth?.let { result.setLoginResultData(it) }
        tokenLoginData.rsaKey?.let { result.setLoginResultData(it) }
    }

    // A retry never skips the device check, while a first attempt follows the repository-wide
    // skipDeviceCheck setting. The next call passes the inverse of isRetry, so a retry passes
    // false.
    val skipDeviceCheck = if (isRetry) false else NidRepository.skipDeviceCheck
    result.processAfterLogin(context, !isRetry, skipDeviceCheck, value, type)
    back?.onResult(type, value, result)
}
