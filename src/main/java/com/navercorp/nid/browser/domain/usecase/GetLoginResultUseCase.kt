/*
 * Fetches the OAuth response for a login token from the repository and maps it to a LoginResult
 * with LoginResultMapper, returning whatever the mapper gives, including null.
 */
package com.navercorp.nid.browser.domain.usecase

import com.navercorp.nid.browser.data.remote.model.NidWebBrowserOAuthResponse
import com.navercorp.nid.login.api.model.LoginResult
import mapper.LoginResultMapper
import repository.NidWebBrowserRepository

class GetLoginResultUseCase(private val nidWebBrowserRepository: NidWebBrowserRepository) {
    suspend fun fetchLoginResult(token: String): LoginResult? {
        val response: NidWebBrowserOAuthResponse = nidWebBrowserRepository.getOAuthResponse(token)
        return response.run { LoginResultMapper.map(this) }

    }
}
