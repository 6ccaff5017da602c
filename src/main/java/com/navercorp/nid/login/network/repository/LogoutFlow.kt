/*
 * Sends a logout request on the IO dispatcher and records the outcome on a LoginResult before
 * post-logout handling. The response body, or the error body when the body is null, is parsed as
 * XML ResponseData or as a JSON LogoutDto, depending on the repository's apiType. A failure goes
 * to applyLoginFailure instead, and post-logout processing runs in either case. LogoutFlow follows
 * the same path, but also runs a start step before the IO call and the final step after it, both
 * on the Main dispatcher.
 */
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
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

/**
 * The Result is returned after processAfterLogout, so result has already been updated when the
 * caller sees it.
 */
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
    // runCatching turns any exception from the network call into a failed Result instead of
    // letting it propagate.
    val resultResponse = runCatching { withContext(Dispatchers.IO) { api.logoutSuspend(grantType, clientId, token) } }

    resultResponse.onSuccess { response ->
        if (apiType == Type.XML) {
            val data = ResponseData().apply {
                setContent(
                    (if (response.body() != null) response.body() else response.errorBody())?.string(),
                    response.headers().toMultimap(),
                )
            }
            result.setResponseData(data)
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
    resultResponse.onFailure { applyLoginFailure(result, it) }

    // This runs whether the call succeeded or failed, and always passes true as the second
    // argument.
    result.processAfterLogout(context, true, removeLoginInfo, loginId, null)
    return resultResponse
}

internal class LogoutFlow(private val callBack: NaverLoginConnectionCallBack?, private val id: String, private val api: NidApi, private val token: String, private val clientId: String, private val deviceId: String?, private val companion: NidRepository.Companion, private val result: LoginResult, private val context: Context, private val flag: Boolean) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) { RequestStartLambda(callBack, id)() }
        val response: Result<retrofit2.Response<ResponseBody>> = runCatching {
            withContext(Dispatchers.IO) { LogoutApiLambda(api, token, clientId, deviceId)() }
        }

        // A non-2xx response still counts as success here, and its error body is parsed like a
        // normal body.
        if (response.isSuccess) {
            val res = response.getOrThrow()
            // string() consumes the body stream, so the content is read once and reused by both
            // branches.
            val content = res.body()?.string() ?: res.errorBody()?.string()
            if (companion.apiType === Type.XML) {
                result.setResponseData(ResponseData().apply { setContent(content, res.headers().toMultimap()) })
            } else {
                result.setLoginResultData(Gson().fromJson(content, LogoutDto::class.java).loginInfo)
            }
        }

        // Only a failed Result has an exception, so this branch and the success branch never both
        // run.
        response.exceptionOrNull()?.let { companion.applyLoginFailure(result, it) }

        withContext(Dispatchers.Main) {
            ProcessLogoutLambda(result, context, flag, id, callBack)()
        }
    }
}
