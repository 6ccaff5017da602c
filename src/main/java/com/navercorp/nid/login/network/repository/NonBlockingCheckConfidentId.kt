/*
 * Runs the confident-ID check and reports through the optional callback. onStart runs on the main
 * dispatcher, the request runs on IO, and the outcome is delivered back on main.
 */
package com.navercorp.nid.login.network.repository

import callback.ConfidentIdCallback
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

internal suspend inline fun check(
    confidentIdCallback: ConfidentIdCallback?,
    nidApi: NidApi,
    grantType: String,
    clientId: String,
    clientSecret: String,
) {
    withContext(Dispatchers.Main) {
        confidentIdCallback?.onStart()
    }
    // Unlike the Ref-based variant, exceptions here are not caught and propagate to the caller, so
    // the callback gets neither onSuccess nor onFailure.
    val apiResult: Response<CheckConfidentIdDto> = withContext(Dispatchers.IO) {
        nidApi.checkConfidentId(grantType, clientId, clientSecret)
    }
    NidLog.d("NidRepository", "checkConfidentId() | nonBlockingMethod | result : " + apiResult.body())
    withContext(Dispatchers.Main) {
        // onSuccess fires only for a non-null body; a reply without one (an HTTP error) goes to onFailure.
        apiResult.body()?.also { confidentIdCallback?.onSuccess(it) }
            ?: confidentIdCallback?.onFailure(HttpException(apiResult))
    }
}
