/*
 * Calls release on the login service and then refreshSession, in that order.
 */
package com.navercorp.nid.login.domain.usecase

import auth.LoginService

class ClearLoginStateUseCase(private val repository: LoginService) {

    fun clearLoginState() {
        repository.release()
        repository.refreshSession()
    }
}
