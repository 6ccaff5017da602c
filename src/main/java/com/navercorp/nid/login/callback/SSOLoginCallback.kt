package com.navercorp.nid.login.callback

import com.navercorp.nid.login.api.model.LoginResult

/**
 * Hears a sign-in with the token that another app of the same account shares.
 */
interface SSOLoginCallback {
    fun onSSOLoginStarted()
    fun onSSOLoginFinished(success: Boolean, result: LoginResult?)
}
