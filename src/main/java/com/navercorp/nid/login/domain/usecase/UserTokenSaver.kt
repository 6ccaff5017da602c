package com.navercorp.nid.login.domain.usecase

import app.login.UserInfo
import auth.LoginRepository

class UserTokenSaver(
    val repository: LoginRepository,
) {
    /**
     * Stores credentials only when confidentialIdValue is non-null. This is the same call as the
     * simple-login branch after login.
     */
    fun saveUserToken(
        userInfo: UserInfo,
    ) {
        userInfo.confidentialIdValue?.let {
            repository.storeCredentials(userInfo.effectiveIdText, it)
        }
    }
}
