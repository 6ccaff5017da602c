/*
 * Finishes a logout on the given LoginResult, passing true, the stored flag and the id, then
 * reports the id and result to the optional callback with a null first argument.
 */
package com.navercorp.nid.login.network.repository

import android.content.Context
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult

internal class ProcessLogoutLambda(private val result: LoginResult, private val context: Context, private val flag: Boolean, private val id: String, private val callBack: NaverLoginConnectionCallBack?) {
    operator fun invoke() {
        result.processAfterLogout(context, true, flag, id, null)
        callBack?.onResult(null, id, result)
    }
}
