/*
 * Requests the login session for an ID with a fixed service type, version "2.7" and an optional
 * statistics reason, returning the repository's NidLogoutResult.
 */
package com.navercorp.nid.login.domain.usecase

import app.login.NidLogoutResult
import auth.LoginService
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.network.repository.RequestParams

class GetLoginSessionByStatistics(
    val repository: LoginService,
) {
    suspend fun requestLoginSession(
        id: String,
        statistics: LoginRequestReasonForStatistics?,
    ): NidLogoutResult {
        val params = mutableMapOf<String, String>()
        params["svctype"] = NAIDU_LOGIN_ID
        // statistics?.value is null when no reason is given.
        RequestParams.putParam(params, "statistics", statistics?.value)
        params["version"] = "2.7"
        return repository.requestSession(id, params)
    }

    companion object {
        private const val NAIDU_LOGIN_ID = "131072"
    }
}
