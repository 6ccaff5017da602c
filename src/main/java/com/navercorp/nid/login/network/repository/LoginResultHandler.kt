package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
        // The auth2nd request runs on the IO dispatcher; the rest of this block stays on the
        // caller's dispatcher.
        val response = withContext(Dispatchers.IO) {
            service.auth2nd(url, encIdNo, otpAuthNo)
        }
        // An unsuccessful response has a null body, so the error body is read instead and failure
        // content still reaches the result.
        val content = if (response.body() != null) response.body()?.string() else response.errorBody()?.string()
        val responseData = ResponseData()
        responseData.setContent(content, response.headers().r())
        result.setResponseData(responseData)

        result.processAfterLogin(
            context = context,
            changeAccount = !isTokenLogin,
            noScheme = NidRepository.shouldSkipDeviceCheck(),
            clientId = clientId,
            loginType = loginType,
        )
    }.onFailure {
        // Any error during the request or processing is reported on the login result
        NidRepository.handleLoginFailure(result, it)
    }
}
