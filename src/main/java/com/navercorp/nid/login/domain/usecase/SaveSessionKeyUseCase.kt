package com.navercorp.nid.login.domain.usecase

import repository.LoginRepository

class SaveSessionKeyUseCase(private val repository: LoginRepository) {
    /**
     * Suspends until revokeToken returns, so it must be called from a coroutine.
     */
    suspend fun saveSessionKey(sessionKey: String) {
        repository.revokeToken(sessionKey)
    }
}
