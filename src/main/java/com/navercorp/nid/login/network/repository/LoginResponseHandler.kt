/*
 * Makes the login network call off the main thread and turns its reply into a LoginResult. The
 * request runs on the IO dispatcher. When NidRepository.apiType is XML, the reply is stored as raw
 * text with its headers; otherwise it is parsed as JSON into a GetTokenLoginDto and its parts are
 * copied into the result. processAfterLogin then runs on the caller's dispatcher. Any Throwable
 * from the call, the parsing or the post-processing goes to NidRepository.applyLoginFailure and
 * does not propagate.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.google.gson.Gson
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.GetTokenLoginDto
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loginResponseHandler(
    result: LoginResult,
    context: Context,
    tag: String,
    loginType: LoginType,
    api: NidApi,
    encryptTokenValue: String,
    encryptTokenKey: String,
    loginTokenKey: String,
    loginEntryPoint: NidLoginEntryPoint
) {
    try {
        // withContext suspends until the blocking request returns, which keeps network I/O off the
        // dispatcher the caller is running on.
        val response = withContext(Dispatchers.IO) {
            api.login(
                encryptTokenValue,
                encryptTokenKey,
                loginTokenKey,
                loginEntryPoint.entryString
            )
        }
        if (NidRepository.apiType == Type.XML) {
            result.setResponseData(ResponseData().apply {
                setContent(
                    if (response.body() != null) {
                        // Retrofit fills body() only for successful responses, so an error reply
                        // is read from errorBody() instead. This way the server's error payload
                        // still reaches the result.
                        response.body()?.string()
                    } else {
                        response.errorBody()?.string()
                    },
                    response.headers().toMultimap()
                )
            })
        } else {
            Gson().fromJson(
                if (response.body() != null) {
                    response.body()?.string()
                } else {
                    response.errorBody()?.string()
                },
                GetTokenLoginDto::class.java
            ).run {
                result.setLoginResultData(loginInfo)
                result.setLoginResultData(additionalUserInfo)
                // oauth and rsaKey are optional in the reply and are set only when present.
                // loginInfo and additionalUserInfo are passed on as they are.
                oauth?.let { result.setLoginResultData(it) }
                rsaKey?.let { result.setLoginResultData(it) }
            }
        }
        result.processAfterLogin(
            context,
            true,
            NidRepository.skipDeviceCheck,
            tag,
            loginType
        )
    } catch (e: Throwable) {
        NidRepository.applyLoginFailure(result, e)
    }
}
