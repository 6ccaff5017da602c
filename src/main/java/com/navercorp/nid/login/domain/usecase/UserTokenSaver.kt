/*
 * Stores the user's confidential ID under the effective ID through the repository, doing nothing
 * when confidentialId is null.
 */
package com.navercorp.nid.login.domain.usecase

import app.login.UserInfo
import auth.LoginService

class UserTokenSaver(
    val repository: LoginService,
) {
    fun saveUserToken(
        userInfo: UserInfo,
    ) {
        userInfo.confidentialId?.let {
            repository.storeCredentials(userInfo.effectiveId, it)
        }
    }
}
