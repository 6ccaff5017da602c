package com.navercorp.nid.login.api.callback

import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginResult

/**
 * Hears one login request of the login SDK: its start, its result, or the exception that ended it.
 * Each step does nothing unless overridden.
 */
abstract class NaverLoginConnectionCallBack {
    open fun onRequestStart(type: LoginType?, id: String?) {}

    open fun onResult(type: LoginType?, id: String?, result: LoginResult?) {}

    open fun onExceptionOccured(e: Exception?) {}
}
