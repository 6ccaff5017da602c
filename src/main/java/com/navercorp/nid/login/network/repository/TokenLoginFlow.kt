/*
 * Runs a token login as three ordered steps: signal the start on the main thread, make the request
 * on the IO dispatcher, then deliver the reply on the main thread. The first overload calls
 * getTokenLogin and passes the Response to loginResultNotifier. The Companion extension calls
 * loginByTokenDispatch and passes the reply to NidRepository.loginResultHandler. In both overloads
 * the callbacks run on Main, and the result is delivered only after the request returns.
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

internal suspend fun tokenLoginFlow(
    back: NaverLoginConnectionCallBack?,
    loginType: LoginType,
    tag: String,
    api: NidApi,
    encryptTokenValue: String,
    encryptTokenKey: String,
    loginTokenKey: String,
    loginEntryPoint: NidLoginEntryPoint,
    companion: NidRepository.Companion,
    result: LoginResult,
    success: Boolean,
    context: Context,
) {
    withContext(Dispatchers.Main) {
        // The start is signalled before the request is sent, so the callback hears of it first.
        // This overload identifies the call by tag.
        requestStartNotifier(back, loginType, tag)
    }

    val response = withContext(Dispatchers.IO) {
        api.getTokenLogin(
            encryptTokenValue,
            encryptTokenKey,
            loginTokenKey,
            loginEntryPoint.entryString
        )
    }

    withContext(Dispatchers.Main) {
        loginResultNotifier(
            response,
            result,
            context,
            tag,
            loginType,
            back
        )
    }
}

internal suspend fun NidRepository.Companion.tokenLoginFlow(
    loginType: LoginType,
    loginId: String,
    back: NaverLoginConnectionCallBack?,
    api: NidApi,
    grantType: String,
    clientId: String,
    providerName: String,
    entryPoint: NidLoginEntryPoint,
    result: LoginResult,
    context: Context,
) {
    // requestStartCallback is called directly on the nullable back, so it must accept a null
    // receiver. This overload identifies the call by loginId rather than tag.
    withContext(Dispatchers.Main) { back.requestStartCallback(loginType, loginId) }

    val response = withContext(Dispatchers.IO) {
        api.loginByTokenDispatch(grantType, clientId, providerName, entryPoint)
    }

    withContext(Dispatchers.Main) {
        NidRepository.loginResultHandler(
            response = response,
            result = result,
            context = context,
            loginId = loginId,
            loginType = loginType,
            back = back,
        )
    }
}
