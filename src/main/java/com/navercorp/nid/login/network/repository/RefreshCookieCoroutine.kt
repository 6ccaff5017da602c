/*
 * Refreshes login cookies by running the request on the IO dispatcher and loading the response
 * into loginResult. In XML mode the response goes into ResponseData first; otherwise it is parsed
 * with Gson as a RefreshCookieDto. After prcessAfterRefreshCookie runs, the SSO key is marked as
 * sent when a sending key loads and the login succeeded. No callback is told the result; a failure
 * is applied to loginResult instead.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.RefreshCookieDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refreshCookieCoroutine(
    data: ResponseData,
    loginResult: LoginResult,
    context: Context,
    ssoKeyState: NidRepository.SsoKeyState,
    api: NidApi,
    contextStr: String,
    serviceId: String,
    appliedTime: Long,
    expiredTime: Long,
    encData: String,
    deviceId: String,
    localeCode: String,
) {
    // Failures of both the request and the response handling are reported the same way
    try {
        val response = withContext(Dispatchers.IO) {
            // contextStr is what the request sends, while context is used only by
            // prcessAfterRefreshCookie.
            refreshCookieRequest(
                api = api,
                context = contextStr,
                serviceId = serviceId,
                appliedTime = appliedTime,
                expiredTime = expiredTime,
                encData = encData,
                deviceId = deviceId,
                localeCode = localeCode,
            )
        }

        // The error body is used whenever there is no success body, so server error content is
        // still loaded.
        if (NidRepository.apiType == Type.XML) {
            data.setContent(
                (response.body() ?: response.errorBody())?.string(),
                response.headers().toMultimap(),
            )
            loginResult.setResponseData(data)
        } else {
            val dto = Gson().fromJson(
                (response.body() ?: response.errorBody())?.string(),
                RefreshCookieDto::class.java,
            )
            loginResult.setLoginResultData(dto.loginInfo)
            loginResult.setLoginResultData(dto.additionalUserInfo)
        }

        loginResult.prcessAfterRefreshCookie(context)
        // tryLoadSendingKey is called first, so it runs even when the login failed.
        if (ssoKeyState.tryLoadSendingKey() && loginResult.isLoginSuccess) {
            ssoKeyState.markKeySent()
        }
    } catch (cancellation: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of being recorded as a login
        // failure.
        throw cancellation
    } catch (throwable: Throwable) {
        NidRepository.applyLoginFailure(loginResult, throwable)
    }
}
