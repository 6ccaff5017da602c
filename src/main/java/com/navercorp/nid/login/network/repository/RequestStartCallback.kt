package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

/** Dispatcher Main으로 감싸진 호출. 호출 사이트에서 `withContext(Dispatchers.Main) { ... }` 블록으로 명시. */
internal fun NaverLoginConnectionCallBack?.requestStartCallback(loginType: LoginType, loginId: String) {
    // A null callback makes this a no-op, so callers can pass an optional listener.
    this?.onRequestStart(loginType, loginId)
}
