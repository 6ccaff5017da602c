package com.navercorp.nid.login.api.callback

import android.content.Context
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginResult

/**
 * The login screens' callback with the steps every login request of theirs takes: before it, the
 * login-started broadcast and the last tried id; after it, NidLoginProcess's handling of the result
 * (the simple-login account, confident ids, the login-finished broadcast). Screens add their own
 * steps around these.
 */
open class NaverLoginConnectionDefaultCallBack(private val context: Context) : NaverLoginConnectionCallBack() {
    override fun onRequestStart(type: LoginType?, id: String?) {
        if (type != null) {
            NidLoginProcess.notifyLoginStarted(context, type, id)
        }
    }

    override fun onResult(type: LoginType?, id: String?, result: LoginResult?) {
        if (type != null && result != null) {
            NidLoginProcess.processLoginResult(context, false, type, id ?: "", result)
        }
    }
}
