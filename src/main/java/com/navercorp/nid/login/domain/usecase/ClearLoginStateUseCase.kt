package com.navercorp.nid.login.domain.usecase

import repository.LoginRepository

class ClearLoginStateUseCase(private val repository: LoginRepository) {

    fun clearLoginState() {
        // Release runs first, then the session is refreshed.
        repository.release()
        repository.refreshSession()
    }
}
