/*
 * Two overloads forward the request-start event to an optional callback and do nothing when it is
 * null.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.nhn.android.login.connection.callback.CommonConnectionCallBack

internal fun requestStartNotifier(
    back: NaverLoginConnectionCallBack?,
    loginType: LoginType,
    tag: String
) {
    back?.onRequestStart(loginType, tag)
}

/**
 * This overload is marked suspend but does not switch dispatcher itself.
 */
internal suspend fun requestStartNotifier(back: CommonConnectionCallBack?) {
    back?.onRequestStart()
}
