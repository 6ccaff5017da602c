/*
 * Sends a delete-token request on the IO dispatcher and parses the reply into the given
 * LoginResult, as XML or JSON depending on companion.apiType. It then records any thrown failure
 * and runs logout post-processing. The raw Result is returned, so the caller can see whether the
 * call threw.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.DeleteTokenDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend inline fun deleteToken(
    nidApi: NidApi,
    accessToken: String,
    gsession: String,
    oauthState: String,
    companion: NidRepository.Companion,
    loginResult: LoginResult,
    context: Context,
    isRetry: String,
): kotlin.Result<Response<ResponseBody>> {
    // runCatching turns a thrown network error into a failed Result instead of propagating it.
    val apiResult = runCatching {
        withContext(Dispatchers.IO) {
            nidApi.deleteToken(accessToken, gsession, oauthState)
        }
    }

    if (apiResult.isSuccess) {
        val result = apiResult.getOrThrow()
        val resData: String?
        if (companion.apiType == Type.XML) {
            // An error reply is read from errorBody when body is null.
            resData = (result.body() ?: result.errorBody())?.string()

            val responseData = ResponseData()
            responseData.setContent(resData, result.headers().toMultimap())
            loginResult.setResponseData(responseData)
        } else {
            val gson = Gson()
            resData = (result.body() ?: result.errorBody())?.string()
            gson.fromJson(resData, DeleteTokenDto::class.java).run {
                loginResult.setLoginResultData(loginInfo)
                loginResult.setLoginResultData(additionalUserInfo)
            }
        }
    }

    loginResult.run {
        // Only a thrown exception is applied as a failure here; an HTTP error reply was parsed
        // above.
        apiResult.exceptionOrNull()?.also {
            companion.applyLoginFailure(this, it)
        }
    }
    // Logout post-processing runs whether or not the request succeeded.
    loginResult.processAfterLogout(context, false, false, isRetry, null)
    return apiResult
}
