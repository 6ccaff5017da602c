/*
 * A suspend call that hands the session key to the service's revokeToken.
 */
package com.navercorp.nid.login.domain.usecase

import auth.LoginService

class SaveSessionKeyUseCase(private val repository: LoginService) {
    suspend fun saveSessionKey(sessionKey: String) {
        repository.revokeToken(sessionKey)
    }
}
