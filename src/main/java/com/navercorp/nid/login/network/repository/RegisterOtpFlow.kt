package com.navercorp.nid.login.network.repository

import android.content.Context
import com.nhn.android.login.connection.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One cookie refresh: the start callback and the result handler run on Main, and only the network
 * call runs on IO.
 */
private suspend inline fun registerOtpFlow(
    callBack: CommonConnectionCallBack?,
    api: NidApi,
    userAgent: String,
    accept: String,
    nonBlockingTimeout: Long,
    blockingTimeout: Long,
    deviceId: String,
    deviceName: String,
    cookie: String?,
    data: ResponseData,
    resultData: LoginResult,
    context: Context,
) {
    // Start is signalled before the request, so the callback sees it even if the call then throws.
    withContext(Dispatchers.Main) {
        callBack?.onRequestStart()
    }

    // The third and fourth parameters are left at their defaults
    val response =
        withContext(Dispatchers.IO) {
            // The times are sent as strings, so 3000L becomes "3000".
            api.refreshCookie(
                userAgent = userAgent,
                cookies = accept,
                timestamp = nonBlockingTimeout.toString(),
                nowTimestamp = blockingTimeout.toString(),
                key = deviceId,
                refreshReason = deviceName,
                deviceId = cookie,
            )
        }

    // callBack may be null here and is passed to the handler as back unchanged.
    withContext(Dispatchers.Main) {
        refreshCookieResultHandler(
            response = response,
            data = data,
            loginResult = resultData,
            context = context,
            back = callBack,
        )
    }
}
