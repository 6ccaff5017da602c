/*
 * Runs the otnNumber request on the IO dispatcher, fills the shared ResponseData with the response
 * body and the cookies from its headers, and passes that data to the optional callback. Any
 * failure other than cancellation goes to the companion's applyResponseFailure with the same data
 * object.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.log.NidLog
import com.nhn.android.login.connection.callback.CommonConnectionCallBack
import com.nhn.android.login.data.ResponseData
import com.naver.login.core.cookie.NidCookieManager
import com.navercorp.nid.login.network.api.NidApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OtnNumberFlow(private val data: ResponseData, private val callBack: CommonConnectionCallBack?, private val api: NidApi, private val clientId: String, private val deviceId: String, private val token: String?, private val companion: NidRepository.Companion) {
    suspend operator fun invoke() {
        // Any exception here other than cancellation, including one from header or cookie
        // handling, goes to applyResponseFailure instead of propagating.
        runCatching {
            val response = withContext(Dispatchers.IO) {
                OtnNumberApiLambda(api, clientId, deviceId, token)()
            }
            // Falls back to the error body, so a non-success response still gives content; the
            // body is null only when both bodies are absent.
            val body = response.body()?.string() ?: response.errorBody()?.string()

            NidLog.d("NidRepository", "otnNumber() | isBlockingMethod | body : $body")

            data.mCookieList = NidCookieManager.getInstance().getCookieFromHeader(response.headers().toMultimap())
            data.setContent(body, response.headers().toMultimap())

            // Reached only after the cookies and content are set, so the callback receives a
            // filled ResponseData.
            callBack?.onResult(data)
        }.onFailure { error ->
            if (error is CancellationException) throw error
            companion.applyResponseFailure(data, error)
        }
    }
}
