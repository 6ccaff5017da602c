package com.navercorp.nid.login.callback

/**
 * Hears a logout that NidLoginManager runs: when it starts and whether it ended well.
 */
interface LogoutEventCallback {
    fun onLogoutStart()
    fun onLogoutResult(success: Boolean)
}
