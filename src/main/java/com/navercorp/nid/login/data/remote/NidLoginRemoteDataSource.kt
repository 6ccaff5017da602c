/*
 * Wraps each NidLoginApi endpoint in a suspend function whose call runs inside handleApi, so
 * callers get a NidApiResult of the parsed DTO rather than the raw response. The only state is the
 * injected api; methods need no call order and pass parameter maps through unchanged.
 */
package com.navercorp.nid.login.data.remote

import com.navercorp.nid.base.network.response.NidApiResult
import com.navercorp.nid.base.network.response.handleApi
import com.navercorp.nid.login.base.network.NidLoginApi
import com.navercorp.nid.login.data.remote.dto.ConfidentIdList
import com.navercorp.nid.login.data.remote.dto.DeleteToken
import com.navercorp.nid.login.data.remote.dto.LoginResult
import com.navercorp.nid.login.data.remote.dto.LogoutResult

internal class NidLoginRemoteDataSource(
    private val loginApi: NidLoginApi,
) {
    suspend fun checkConfidentId(
        locale: String,
        confidentID: String,
    ): NidApiResult<ConfidentIdList> = handleApi {
        loginApi.checkConfidentId(confidentID)
    }

    suspend fun deleteToken(
        parameters: Map<String, String>,
    ): NidApiResult<DeleteToken> = handleApi {
        loginApi.deleteToken(parameters)
    }

    suspend fun getLoginResult(
        parameters: Map<String, String>,
    ): NidApiResult<LoginResult> = handleApi {
        loginApi.getLoginResult(parameters)
    }

    /**
     * idToken may be null and is handed to the API as is, beside the same parameter map
     * getLoginResult takes.
     */
    suspend fun getLoginResultAndToken(
        idToken: String?,
        parameters: Map<String, String>,
    ): NidApiResult<LoginResult> = handleApi {
        loginApi.getLoginResultAndToken(idToken, parameters)
    }

    /**
     * The locale is sent as its own argument, separate from the parameter map.
     */
    suspend fun getLogoutResult(
        locale: String,
        parameters: Map<String, String>,
    ): NidApiResult<LogoutResult> = handleApi {
        loginApi.getLogoutResult(locale, parameters)
    }
}
