/*
 * Runs follow-up work after a login attempt. When a simple login succeeds, it stores credentials,
 * refreshes the per-account flags for SNS logins and sets the session key for token logins. On an
 * OAuth fault, it records the user ID. It then broadcasts completion when the login type saves
 * results, and backs up login data after any success except BS_TOKEN_LOGIN.
 */
package com.navercorp.nid.login.domain.usecase

import app.login.NidLoginInfo
import app.login.UserInfo
import auth.LoginService
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginResult
import com.naver.login.core.cookie.NidCookieManager
import login.broadcast.LoginBroadcaster

class ProcessAfterLoginByLoginType(
    val repository: LoginService,
) {
    suspend fun processAfterLogin(
        id: String,
        loginType: LoginType,
        loginInfo: NidLoginInfo,
        userInfo: UserInfo,
        loginBroadcaster: LoginBroadcaster,
    ) {
        // Falls back to the passed id when the effective ID is empty.
        val loginId = if (userInfo.effectiveId.isEmpty()) id else userInfo.effectiveId
        if (loginInfo.isSuccessful()) {
            if (loginType.isSimpleLogin) {
                userInfo.confidentialId?.let {
                    repository.storeCredentials(loginId, it)
                }

                val currentLoginIds = NidAccountManager.getAccountList()
                var newIds: MutableMap<String, String>?
                if (LoginType.SNS_LOGIN == loginType) {
                    if (currentLoginIds.isNotEmpty()) {
                        val cstate = NidCookieManager.getInstance().getNidCookie(true)
                        // The NID cookie and the comma-joined account list, e.g. "a,b", go to
                        // exchangeCode, whose idList drives the flags below.
                        val exchangeCodeList = repository.exchangeCode(cstate, currentLoginIds.joinToString(","))
                        newIds = mutableMapOf<String, String>()

                        for (id1 in currentLoginIds) {
                            newIds[id1] = "n"
                        }

                        // accounts returned by the server are flagged with "y"
                        for (id1 in exchangeCodeList.idList) {
                            // Server IDs not already stored are ignored: local [a, b] and server
                            // [b, c] give {a: n, b: y}.
                            if (newIds[id1] != null) {
                                newIds[id1] = "y"
                            }
                        }
                        repository.putExtraParams(newIds)
                    }
                }
                if (LoginType.GET_TOKEN == loginType || LoginType.TOKEN == loginType) {
                    repository.setSessionKey(loginId)
                }
            }
        } else if (loginInfo.isLoginFailure()) {
            if (loginType.isMakeTokenInvalidWhenAuthFail && LoginResult.LoginResultType.OAUTH_FAULT == loginInfo.code) {
                repository.setUserId(loginId)
            }
        }
        // Sent whether the login succeeded or failed.
        if (loginType.isSaveResult) {
            loginBroadcaster.sendLoginFinishBroadcast()
        }

        if (loginInfo.isSuccessful()) {
            if (loginType != LoginType.BS_TOKEN_LOGIN) {
                NidLoginManager.backup()
            }
        }
    }
}
