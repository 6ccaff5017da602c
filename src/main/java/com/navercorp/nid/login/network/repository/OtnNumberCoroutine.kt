/*
 * Runs the one-time-number request in three steps: it tells the callback the request is starting
 * on the main thread, makes the API call on the IO dispatcher, then hands the response to the
 * result handler back on the main thread.
 */
package com.navercorp.nid.login.network.repository

import com.nhn.android.login.connection.callback.CommonConnectionCallBack
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.api.NidApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun otnNumberCoroutine(
    back: CommonConnectionCallBack?,
    api: NidApi,
    host: String,
    protocol: String,
    port: String,
    data: ResponseData
) {
    withContext(Dispatchers.Main) {
        requestStartCallbackLambda(back)
    }

    val response = withContext(Dispatchers.IO) {
        otnNumberRequest(api, host, protocol, port)
    }

    withContext(Dispatchers.Main) {
        otnNumberResultHandler(response, data, back)
    }
}
