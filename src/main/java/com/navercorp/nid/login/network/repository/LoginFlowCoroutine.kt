/*
 * Runs one login in three steps, one after another: a start notice on the main thread, the network
 * request on the IO dispatcher, then result handling back on the main thread. Each withContext
 * suspends until its block finishes, so the callback hears of the start before the request is
 * sent.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * login 요청 -> 결과 처리
 */
internal suspend fun loginFlowCoroutine(
    callback: NaverLoginConnectionCallBack?,
    loginType: LoginType,
    loginKey: String,
    nidApi: NidApi,
    id: String,
    encPw: String,
    key: String,
    nidLoginEntryPoint: NidLoginEntryPoint,
    loginResult: LoginResult,
    context: Context
) {
    withContext(Dispatchers.Main) {
        requestStartNotifier(
            callback, loginType, loginKey
        )
    }

    // The request runs off the main thread, and its response goes unchanged to the result step.
    val response = withContext(Dispatchers.IO) {
        loginRequestCoroutine(
            nidApi = nidApi,
            id = id,
            encPw = encPw,
            key = key,
            nidLoginEntryPoint = nidLoginEntryPoint
        )
    }

    withContext(Dispatchers.Main) {
        loginResultNotifier(
            response, loginResult, context, loginKey, loginType, callback
        )
    }
}
