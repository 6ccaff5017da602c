/*
 * The login type's two flags act independently, so both, one or neither step may run. Either way,
 * nothing is returned.
 */
package com.navercorp.nid.login.domain.usecase

import login.broadcast.LoginBroadcaster
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.login.api.LoginType
import auth.LoginService

class SaveLoginIdUseCase(private val repository: LoginService) {

    fun saveLoginId(id: String, loginType: LoginType, broadcastSender: LoginBroadcaster) {
        if (loginType.isSaveResult) {
            broadcastSender.sendLoginStartBroadcast(id)
        }

        if (loginType.isSimpleLogin) {
            val naverFullIdWithoutEmail = NaverAccount.getRidOfNaverEmail(id)
            // A null result from getRidOfNaverEmail is stored as an empty string.
            repository.setTokenType(naverFullIdWithoutEmail.orEmpty())
        }
    }
}
