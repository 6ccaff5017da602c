/*
 * Runs the confident-ID check on the IO dispatcher and stores the response in the caller's Ref
 * holder, which the caller reads after this returns.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.network.api.NidApi
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal suspend inline fun check(
    apiResultCheck: Ref.ObjectRef<Response<CheckConfidentIdDto>?>,
    nidApi: NidApi,
    grantType: String,
    clientId: String,
    clientSecret: String,
) {
    try {
        apiResultCheck.element = withContext(Dispatchers.IO) {
            nidApi.checkConfidentId(grantType, clientId, clientSecret)
        }
    } catch (e: Exception) {
        // Exceptions are only logged, so element keeps its earlier value, possibly null.
        NidLog.w("NidRepository", e)
    }
    NidLog.d("NidRepository", "checkConfidentId() | blockingMethod | result : " + apiResultCheck.element?.body())
}
