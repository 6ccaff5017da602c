/*
 * Runs one request in three ordered steps: notify the callback of the start on the main thread,
 * send the request on IO, then pass the response to nonBlockingResponseHandler on main.
 */
package com.navercorp.nid.login.network.repository

import com.nhn.android.login.connection.callback.CommonConnectionCallBack
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RequestCoroutine(
    callback: CommonConnectionCallBack,
    restApi: NidApi,
    clientId: String,
    clientSecret: String,
    serviceProviderCode: String,
    mapper: ResponseData
) {
    withContext(Dispatchers.Main) {
        notifyRequestStart(callback)
    }

    // The request runs on the dispatcher from Dispatchers.IO, keeping it off the main thread.
    val response = withContext(Dispatchers.IO) {
        nonBlockingOtnNumberRequest(restApi, clientId, clientSecret, serviceProviderCode)
    }

    // Each withContext suspends until its block ends, so the handler only ever receives a
    // completed response.
    withContext(Dispatchers.Main) {
        nonBlockingResponseHandler(response, mapper, callback)
    }
}
