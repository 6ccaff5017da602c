package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

/**
 * Does nothing when no callback is given.
 */
internal fun requestStartNotifier(
    back: NaverLoginConnectionCallBack?,
    loginType: LoginType,
    tag: String
) {
    back?.onRequestStart(loginType, tag)
}
