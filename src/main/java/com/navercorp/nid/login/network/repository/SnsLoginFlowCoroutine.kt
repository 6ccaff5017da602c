/*
 * Runs an SNS-token login in the same three steps as loginFlowCoroutine: a start notice on the
 * main thread, the loginBySnsToken request on the IO dispatcher, then parsing on the main thread.
 * Unlike that flow, it reports the start with an empty string rather than a login key. It passes
 * the raw response to responseParseCoroutine along with the repository companion, so the parser
 * can choose between XML and JSON.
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
internal suspend fun snsLoginFlowCoroutine(
    callback: NaverLoginConnectionCallBack?,
    loginType: LoginType,
    nidApi: NidApi,
    id: String,
    encPw: String,
    key: String,
    nidLoginEntryPoint: NidLoginEntryPoint,
    companion: NidRepository.Companion,
    loginResult: LoginResult,
    context: Context,
) {
    withContext(Dispatchers.Main) {
        requestStartCallbackCoroutine(
            callback = callback,
            loginType = loginType
        )
    }

    val response = withContext(Dispatchers.IO) {
        snsLoginRequestCoroutine(
            nidApi = nidApi,
            id = id,
            encPw = encPw,
            key = key,
            nidLoginEntryPoint = nidLoginEntryPoint
        )
    }
    withContext(Dispatchers.Main) {
        responseParseCoroutine(
            companion = companion,
            loginResult = loginResult,
            response = response,
            context = context,
            loginType = loginType,
            callback = callback
        )
    }
}
