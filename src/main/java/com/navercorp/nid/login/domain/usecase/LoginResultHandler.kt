/*
 * Reports a finished login to the repository. It registers the callback, maps the outcome to a
 * LoginFailType and starts the login flow. On success it then removes the token and clears
 * cookies. Login state is always cleared unless shouldHandle is false.
 */
package com.navercorp.nid.login.domain.usecase

import app.login.NidLoginInfo
import app.login.UserInfo
import auth.LoginService
import com.navercorp.nid.login.api.LoginType
import com.nhn.android.login.data.LoginFailType
import com.navercorp.nid.login.api.model.LoginResult
import com.naver.login.core.cookie.NidCookieManager

class LoginResultHandler(
    val repository: LoginService,
) {
    fun handleLoginResult(
        shouldHandle: Boolean = true,
        loginType: LoginType,
        userInfo: UserInfo,
        loginInfo: NidLoginInfo,
    ) {
        if (!shouldHandle) {
            return
        }

        // Skipped only for a failed login while a NID cookie exists; that case still reaches
        // clearLoginState.
        if (!loginInfo.isLoginFailure() || !NidCookieManager.getInstance().isExistNidCookie) {
            repository.registerLoginCallback(userInfo, loginInfo)

            if (loginInfo.isLoginFailure()) {
                repository.onLoginFailed(LoginFailType.AUTHFAIL)
            } else if (loginInfo.isSuccessful()) {
                repository.onLoginFailed(LoginFailType.NONE)
            } else if (loginInfo.hasInternalError()) {
                if (LoginResult.LoginResultType.CANCEL == loginInfo.code) {
                    repository.onLoginFailed(LoginFailType.CANCEL)
                } else {
                    repository.onLoginFailed(LoginFailType.INTERNAL)
                }
            }

            repository.startLogin(userInfo.naverFullId, loginType)
        }

        if (loginInfo.isSuccessful()) {
            repository.removeToken(userInfo.effectiveId)
            repository.clearCookies()
        }
        repository.clearLoginState()
    }
}
