/*
 * Runs a token deletion from start to finish. It notifies the callback on the main thread and
 * performs the call on the IO dispatcher. It then fills the shared LoginResult from the response
 * or the failure, and passes that result to the logout step back on the main thread. The result is
 * changed in place, so the final step sees whatever the success or failure branch wrote.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.DeleteTokenDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteTokenFlow(
    back: NaverLoginConnectionCallBack?,
    value: String,
    api: NidApi,
    clientId: String,
    token: String,
    secret: String,
    companion: NidRepository.Companion,
    result: LoginResult,
    context: Context,
) {
    withContext(Dispatchers.Main) {
        requestStartCallbackAction(back, value)
    }

    // runCatching turns any exception thrown by the call into the failure branch, so the logout
    // step below still runs.
    runCatching { withContext(Dispatchers.IO) { deleteTokenCall(api, clientId, token, secret) } }
        .onSuccess { response ->
            if (companion.apiType == Type.XML) {
                // When there is no body, the error body is read instead, so error responses are
                // still recorded.
                val body = (response.body() ?: response.errorBody())?.string()
                result.setResponseData(
                    ResponseData().apply { setContent(body, response.headers().toMultimap()) },
                )
            } else {
                val tokenLoginData = Gson().fromJson(
                    (response.body() ?: response.errorBody())?.string(),
                    DeleteTokenDto::class.java,
                )
                result.setLoginResultData(tokenLoginData.loginInfo)
                result.setLoginResultData(tokenLoginData.additionalUserInfo)
            }
        }
        .onFailure { throwable -> companion.applyLoginFailure(result, throwable) }

    withContext(Dispatchers.Main) {
        processLogoutResultAction(result, context, value, back)
    }
}
