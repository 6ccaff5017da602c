/*
 * Applies a refresh-cookie response to loginResult and then passes data to the callback. In XML
 * mode the raw body and headers go into data, which loginResult then takes. Otherwise the body is
 * parsed with Gson, and its login info and additional user info are set one after the other.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.nhn.android.login.connection.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.model.RefreshCookieDto
import okhttp3.ResponseBody
import retrofit2.Response

internal suspend fun refreshCookieResultHandler(
    response: Response<ResponseBody>,
    data: ResponseData,
    loginResult: LoginResult,
    context: Context,
    back: CommonConnectionCallBack?
) {
    if (NidRepository.apiType == Type.XML) {
        val body =
            response.body()?.string() ?: response.errorBody()?.string()
        data.setContent(body, response.headers().toMultimap())
        loginResult.setResponseData(data)
    } else {
        // In this branch data is never filled, so the callback receives it exactly as it arrived.
        val refreshCookie = Gson().fromJson(
            response.body()?.string() ?: response.errorBody()?.string(),
            RefreshCookieDto::class.java
        )
        loginResult.setLoginResultData(refreshCookie.loginInfo)
        loginResult.setLoginResultData(refreshCookie.additionalUserInfo)
    }

    loginResult.prcessAfterRefreshCookie(context)
    // The callback gets data, as the request's callback takes it, after prcessAfterRefreshCookie has run.
    back?.onResult(data)
}
