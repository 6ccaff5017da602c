package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.LogoutDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

internal suspend fun NidRepository.Companion.logoutFlow(
    api: NidApi,
    grantType: String,
    clientId: String,
    token: String,
    result: LoginResult,
    context: Context,
    removeLoginInfo: Boolean,
    loginId: String,
): Result<retrofit2.Response<ResponseBody>> {
    // runCatching keeps a failed request from throwing, so logout processing below still runs.
    val resultResponse = runCatching { withContext(Dispatchers.IO) { api.logoutSuspend(grantType, clientId, token) } }

    resultResponse.onSuccess { response ->
        if (type == Type.XML) {
            val data = ResponseData().apply {
                setContent(
                    (if (response.body() != null) response.body() else response.errorBody())?.string(),
                    response.headers().r(),
                )
            }
            result.responseData = data
        } else {
            result.setLoginResultData(
                Gson()
                    .fromJson(
                        (if (response.body() != null) response.body() else response.errorBody())?.string(),
                        LogoutDto::class.java,
                    ).loginInfo,
            )
        }
    }
    // A failure is recorded into the result instead of being rethrown.
    resultResponse.onFailure { applyLoginFailure(result, it) }

    // Runs on both success and failure, after the result has been filled either way.
    result.processAfterLogout(context, true, removeLoginInfo, loginId, null)
    // Returns the captured Result so the caller can read the raw response or the exception.
    return resultResponse
}
