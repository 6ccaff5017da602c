/*
 * Saves a successful simple login as a stored account. This happens only when the login type
 * allows saving tokens, the app is not another signing app and the account manager accepts the ID.
 */
package com.navercorp.nid.login.domain.usecase

import app.login.NidLoginInfo
import app.login.NidOAuth
import app.login.UserInfo
import auth.LoginService
import com.navercorp.nid.NidAppContext
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.login.LoginDefine
import com.nhn.android.login.NLoginConfigurator

import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.api.LoginType

class SimpleLoginAccountSaver(
    val repository: LoginService,
) {
    fun saveSimpleLoginAccount(
        id: String,
        loginType: LoginType,
        loginInfo: NidLoginInfo,
        userInfo: UserInfo,
        sdkInfo: NidOAuth?,
    ) {
        // Uses id only when effectiveId is empty, else effectiveId.
        val loginId =
            id.takeIf {
                userInfo.effectiveId.isEmpty()
            } ?: userInfo.effectiveId

        if (loginInfo.isSuccessful() &&
            loginType.isSimpleLogin &&
            !NLoginConfigurator.isOtherSigningApp() &&
            loginType.isSaveSimpleToken
        ) {
            if (NidAccountManager.isAbleAddingSimpleLoginAccount(NidAppContext.getCtx(), loginId)) {
                // Token and secret are each taken from sdkInfo first, then from the stored
                // account, then from an "EmptyBy" filler built from the service code and SDK
                // version, so saveProfile never receives a null or empty value.
                var token: String? = sdkInfo?.token
                if (token.isNullOrEmpty()) {
                    token = NidAccountManager.getToken(loginId)
                }
                if (token.isNullOrEmpty()) {
                    token = "EmptyBy" + NaverLoginSdk.serviceCode + "_" + NaverLoginSdk.version
                }

                var tokenSecret = sdkInfo?.tokenSecret
                if (tokenSecret.isNullOrEmpty()) {
                    tokenSecret = NidAccountManager.getTokenSecret(loginId)
                }
                if (tokenSecret.isNullOrEmpty()) {
                    tokenSecret = "EmptyBy" + NaverLoginSdk.serviceCode + "_" + NaverLoginSdk.version
                }

                repository.saveProfile(loginId, token, tokenSecret)
            }
        }
    }
}
