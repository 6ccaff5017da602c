/*
 * Tells an optional callback that a request of the given login type is starting; nothing is called
 * when callback is null.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

/**
 * 로그인 request 시작 notify
 */
internal suspend fun requestStartCallbackCoroutine(
    callback: NaverLoginConnectionCallBack?,
    loginType: LoginType
) {
    callback?.onRequestStart(
        loginType, ""
    )
}
