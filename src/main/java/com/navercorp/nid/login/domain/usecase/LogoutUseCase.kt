/*
 * Logout first removes the login cookie, then calls startLogin on the service with LoginType.NONE.
 * Both steps always run, in that order.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.login.api.LoginType
import com.naver.login.core.cookie.NidCookieManager
import auth.LoginService

/**
 * 1. 로그인 쿠키를 제거한다.
 * 2. 토큰을 초기화 한다.
 */
class LogoutUseCase(private val repository: LoginService) {

    fun logout() {
        NidCookieManager.getInstance().removeNidCookie()
        repository.startLogin("", LoginType.NONE)
    }
}
