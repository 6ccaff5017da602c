/*
 * Handles a successful login in four steps against the service. It resets the failure type to
 * NONE, registers the user and login info, calls removeToken, then removes the login cookie.
 */
package com.navercorp.nid.login.domain.usecase

import com.nhn.android.login.data.LoginFailType
import com.naver.login.core.cookie.NidCookieManager
import app.login.NidLoginInfo
import app.login.UserInfo
import auth.LoginService

class LoginSuccessUseCase(private val repository: LoginService) {

    fun onLoginSuccess(userInfo: UserInfo, loginInfo: NidLoginInfo) {
        repository.onLoginFailed(LoginFailType.NONE)

        repository.registerLoginCallback(userInfo, loginInfo)

        repository.removeToken("")
        NidCookieManager.getInstance().removeNidCookie()
    }
}
